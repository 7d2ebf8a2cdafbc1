package com.telvenex.Actividades;

import static com.telvenex.StandInRule.siguiente;
import static com.telvenex.StandInRule.teclear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.stub.Ledger;
import com.telvenex.utils.Titulo;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class J05VentaTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * J5: a top-up through the drawer's operators is approved, debits the host's balance and shows
     * its approval code and balance; a second one, from Home's featured operator, above what is left
     * is refused with the host's message. Each sale is logged and updated in transaccion.
     */
    @Test
    public void sellsAndThenIsRefusedAboveTheBalance() throws Exception {
        HomeActivity home = standIn.activar();
        Activity exitosa = vender(recargaDelMenu(home), "04141234567", "60000", Ledger.DEFAULT_PIN);

        Ledger.Sale venta = standIn.ledger.getSales().get(0);
        assertEquals(40000, standIn.ledger.getBalance());
        assertEquals("Codigo de aprobaci\u00f3n: " + venta.aprobacion, texto(exitosa, R.id.txtCodigoAprobacion));
        assertEquals("Saldo disponible: 400.0", texto(exitosa, R.id.txtSaldo));
        assertEquals("C 00 " + venta.aprobacion + " 04141234567 600.0", fila(0));

        exitosa.findViewById(R.id.navButtonAceptar).performClick();
        home = (HomeActivity) siguiente();
        ((AdapterView<?>) home.findViewById(R.id.destacadosGrid)).performItemClick(null, 0, 0);
        Activity fallida = vender((ServiciosActivity) siguiente(), "04241234567", "50000", Ledger.DEFAULT_PIN);

        assertEquals(RecargaFallida.class, fallida.getClass());
        assertEquals("Punto de venta desconocido o saldo insuficiente", texto(fallida, R.id.mensajeTxt));
        assertEquals("X Z2 000000 04241234567 500.0", fila(1));
        assertEquals(40000, standIn.ledger.getBalance());
    }

    /** J5: a host that takes the sale (one frame) and closes without an answer leaves it deferred (D). */
    @Test
    public void aHostThatDoesNotAnswerDefersTheSale() throws Exception {
        HomeActivity home = standIn.activar();
        try (ServerSocket mudo = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = mudo.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    in.readFully(new byte[in.readUnsignedShort()]);
                } catch (Exception ignored) {
                }
            }).start();
            SQLitePayall.getInstance(standIn.singleton).getWritableDatabase()
                    .execSQL("UPDATE settingmachine SET port_recarga1 = ?", new Object[]{mudo.getLocalPort()});
            Activity diferida = vender(recargaDelMenu(home), "04141234567", "1000", Ledger.DEFAULT_PIN);

            assertEquals(RecargaDiferida.class, diferida.getClass());
            assertEquals("D C2 999999 04141234567 10.0", fila(0));
            assertEquals(Ledger.DEFAULT_BALANCE, standIn.ledger.getBalance());
        }
    }

    /** J5: a number outside the product's prefixes and an amount under the minimum stop on their screens. */
    @Test
    public void theScreensCatchAWrongPrefixAnAmountUnderTheMinimumAndAPastedLink() throws Exception {
        HomeActivity home = standIn.activar();
        NumeroActivity numero = numero(recargaDelMenu(home));
        String vacio = numero.textbox.getText();
        ((ClipboardManager) numero.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri("contacto", Uri.parse("content://contacts/people/1")));
        numero.textbox.getBtnPegar().performClick();
        assertEquals(vacio, numero.textbox.getText());
        teclear(numero, R.id.tecladoNumero, "04121234567", true);
        assertEquals("Los codigos validos son: 0414,0424", mensaje());
        assertNull(siguienteDe(numero));

        numero.findViewById(R.id.btnBackspace).performLongClick();
        teclear(numero, R.id.tecladoNumero, "04141234567", true);
        MontoActivity monto = (MontoActivity) siguiente();
        teclear(monto, R.id.tecladoMonto, "100", true);
        assertEquals("El monto debe estar entre 5.00 y  1000.00", mensaje());
        assertNull(siguienteDe(monto));
    }

    /**
     * J5, fast mode (set in the drawer's settings): the PIN screen sells in the background and goes
     * home; the sale is stored and updated as in RecargaAction, and told in a notice.
     */
    @Test
    public void fastModeSellsFromThePinScreenAndGoesHome() throws Exception {
        HomeActivity home = standIn.activar();
        ((Titulo) home.findViewById(R.id.tituloHome)).menu_item_click("configuracion");
        ((CheckBox) siguiente().findViewById(R.id.checkTipoapp)).setChecked(true);

        assertEquals(HomeActivity.class, vender(recargaDelMenu(home), "04141234567", "2000", Ledger.DEFAULT_PIN).getClass());
        StandInRule.await(() -> fila(0).startsWith("C"));
        assertEquals(98000, standIn.ledger.getBalance());
        assertEquals("C 00 " + standIn.ledger.getSales().get(0).aprobacion + " 04141234567 20.0", fila(0));
        assertEquals("movistar 04141234567: Venta exitosa", ShadowToast.getTextOfLatestToast());
    }

    /** J5: a new sale, here from Home's featured operator, starts clear of what the bill, rate and document screens left. */
    @Test
    public void aNewSaleCarriesNoDebitBillCodeOrDocumentOfTheLastOne() throws Exception {
        HomeActivity home = standIn.activar();
        standIn.singleton.setMonto_debitar(365);
        standIn.singleton.setCodigoRecarga("T");
        standIn.singleton.setDocumentoNumero("12345670");
        ((AdapterView<?>) home.findViewById(R.id.destacadosGrid)).performItemClick(null, 0, 0);
        confirmar((ServiciosActivity) siguiente(), "04141234567", "1000", Ledger.DEFAULT_PIN);

        assertEquals("Operador: MOVISTAR\nProducto: RECARGA MOVISTAR\nNumero: 04141234567\nMonto:  10,00\n", mensaje());
        assertEquals("", standIn.singleton.getCodigoRecarga());
    }

    /** The drawer's "recarga" row, then the first operator (movistar). */
    public static ServiciosActivity recargaDelMenu(Activity home) throws InterruptedException {
        ((Titulo) home.findViewById(R.id.tituloHome)).menu_item_click("recarga");
        Activity operadoras = siguiente();
        ((AdapterView<?>) operadoras.findViewById(R.id.serviciosLista)).performItemClick(null, 0, 0);
        return (ServiciosActivity) siguiente();
    }

    /** The operator's first product (its top-up). */
    static NumeroActivity numero(ServiciosActivity servicios) throws InterruptedException {
        ((AdapterView<?>) servicios.findViewById(R.id.listOpciones)).performItemClick(null, 0, 0);
        return (NumeroActivity) siguiente();
    }

    /** Number, amount (in cents, as typed) and PIN on their keypads, up to the confirmation. */
    private static void confirmar(ServiciosActivity servicios, String numero, String monto, String pin)
            throws InterruptedException {
        teclear(numero(servicios), R.id.tecladoNumero, numero, true);
        teclear(siguiente(), R.id.tecladoMonto, monto, true);
        teclear(siguiente(), R.id.tecladoPassword, pin, true);
    }

    /** The sale confirmed; the screen it ends on. */
    public static Activity vender(ServiciosActivity servicios, String numero, String monto, String pin)
            throws InterruptedException {
        confirmar(servicios, numero, monto, pin);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity next = siguiente();
        return next instanceof RecargaAction ? siguiente() : next;
    }

    private static String mensaje() {
        return Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The next screen the activity started (the system's permission request aside), or null. */
    private static Object siguienteDe(Activity activity) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (Intent i; (i = Shadows.shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) {
                return i.getComponent();
            }
        }
        return null;
    }

    private static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The n-th row of transaccion: status, response and approval codes, number and amount. */
    private String fila(int n) {
        try (Cursor c = SQLitePayall.getInstance(standIn.singleton).getReadableDatabase().rawQuery(
                "SELECT status, codigo_respuesta, codigo_aprobacion, telefono, monto FROM transaccion ORDER BY id", null)) {
            return !c.moveToPosition(n) ? "" : c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getDouble(4);
        }
    }
}
