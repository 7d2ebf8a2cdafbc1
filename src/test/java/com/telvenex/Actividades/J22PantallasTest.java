/*
 * Drives screens that the app's own flows never start, each launched directly with Robolectric
 * after StandInRule has activated the app. Data reaches them the way their openers would leave it:
 * through the shared Singleton, the purchase table, Robolectric's shadow SmsManager, or a contacts
 * content provider fed a MatrixCursor. Each test sets that state before opening the screen.
 * StandInRule.siguiente() then picks up whichever activity a tap starts.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telephony.SmsManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.ArticleFragment;
import com.telvenex.Contactos.ContactoActivity;
import com.telvenex.Contactos.ContactosActivity;
import com.telvenex.DetalleFallida;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLiteCompra;
import com.telvenex.stub.Ledger;
import com.telvenex.utils.Singleton;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J22: the screens that nothing opens, each started by an Intent in the activated app. */
@RunWith(RobolectricTestRunner.class)
public class J22PantallasTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Casts the view to TextView, so an id naming another kind of view fails with
     * ClassCastException, and an id missing from the layout fails with a NullPointerException.
     */
    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the activity through create, start and resume in one call, so the screen opens
     * with an Intent that carries no extras.
     */
    private static <T extends Activity> T abrir(Class<T> pantalla) {
        return Robolectric.buildActivity(pantalla).setup().get();
    }

    @Test
    public void theOperatorListSellsAndThePlaceholderScreensOpen() throws Exception {
        standIn.activar();
        ListView operadores = abrir(OperadorActivity.class).findViewById(R.id.listView);
        // Twelve operators are expected after activation, and row 1 holds digitel, which the next
        // click sells.
        assertEquals(12, operadores.getCount());
        assertEquals("digitel", ((Servicio) operadores.getItemAtPosition(1)).getTitle());
        // No row view is passed; position and id are both 1.
        operadores.performItemClick(null, 1, 1);
        ServiciosActivity servicios = (ServiciosActivity) StandInRule.siguiente();
        assertEquals("Recarga Digitel", ((Servicio) ((GridView) servicios.findViewById(R.id.listOpciones))
                .getItemAtPosition(0)).getTitle());
        // Sells 1000 to 04121234567 from the services screen with the ledger's default PIN; only
        // the class of the result screen is checked.
        assertEquals(RecargaExitosa.class, J05VentaTest.vender(servicios, "04121234567", "1000", Ledger.DEFAULT_PIN).getClass());
        abrir(InfoDigitelActivity.class);
        // Opened and its drawer button tapped only to show that neither step throws.
        abrir(ArticleFragment.class).findViewById(R.id.drawerButton).performClick();
        Proximamente proximamente = abrir(Proximamente.class);
        assertEquals("Próximamente...", texto(proximamente, R.id.tituloText));
        // The back button on the placeholder screen leads to Home.
        proximamente.findViewById(R.id.navButtonAtras).performClick();
        assertEquals(HomeActivity.class, StandInRule.siguiente().getClass());
    }

    @Test
    public void theDetailScreensShowWhatTheirOpenerHandsOn() throws Exception {
        standIn.activar();
        Singleton singleton = standIn.singleton;
        // The values go into the Singleton before each detail screen opens, and the screens are
        // expected to show them as soon as they are built.
        singleton.setDetNumero("04141111111");
        singleton.setDetMonto(25);
        singleton.setDetCodrespuesta("55");
        singleton.setDetFecha("2024-05-03");
        singleton.setHora("10:15:00");
        singleton.setCodAprobacion("000000");
        RecargaDetalleActivity detalle = abrir(RecargaDetalleActivity.class);
        // trim() drops padding around the label; 100 is the point of sale the activation leaves in
        // place.
        assertEquals("Punto de venta POS: 100", texto(detalle, R.id.ventaDetalle_idPV).trim());
        assertEquals("Numero: 04141111111", texto(detalle, R.id.ventanumero));
        assertEquals("Monto: 25", texto(detalle, R.id.ventamonto));
        DetalleFallida fallida = abrir(DetalleFallida.class);
        assertEquals("Cod. respuesta: 55", texto(fallida, R.id.codRespuestaFallidas));
        // Date and time share one view, separated by exactly five spaces.
        assertEquals("Fecha: 2024-05-03     Hora: 10:15:00", texto(fallida, R.id.detfechaFallida));

        singleton.setNumMovimiento("778899");
        singleton.setMontoCompra(150);
        // Stores a purchase row for movement 778899 with status Exitosa; the compra screen shows
        // that status for the Singleton's movement number.
        SQLiteCompra.getInstance(singleton).registrar(new Date(), 150, "778899", "Exitosa");
        CompraDetalleActivity compra = abrir(CompraDetalleActivity.class);
        assertEquals("Movimiento: 778899 Estatus: Exitosa", texto(compra, R.id.compramovimiento));
        // The int 150 given to setMontoCompra is shown as the decimal 150.0.
        assertEquals("Monto: 150.0", texto(compra, R.id.compramonto));
        singleton.setNumMovimiento("445566");
        // Movement 445566 has no stored row, so the status is rendered as the literal text null.
        assertEquals("Movimiento: 445566 Estatus: null", texto(abrir(CompraDetalleActivity.class), R.id.compramovimiento));
    }

    /**
     * Walks from Home through the first featured product and its first option. siguiente() takes
     * the screen that the second tap opens and leaves it unused, so the next siguiente() returns
     * what the SMS screen opens.
     */
    @Test
    public void smsSendsTheMovementToTheTypedNumber() throws Exception {
        ((GridView) standIn.activar().findViewById(R.id.destacadosGrid)).performItemClick(null, 0, 0);
        ((GridView) StandInRule.siguiente().findViewById(R.id.listOpciones)).performItemClick(null, 0, 0);
        StandInRule.siguiente();
        // The movement number is set before the SMS screen opens, and it appears in the text that
        // is sent.
        standIn.singleton.setNumMovimiento("778899");

        SMSActivity sms = abrir(SMSActivity.class);
        StandInRule.teclear(sms, R.id.tecladoNumeroSMS, "04141234567", true);

        assertEquals(HomeActivity.class, StandInRule.siguiente().getClass());
        // The shadow SmsManager records the last text sent, so its destination and body can be
        // checked.
        assertEquals("04141234567", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("Recarga enviada, movimiento 778899",
                shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // Firing both result broadcasts and idling the main looper lets the receivers run.
        // Afterwards, no receiver for either action may still be registered on the application.
        standIn.singleton.sendBroadcast(new Intent("SMS_SENT"));
        standIn.singleton.sendBroadcast(new Intent("SMS_DELIVERED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(standIn.singleton).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("SMS_SENT") || r.intentFilter.hasAction("SMS_DELIVERED")).count());
    }

    @Test
    public void theContactListOpensAContactWithItsNumber() throws Exception {
        standIn.activar();
        MatrixCursor telefonos = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER,
                Phone.LOOKUP_KEY});
        // Rows keep their insertion order, so Ana is row 0 and Luis is row 1.
        telefonos.addRow(new Object[]{1, "Ana", "0414 555 1111", "a1"});
        telefonos.addRow(new Object[]{2, "Luis", "0412 555 0000", "l2"});
        // Registers the contacts provider class from J06ContactosTest under the ContactsContract
        // authority and hands it this cursor.
        Robolectric.setupContentProvider(J06ContactosTest.Contactos.class, ContactsContract.AUTHORITY).cursor = telefonos;
        ContactosActivity contactos = abrir(ContactosActivity.class);
        ListView lista = contactos.findViewById(R.id.contactos_lista);
        // The adapter appears only once the list has loaded, so the test waits for it.
        StandInRule.await(() -> lista.getAdapter() != null);
        assertEquals("Ana", ((TextView) lista.getAdapter().getView(0, null, lista)
                .findViewById(R.id.contacto_item_name)).getText().toString());

        // Clicking a freshly built row for position 1 opens that contact, whose number is shown
        // with its spaces as stored.
        lista.getAdapter().getView(1, null, lista).performClick();
        Activity contacto = StandInRule.siguiente();
        assertEquals(ContactoActivity.class, contacto.getClass());
        assertEquals("Luis", texto(contacto, R.id.tvContactName));
        assertEquals("0412 555 0000", texto(contacto, R.id.tvContactNumber));
    }
}
