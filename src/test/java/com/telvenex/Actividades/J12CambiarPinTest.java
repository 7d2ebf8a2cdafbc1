/*
 * Changes the security PIN through CambiarPinActivity, opened from Home's drawer. The tests then
 * check that the host, the settingmachine table and the Singleton end up holding the same PIN. The
 * cambiar pair types the current and the new PIN, waits for CambiarPinAction's answer, accepts it
 * and returns the activity that starts next. pinGuardado reads the stored PIN straight from
 * SQLite.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.TextView;

import com.telvenex.AsyncTask.CambiarPinAction;
import com.telvenex.J10Pasos;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.stub.Ledger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J12: the security PIN is changed from the drawer once the host approves it. */
@RunWith(RobolectricTestRunner.class)
public class J12CambiarPinTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void theNewPinIsStoredAndTheNextSaleUsesIt() throws Exception {
        // Ledger.DEFAULT_PIN is the host's PIN at the start, so the change to 4321 is approved.
        Activity home = cambiar(Ledger.DEFAULT_PIN, "4321", "El PIN fue cambiado con exito");
        assertEquals("4321", standIn.ledger.getPin());
        assertEquals("4321", pinGuardado());
        assertEquals("4321", standIn.singleton.getPinSeguridad());

        // A sale with 4321 after the change is approved, showing that the host took the new PIN as
        // well.
        assertEquals(RecargaExitosa.class, J10Pasos.vender(home, "4321").getClass());
        assertEquals(Ledger.OK, standIn.ledger.getSales().get(0).codigo);
    }

    @Test
    public void anEmptyFieldOrAWrongCurrentPinChangesNothing() throws Exception {
        CambiarPinActivity pin = (CambiarPinActivity) J10Pasos.menu(standIn.activar(), R.id.tituloHome, "seguridad");
        ((EditText) pin.findViewById(R.id.cambiarPinnuevaText)).setText("4321");
        // Only the new PIN is typed, so the form shows an alert, starts no activity and sends no
        // request.
        pin.findViewById(R.id.cambiarPinActionButton).performClick();
        assertEquals("Debe llenar todos los campos",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(standIn.singleton).getNextStartedActivity());

        // The same screen is reused with a current PIN of 9999, which the host refuses; all three
        // stores keep the default.
        cambiar(pin, "9999", "4321", "No se pudo cambiar el PIN, intente de nuevo");
        assertEquals(Ledger.DEFAULT_PIN, standIn.ledger.getPin());
        assertEquals(Ledger.DEFAULT_PIN, pinGuardado());
        assertEquals(Ledger.DEFAULT_PIN, standIn.singleton.getPinSeguridad());
    }

    /** From the drawer, changes actual to nuevo; checks the answer shown and returns the Home then reached. */
    private Activity cambiar(String actual, String nuevo, String mensaje) throws Exception {
        return cambiar((CambiarPinActivity) J10Pasos.menu(standIn.activar(), R.id.tituloHome, "seguridad"),
                actual, nuevo, mensaje);
    }

    private static Activity cambiar(CambiarPinActivity pin, String actual, String nuevo, String mensaje)
            throws Exception {
        ((EditText) pin.findViewById(R.id.cambiarPinText)).setText(actual);
        ((EditText) pin.findViewById(R.id.cambiarPinnuevaText)).setText(nuevo);
        pin.findViewById(R.id.cambiarPinActionButton).performClick();
        CambiarPinAction accion = (CambiarPinAction) StandInRule.siguiente();
        TextView respuesta = accion.findViewById(R.id.txtMensaje);
        // The answer is filled in after the host replies, so the text view is awaited until it is
        // non-empty.
        StandInRule.await(() -> respuesta.length() > 0);
        assertEquals(mensaje, respuesta.getText().toString());
        // Accepting the answer starts the next activity, which callers use as Home.
        accion.findViewById(R.id.navButtonAceptar).performClick();
        return StandInRule.siguiente();
    }

    private String pinGuardado() {
        try (Cursor c = SQLitePayall.getInstance(standIn.singleton).getReadableDatabase()
                .rawQuery("SELECT pin_seguridad FROM settingmachine", null)) {
            // Reads only the first row returned; with no row, moveToFirst returns false and
            // getString throws.
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
