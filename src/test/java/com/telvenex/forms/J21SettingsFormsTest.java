/*
 * Each test activates through the app, builds the form directly with Robolectric, types into its
 * EditTexts with escribir and taps save. leer then reloads the settings row into
 * SQLitePayallSettings' static fields, which the assertions read. Ports start at the ISO host's
 * port, written by the rule, which is how an unchanged value is recognised.
 */
package com.telvenex.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.J05VentaTest;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.stub.Ledger;
import com.telvenex.utils.SplashScreenActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J21: the host forms write the settings row and keep the activation's idPV, PIN and IMEI; TabForm lists the sales. */
@RunWith(RobolectricTestRunner.class)
public class J21SettingsFormsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private static void escribir(android.app.Activity form, int id, String texto) {
        ((EditText) form.findViewById(id)).setText(texto);
    }

    /** The row as the app reads it back. */
    private void leer() {
        // getSettings fills the statics from the row. idPV is compared trimmed, so padding around
        // "100" does not matter.
        SQLitePayallSettings.getInstance(standIn.singleton).getSettings();
        assertEquals("100", SQLitePayallSettings.idPV.trim());
        assertEquals(1234, SQLitePayallSettings.pin_seguridad);
        assertEquals(standIn.ledger.getImei(), SQLitePayallSettings.imei);
    }

    @Test
    public void formSettingsSavesTheSaleHostAndRestarts() throws Exception {
        standIn.activar();
        FormSettings form = Robolectric.buildActivity(FormSettings.class).setup().get();
        // The form loads the saved row, so its port field holds the ISO port the rule wrote.
        assertEquals(String.valueOf(standIn.iso.getPort()),
                ((EditText) form.findViewById(R.id.textPort2)).getText().toString());

        escribir(form, R.id.textHost, "127.0.0.2");
        escribir(form, R.id.textPort2, "9001");
        form.findViewById(R.id.button_SettingsGuardar).performClick();

        // Saving restarts the app: the next started screen is the splash screen, and the new host
        // and port are then read back from the row.
        assertEquals(SplashScreenActivity.class, StandInRule.siguiente().getClass());
        leer();
        assertEquals("127.0.0.2", SQLitePayallSettings.host_recarga1);
        assertEquals(9001, SQLitePayallSettings.port_recarga1);
    }

    @Test
    public void tabFormSavesTheSaleAndSendHosts() throws Exception {
        standIn.activar();
        TabForm form = Robolectric.buildActivity(TabForm.class).setup().get();
        // The send host (textIp, textPuerto, guardar_ip) is saved on its own before switching to
        // tab 0 for the sale host. The first lands in host_recarga2/port_recarga2 and the second
        // in host_recarga1/port_recarga1.
        escribir(form, R.id.textIp, "127.0.0.3");
        escribir(form, R.id.textPuerto, "9003");
        form.findViewById(R.id.guardar_ip).performClick();
        ((TabHost) form.findViewById(R.id.tabHost)).setCurrentTab(0);
        assertEquals("100", ((EditText) form.findViewById(R.id.tvIDPV)).getText().toString().trim());
        escribir(form, R.id.textHost, "127.0.0.2");
        escribir(form, R.id.textPort2, "9001");
        form.findViewById(R.id.button_SettingsGuardar).performClick();

        leer();
        assertEquals("127.0.0.2", SQLitePayallSettings.host_recarga1);
        assertEquals(9001, SQLitePayallSettings.port_recarga1);
        assertEquals("127.0.0.3", SQLitePayallSettings.host_recarga2);
        assertEquals(9003, SQLitePayallSettings.port_recarga2);
    }

    @Test
    public void tabFormShowsTheSavedSaleHostOnReturn() throws Exception {
        standIn.activar();
        TabForm form = Robolectric.buildActivity(TabForm.class).setup().get();
        TabHost tabs = form.findViewById(R.id.tabHost);
        tabs.setCurrentTab(0);
        escribir(form, R.id.textHost, "127.0.0.2");
        escribir(form, R.id.textPort2, "9001");
        form.findViewById(R.id.button_SettingsGuardar).performClick();
        // Switching to tab 1 and back makes tab 0 show its values again, and they must be the
        // saved ones.
        tabs.setCurrentTab(1);
        tabs.setCurrentTab(0);
        assertEquals("127.0.0.2:9001", ((EditText) form.findViewById(R.id.textHost)).getText() + ":"
                + ((EditText) form.findViewById(R.id.textPort2)).getText());
    }

    @Test
    public void tabFormRefusesAnEmptyPort() throws Exception {
        standIn.activar();
        TabForm form = Robolectric.buildActivity(TabForm.class).setup().get();
        escribir(form, R.id.textPuerto, "");
        form.findViewById(R.id.guardar_ip).performClick();
        ((TabHost) form.findViewById(R.id.tabHost)).setCurrentTab(0);
        escribir(form, R.id.textPort2, "");
        form.findViewById(R.id.button_SettingsGuardar).performClick();

        // An empty port leaves an error on each field and writes nothing: both ports still equal
        // the ISO port the rule set.
        assertNotNull(((EditText) form.findViewById(R.id.textPuerto)).getError());
        assertNotNull(((EditText) form.findViewById(R.id.textPort2)).getError());
        leer();
        assertEquals(standIn.iso.getPort(), SQLitePayallSettings.port_recarga1);
        assertEquals(standIn.iso.getPort(), SQLitePayallSettings.port_recarga2);
    }

    @Test
    public void tabFormListsTheSales() throws Exception {
        HomeActivity home = standIn.activar();
        // The second sale uses PIN 9999, not Ledger.DEFAULT_PIN, so its row shows X. The amount
        // typed as 1000 is listed as 10.0, and 2000 as 20.0.
        J05VentaTest.vender(J05VentaTest.recargaDelMenu(home), "04141234567", "1000", Ledger.DEFAULT_PIN);
        J05VentaTest.vender(J05VentaTest.recargaDelMenu(home), "04241234567", "2000", "9999");
        TabForm form = Robolectric.buildActivity(TabForm.class).setup().get();
        ((TabHost) form.findViewById(R.id.tabHost)).setCurrentTab(2);

        ListView ventas = form.findViewById(R.id.lvItems);
        // There are three items for two sales: the sales are checked at positions 1 and 2 in the
        // order made, and position 0 is not checked.
        assertEquals(3, ventas.getCount());
        assertEquals("04141234567 movistar / 10.0 C 00", fila(ventas, 1));
        assertEquals("04241234567 movistar / 20.0 X 55", fila(ventas, 2));
    }

    /**
     * Each list item is a Map; this joins its numero and detalle values as "numero / detalle".
     */
    private static String fila(ListView lista, int n) {
        Map<?, ?> fila = (Map<?, ?>) lista.getItemAtPosition(n);
        return fila.get("numero") + " / " + fila.get("detalle");
    }
}
