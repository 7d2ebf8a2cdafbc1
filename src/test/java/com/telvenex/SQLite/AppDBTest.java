/*
 * Checks what the activation stores for the screens: operators with their logos, valid number
 * prefixes, app messages, response-code messages and the catalogue version, each read back through
 * the SQLite helper classes. Two tests show that a catalogue server that is down, or one that
 * lacks a single logo, ends the download with the same network dialog. The last test edits a
 * product row by hand to show that the product screens read stored values and fall back to
 * defaults for an unknown code.
 */
package com.telvenex.SQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.telvenex.Actividades.initDatabase;
import com.telvenex.Item;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayallInfo;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajeCodigos;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.db.Android.SQLite.SQLitePayallUI;
import com.telvenex.stub.Ledger;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J3: after the activation initDatabase downloads the catalogue from host_air:port_air into recargateGUI.db. */
@RunWith(RobolectricTestRunner.class)
public class AppDBTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void catalogueAndImagesAreStoredForTheScreens() throws InterruptedException {
        standIn.activar();

        // Operators are listed by group 0; the first must be movistar with its logo stored.
        List<Item> operadoras = standIn.singleton.getItemsOperador(0);
        assertEquals("movistar", operadoras.get(0).getTitle());
        assertNotNull(operadoras.get(0).getImage());
        // Product 1's valid prefixes are kept as one comma-separated string.
        assertEquals("0414,0424", SQLitePayallTest.getInstance(standIn.singleton).getData(1).get(0).getNumeros_validos());
        assertEquals("Venta exitosa", SQLitePayallMensajesApp.getInstance(standIn.singleton).getData("MESSAGE_VENTA_EXITO"));
        assertEquals("PIN de seguridad incorrecto",
                SQLitePayallMensajeCodigos.getInstance(standIn.singleton).getMensajeCodigo("55"));
        assertEquals("1.0.0", SQLitePayallInfo.getInstance(standIn.singleton).getVersionDB());
    }

    @Test
    public void withoutTheCatalogueServerNoCatalogueIsStored() throws InterruptedException {
        // Stopping the rule's server before the activation PIN is assigned makes the catalogue
        // download fail. The cast fails the test if a screen other than initDatabase opens.
        standIn.http.stop();
        StandInRule.asignar(Ledger.DEFAULT_ACTIVATION_PIN);
        initDatabase.class.cast(StandInRule.siguiente());
        StandInRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Conexión de red no disponible",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The failure leaves no database file behind.
        assertFalse(standIn.singleton.getDatabasePath("recargateGUI.db").exists());
    }

    @Test
    public void aLogoTheServerLacksFailsTheDownload() throws InterruptedException {
        // Withholding one logo is enough to fail the whole download with the same message.
        standIn.http.sinImagen.add("digitel.png");
        StandInRule.asignar(Ledger.DEFAULT_ACTIVATION_PIN);
        initDatabase.class.cast(StandInRule.siguiente());
        StandInRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Conexión de red no disponible",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void productScreenRowsReadAsStoredAndAMissingOneAsDefaults() throws InterruptedException {
        standIn.activar();
        // Changes product 16's amount directly in the table, so both reads below must come from
        // storage; 12.5 is exact in binary, so comparing with a zero delta works.
        SQLitePayallUI.getInstance(standIn.singleton).getWritableDatabase().execSQL(
                "UPDATE producto_gui SET monto_recarga = ? WHERE codigo_pos = ?", new Object[]{12.5, "16"});
        SQLitePayallTest gui = SQLitePayallTest.getInstance(standIn.singleton);
        assertEquals(12.5, gui.getProductoGui("16").getMonto_recarga(), 0);
        // setProductosGui() lists product 16 at index 1.
        assertEquals(12.5, gui.setProductosGui().get(1).getMonto_recarga(), 0);
        // Code 99 has no row; a default row comes back instead of null, with monto_unico false.
        assertFalse(gui.getProductoGui("99").isMonto_unico());
    }
}
