/*
 * Runs the JPOS singleton against an IsoHost on a free loopback port, one request kind per test.
 * Each test gets a new Ledger whose activation PIN is "123456". The packager is loaded from the
 * app's assets before each test because the JPOS instance is shared. Requests are built by to and
 * sale, sent with solicitar or _solicitar, and checked both in the reply and in the ledger's
 * balance, sales and PIN.
 */
package com.telvenex.jpos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvenex.stub.IsoHost;
import com.telvenex.stub.Ledger;
import com.telvenex.tipo.ActivacionTipo;
import com.telvenex.tipo.ActivacionTipoResponse;
import com.telvenex.tipo.CompraTipo;
import com.telvenex.tipo.PinTipo;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.tipo.SaldoTipo;
import com.telvenex.tipo.SolicitudTipo;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Date;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.packager.GenericPackager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Every ISO-8583 request kind, sent through JPOS to the stand-in host on a free port. */
public class JPOSTest {

    private final JPOS jpos = JPOS.getInstance();
    private Ledger ledger;
    private IsoHost host;

    @Before
    public void start() throws Exception {
        ledger = new Ledger("123456");
        host = new IsoHost(ledger, 0);
        host.start();
        // The path is relative to the working directory, so the tests expect to run from the
        // module root.
        try (InputStream in = new FileInputStream("src/main/assets/cfg/RecargatePOSPackage.xml")) {
            jpos.setPackager(new GenericPackager(in));
        }
    }

    @After
    public void stop() throws IOException {
        host.stop();
    }

    /**
     * Fills the fields shared by the requests here and returns the same object, so a typed request
     * can be built in one expression.
     */
    private <T extends SolicitudTipo> T to(T tipo, String pin) {
        tipo.setHost("127.0.0.1");
        tipo.setPuerto(host.getPort());
        tipo.setPin(pin);
        tipo.setMac("####");
        tipo.setIMEI("356938035643809");
        return tipo;
    }

    /**
     * tipo picks the operation the host performs: "recarga", "consulta" and "pago" are used below.
     */
    private RecargaTipo sale(String tipo, String numero, double monto, String pin) {
        RecargaTipo r = to(new RecargaTipo(), pin);
        r.setVersionApp("0.1.0.7");
        r.setTipo_operacion(tipo);
        r.setOperadora("movistar");
        r.setId_producto("1");
        r.setTelefono(numero);
        r.setMonto(monto);
        r.setIdPV("100");
        return r;
    }

    private static double amount(ISOMsg m, String field) {
        // Parses the field's ISO amount string as a VEF amount; e.g. field 53 of the first query
        // gives 150.00.
        return ISOCurrency.convertFromIsoMsg(m.getString(field), "VEF");
    }

    @Test
    public void activationGivesIdPvAndPinForTheActivationPinOnly() {
        ActivacionTipoResponse ok = jpos.solicitar(to(new ActivacionTipo(), "123456"));
        assertTrue(ok.isActivado());
        assertEquals("100", ok.getIdPV().trim());
        assertEquals("1234", ok.getPin().trim());
        // The activation also records in the ledger the IMEI that to put on the request.
        assertEquals("356938035643809", ledger.getImei());

        assertFalse(jpos.solicitar(to(new ActivacionTipo(), "654321")).isActivado());
    }

    @Test
    public void approvedSaleDebitsTheBalance() {
        RecargaTipoResponse r = jpos._solicitar(sale("recarga", "04161234567", 25.50, "1234"));
        assertEquals("C", r.getStatus());
        assertEquals("00", r.getCodigo_respuesta());
        // The ledger starts at 1000.00 (see balance), and 1000.00 − 25.50 = 974.50, which the
        // ledger holds in cents as 97450.
        assertEquals(974.50, r.getSaldo_disponible(), 0.001);
        assertEquals(97450, ledger.getBalance());
        assertEquals(ledger.getSales().get(0).aprobacion, r.getCodigo_aprobacion());
        assertNotNull(r.getFecha());
    }

    /** The id as the host pads it (62.3, 16 wide) still sells, under a uuid that names it. */
    @Test
    public void saleWithTheIdPaddedTo16KeepsItsUuid() {
        RecargaTipo r = sale("recarga", "04161234567", 10, "1234");
        r.setIdPV("0000000000000100");
        assertEquals("C", jpos._solicitar(r).getStatus());
        // The padded id "0000000000000100" keeps its last six digits at the front of the sale's
        // uuid.
        assertTrue(ledger.getSales().get(0).uuid.startsWith("000100_"));
    }

