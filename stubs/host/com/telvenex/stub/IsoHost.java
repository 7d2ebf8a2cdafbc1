/*
 * Stand-in top-up host (stubs/host, not part of the app): the operator's ISO-8583 side. One port
 * on 127.0.0.1 takes every kind of request the app sends (activation, sale and bill payment, bill
 * query, purchase, PIN change, balance), framed like BASE24ChannelRecargate and packed with the
 * app's own src/main/assets/cfg/RecargatePOSPackage.xml, and answers each from the Ledger. The
 * action is 62.2: activar, recarga, pago, consulta (bill query), compra, reset, saldo.
 */
package com.telvenex.stub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;
import org.jpos.iso.channel.BASE24ChannelRecargate;
import org.jpos.iso.packager.GenericPackager;

public class IsoHost {

    public static final String PACKAGER = "src/main/assets/cfg/RecargatePOSPackage.xml";
    private static final byte[] HEADER = "ISO025000005".getBytes();

    private final Ledger ledger;
    private final GenericPackager packager;
    private final int requestedPort;
    private final Set<BASE24ChannelRecargate> open = ConcurrentHashMap.newKeySet();
    private volatile ServerSocket server;
    private Thread acceptor;

    /** port 0 takes a free one (see getPort()). */
    public IsoHost(Ledger ledger, int port) throws IOException, ISOException {
        this.ledger = ledger;
        this.requestedPort = port;
        try (InputStream in = new FileInputStream(PACKAGER)) {
            this.packager = new GenericPackager(in);
        }
    }

    public void start() throws IOException {
        server = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "iso-host");
        acceptor.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Returns once the accept loop has ended, so a request made after it is refused. */
    public void stop() throws IOException {
        server.close();
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (BASE24ChannelRecargate c : open) {
            c.disconnect();
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            BASE24ChannelRecargate channel = new BASE24ChannelRecargate(null, 0, packager);
            channel.setHeader(HEADER);
            try {
                channel.accept(server);
            } catch (IOException e) {
                return;
            }
            open.add(channel);
            Thread t = new Thread(() -> serve(channel), "iso-client");
            t.setDaemon(true);
            t.start();
        }
    }

    /** Answers each request on the connection until the client closes it. */
    private void serve(BASE24ChannelRecargate channel) {
        try {
            while (true) {
                ISOMsg m = channel.receive();
                m.setHeader(null);
                channel.send(answer(m));
            }
        } catch (ISOException e) {
            System.err.println("iso-host: unreadable request: " + e.getMessage());
        } catch (IOException e) {
            // the client closed the connection
        } finally {
            open.remove(channel);
            try {
                channel.disconnect();
            } catch (IOException ignored) {
            }
        }
    }

    /** Turns the request into its reply: 0200 into 0210 with 39 and the fields each action sets. */
    ISOMsg answer(ISOMsg m) throws ISOException {
        String mti = m.getMTI();
        m.setMTI(mti.substring(0, 2) + (char) (mti.charAt(2) + 1) + mti.charAt(3));
        String accion = text(m.getString("62.2"));
        String idPV = m.getString("62.3");
        String pin = text(m.getString("62.11"));
        String code;
        switch (accion) {
            case "activar":
                code = ledger.activate(pin, text(m.getString("62.13")));
                if (Ledger.OK.equals(code)) {
                    idPV = ledger.getIdPV();
                    m.set(41, idPV);
                    m.set("62.3", ISOUtil.zeropad(idPV, 16));
                    m.set("62.11", ledger.getPin());
                }
                break;
            case "recarga":
            case "pago":
                String operadora = text(m.getString("62.4"));
                String producto = text(m.getString("62.5"));
                Ledger.Sale s = ledger.sell(idPV, pin, text(m.getString("62.1")), accion, operadora, producto,
                        text(m.getString("62.6")), cobro(operadora, producto, cents(m.getString(4))));
                code = s.codigo;
                m.set(81, s.aprobacion);
                break;
            case "consulta":
                code = ledger.isIdPV(idPV) ? Ledger.OK : Ledger.NO_FUNDS;
                Ledger.Debt d = ledger.getDebt(text(m.getString("62.6")));
                if (Ledger.OK.equals(code) && d == null) {
                    code = Ledger.NO_CONTRACT;
                } else if (d != null && Ledger.OK.equals(code)) {
                    m.set(53, amount(d.vencida));
                    m.set(86, amount(d.vigente));
                    m.set(87, amount(d.total()));
                    m.set(82, amount(d.total()));
                    m.set(54, d.cliente);
                    m.set("63.9", amount(d.total()));
                }
                break;
            case "compra":
                Ledger.Purchase p = ledger.buy(idPV, pin, text(m.getString("62.4")), text(m.getString("62.5")),
                        cents(m.getString(4)));
                code = p.codigo;
                m.set(81, p.aprobacion);
                break;
            case "reset":
                code = ledger.changePin(idPV, pin, text(m.getString("62.6")));
                break;
            case "saldo":
                code = ledger.check(idPV, pin);
                break;
            default:
                code = "12";
        }
        m.set(39, code);
        m.set(4, ledger.isIdPV(idPV) ? amount(ledger.getBalance()) : null);
        m.set(7, ISODate.getDateTime(new Date()));
        return m;
    }

    private static String text(String s) {
        return s == null ? "" : s.trim();
    }

    private static long cents(String isoAmount) {
        return Math.round(ISOCurrency.convertFromIsoMsg(isoAmount, "VEF") * 100);
    }

    /**
     * What the operator charges for a sale of monto (cents): at the product's rate (HttpHost.TASAS),
     * or plus the ente's commission (HttpHost.COMISIONES: percentage and fixed part), else monto.
     */
    private static long cobro(String operadora, String producto, long monto) {
        Double tasa = HttpHost.TASAS.get(producto);
        double[] comision = HttpHost.COMISIONES.get(operadora);
        if (tasa != null) {
            return Math.round(monto * tasa);
        }
        return comision == null ? monto : monto + Math.round(monto * comision[0] / 100 + comision[1] * 100);
    }

    private static String amount(long cents) {
        return ISOUtil.zeropad(cents, 12);
    }
}
