/*
 * Stand-in top-up host (stubs/host, not part of the app): the program that replaces the
 * operator's servers on 127.0.0.1. Arguments: [ISO port, default 8002] [activation PIN, default
 * 123456]. Its Ledger starts with point of sale 100, security PIN 1234 and a balance of 1000.00;
 * the HTTP side is to be started here too, on the same Ledger.
 */
package com.telvenex.stub;

public final class StandIn {

    private StandIn() {
    }

    public static void main(String[] args) throws Exception {
        int isoPort = args.length > 0 ? Integer.parseInt(args[0]) : 8002;
        Ledger ledger = new Ledger(args.length > 1 ? args[1] : Ledger.DEFAULT_ACTIVATION_PIN);
        IsoHost iso = new IsoHost(ledger, isoPort);
        iso.start();
        System.out.println("ISO-8583 stand-in host on 127.0.0.1:" + iso.getPort() + ", point of sale "
                + ledger.getIdPV() + ", activation PIN " + (args.length > 1 ? args[1] : Ledger.DEFAULT_ACTIVATION_PIN));
    }
}
