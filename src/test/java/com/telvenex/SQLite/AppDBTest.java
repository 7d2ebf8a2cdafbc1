package com.telvenex.SQLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.telvenex.Item;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayallInfo;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajeCodigos;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.event.AppDBEvent;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J3: the catalogue download from host_air:port_air into recargateGUI.db. */
@RunWith(RobolectricTestRunner.class)
public class AppDBTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private AppDBEvent download(String idPV) throws InterruptedException {
        AppDBEvent[] result = new AppDBEvent[1];
        AppDB appDB = new AppDB(standIn.singleton);
        appDB.addEventListener(event -> result[0] = event);
        appDB.setData(idPV);
        StandInRule.await(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void catalogueAndImagesAreStoredForTheScreens() throws InterruptedException {
        assertTrue(download(standIn.singleton.getIdPV()).success);

        List<Item> operadoras = standIn.singleton.getItemsOperador(0);
        assertEquals("movistar", operadoras.get(0).getTitle());
        assertNotNull(operadoras.get(0).getImage());
        assertEquals("0414,0424", SQLitePayallTest.getInstance(standIn.singleton).getData(1).get(0).getNumeros_validos());
        assertEquals("Venta exitosa", SQLitePayallMensajesApp.getInstance(standIn.singleton).getData("MESSAGE_VENTA_EXITO"));
        assertEquals("PIN de seguridad incorrecto",
                SQLitePayallMensajeCodigos.getInstance(standIn.singleton).getMensajeCodigo("55"));
        assertEquals("1.0.0", SQLitePayallInfo.getInstance(standIn.singleton).getVersionDB());
    }

    @Test
    public void anUnknownPointOfSaleGetsNoCatalogue() throws InterruptedException {
        assertFalse(download("999").success);
        assertFalse(standIn.singleton.getDatabasePath("recargateGUI.db").exists());
    }
}