    @Test
    public void saleAboveTheBalanceOrWithAWrongPinIsRefused() {
        // 1000.01 is one cent over the 1000.00 balance, so it is refused. Neither refusal touches
        // the balance, still 100000 cents.
        RecargaTipoResponse r = jpos._solicitar(sale("recarga", "04161234567", 1000.01, "1234"));
        assertEquals("X", r.getStatus());
        assertEquals(Ledger.NO_FUNDS, r.getCodigo_respuesta());
        assertEquals(Ledger.BAD_PIN, jpos._solicitar(sale("recarga", "04161234567", 10, "9999")).getCodigo_respuesta());
        assertEquals(100000, ledger.getBalance());
    }

    @Test
    public void billQueryGivesTheDebtThatAPaymentLowers() {
        ISOMsg m = jpos._solicitar(sale("consulta", "04141234567", 0, "1234")).getResponseIsoMsg();
        assertEquals("00", m.getString(39));
        assertEquals("MARIA PEREZ", m.getString(54));
        // In the first query, field 53's 150.00 plus field 86's 80.50 gives 230.50 in field 87,
        // repeated in fields 82 and 63.9.
        assertEquals(150.00, amount(m, "53"), 0.001);
        assertEquals(80.50, amount(m, "86"), 0.001);
        assertEquals(230.50, amount(m, "87"), 0.001);
        assertEquals(230.50, amount(m, "82"), 0.001);
        assertEquals(230.50, amount(m, "63.9"), 0.001);

        // Paying 200 brings field 53's 150.00 to 0 and the total to 230.50 − 200 = 30.50.
        assertEquals("C", jpos._solicitar(sale("pago", "04141234567", 200, "1234")).getStatus());
        m = jpos._solicitar(sale("consulta", "04141234567", 0, "1234")).getResponseIsoMsg();
        assertEquals(0, amount(m, "53"), 0.001);
        assertEquals(30.50, amount(m, "87"), 0.001);

        // A number the ledger has no debt for is not a success and carries NO_CONTRACT in field
        // 39.
        RecargaTipoResponse unknown = jpos._solicitar(sale("consulta", "04149999999", 0, "1234"));
        assertFalse(unknown.isSuccess());
        assertEquals(Ledger.NO_CONTRACT, unknown.getResponseIsoMsg().getString("39"));
    }

    @Test
    public void transferPurchaseCreditsTheBalanceOncePerVoucher() {
        CompraTipo c = to(new CompraTipo(), "1234");
        c.setMonto("150.25");
        c.setCuenta("01020000000000000001");
        c.setComprobante("778899");
        c.setFecha(new Date());
        c.setIdPV("100");
        assertTrue(jpos.solicitar(c).isSuccess());
        // 100000 cents plus 150.25 gives 115025; sending the same voucher 778899 again is refused.
        assertEquals(115025, ledger.getBalance());
        assertFalse(jpos.solicitar(c).isSuccess());
    }

    @Test
    public void pinChangeNeedsTheCurrentPin() {
        PinTipo p = to(new PinTipo(), "0000");
        p.setidPV("100");
        p.setPinUpdate("4321");
        // The current PIN is 1234, so 0000 is refused; the same request succeeds once its pin is
        // corrected.
        assertFalse(jpos.solicitar(p).isSuccess());
        p.setPin("1234");
        assertTrue(jpos.solicitar(p).isSuccess());
        assertEquals("4321", ledger.getPin());
    }

    @Test
    public void balance() {
        SaldoTipo s = to(new SaldoTipo(), "1234");
        s.setIdPV("100");
        assertEquals(1000.00, jpos.solicitar(s).getSaldo_disponible(), 0.001);
    }

    @Test
    public void closedPortGivesX() throws IOException {
        RecargaTipo r = sale("recarga", "04161234567", 10, "1234");
        // Binds a free port and closes it at the end of the try, so nothing listens there when the
        // sale is sent.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            r.setPuerto(s.getLocalPort());
        }
        RecargaTipoResponse resp = jpos._solicitar(r);
        assertEquals("X", resp.getStatus());
        assertEquals("C1", resp.getCodigo_respuesta());
    }

    @Test
    public void hostThatNeverAnswersGivesD() throws Exception {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts one connection, reads the request whole by its two-byte length, then closes
            // without replying.
            Thread silent = new Thread(() -> {
                try (Socket c = s.accept()) {
                    DataInputStream in = new DataInputStream(c.getInputStream());
                    in.readFully(new byte[in.readUnsignedShort()]);
                } catch (IOException ignored) {
                }
            });
            silent.start();
            RecargaTipo r = sale("recarga", "04161234567", 10, "1234");
            r.setPuerto(s.getLocalPort());
            RecargaTipoResponse resp = jpos._solicitar(r);
            assertEquals("D", resp.getStatus());
            assertEquals("C2", resp.getCodigo_respuesta());
        }
    }
}
