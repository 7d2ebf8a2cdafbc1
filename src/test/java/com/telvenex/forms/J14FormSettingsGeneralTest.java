/*
 * Opens the general settings form from Home, picks the first interval and ticks checkTipoapp. It
 * then toggles automatic deferral off and on, checking the settingmachine row and the Singleton
 * after each toggle, and that switching deferral on starts Q2.
 */
package com.telvenex.forms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvenex.J10Pasos;
import com.telvenex.R;
import com.telvenex.Servicios.Q2;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayall;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J14: the general settings are stored in the settings row and the Singleton; deferral starts Q2. */
@RunWith(RobolectricTestRunner.class)
public class J14FormSettingsGeneralTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void intervalFastModeAndAutomaticDeferralAreStoredAndDeferralStartsTheService() throws Exception {
        FormSettingsGeneral form = (FormSettingsGeneral) J10Pasos.menu(standIn.activar(), R.id.tituloHome,
                "configuracion");
        TextView duracion = form.findViewById(R.id.editDuracion);
        assertEquals("5 minutos", duracion.getText().toString());
        duracion.performClick();
        // Item 0 of the interval dialog stores 1 in segundos, as getTiempoQ2 later shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((CheckBox) form.findViewById(R.id.checkTipoapp)).setChecked(true);
        CheckBox automatica = form.findViewById(R.id.difAuto);
        automatica.setChecked(false);
        // The row is read with no save tap, so each checkbox change is written at once.
        assertEquals("1 1 0", fila());
        assertEquals(0, standIn.singleton.getDiferidosAutomatico());

        automatica.setChecked(true);
        assertEquals("1 1 1", fila());
        assertEquals(1, standIn.singleton.getTiempoQ2());
        assertEquals(1, standIn.singleton.tipoApp);
        assertEquals(1, standIn.singleton.getDiferidosAutomatico());
        // The service start is only recorded on the application's shadow; Robolectric does not run
        // it.
        assertEquals(Q2.class.getName(), shadowOf(standIn.singleton).getNextStartedService().getComponent().getClassName());
    }

    /** segundos (the interval in minutes), tipoApp and diferida_automatica of the settings row. */
    private String fila() {
        try (Cursor c = SQLitePayall.getInstance(standIn.singleton).getReadableDatabase()
                .rawQuery("SELECT segundos, tipoApp, diferida_automatica FROM settingmachine", null)) {
            c.moveToFirst();
            return c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2);
        }
    }
}
