/*
 * Stand-in top-up host (stubs/host, not part of the app): the program that replaces the
 * operator's servers on 127.0.0.1. Arguments: [ISO port, default 8002] [activation PIN, default
 * 123456] [HTTP port, default 8080]. Its Ledger starts with point of sale 100, security PIN 1234
 * and a balance of 1000.00, and both sides, ISO-8583 (IsoHost) and HTTP (HttpHost, with the
 * catalogue catalogo.sql), answer from it.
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
        HttpHost http = new HttpHost(ledger, args.length > 2 ? Integer.parseInt(args[2]) : 8080);
        http.start();
        System.out.println("ISO-8583 stand-in host on 127.0.0.1:" + iso.getPort() + ", point of sale "
                + ledger.getIdPV() + ", activation PIN " + (args.length > 1 ? args[1] : Ledger.DEFAULT_ACTIVATION_PIN));
        System.out.println("HTTP stand-in operator server on http://127.0.0.1:" + http.getPort() + "/");
    }
}
