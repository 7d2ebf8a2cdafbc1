package com.telvenex;

import android.database.sqlite.SQLiteDatabase;

import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLitePayallUI;
import com.telvenex.utils.Singleton;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Test support for the screens, beside StandInRule: the stand-in's catalogue in recargateGUI.db,
 * the sale host of the settings pointed at the stand-in, and the product being sold.
 */
public final class Escenario {

    private Escenario() {
    }

    /** Runs the stand-in's catalogue SQL into recargateGUI.db, as the catalogue download does. */
    public static void catalogo(Singleton app) throws IOException {
        SQLiteDatabase db = SQLitePayallUI.getInstance(app).getWritableDatabase();
        for (String sql : Files.readAllLines(Paths.get("stubs/host/com/telvenex/stub/catalogo.sql"),
                StandardCharsets.UTF_8)) {
            if (!sql.trim().isEmpty() && !sql.startsWith("--")) {
                db.execSQL(sql.replace("{BASE}", "http://127.0.0.1"));
            }
        }
    }

    /** The sale host (host_recarga1:port_recarga1) on the stand-in, loaded as the screens load it. */
    public static void venta(StandInRule standIn) {
        SQLitePayallSettings.getInstance(standIn.singleton).setSettings("127.0.0.1",
                String.valueOf(standIn.iso.getPort()), standIn.singleton.getIdPV(),
                standIn.singleton.getPinSeguridad(), "356938035643809");
        standIn.singleton.initSettings();
    }

    /** The product being sold: its operator's title and its product code, and the number. */
    public static void servicio(Singleton app, int idEnte, String ente, String idProducto, String numero) {
        Servicio servicio = new Servicio();
        servicio.setEnte(ente);
        servicio.setId_producto(idProducto);
        servicio.setTitle(ente);
        app.setServicio(servicio);
        Item item = new Item();
        item.setId(idEnte);
        item.setTitle(ente);
        app.setEnte(item);
        app.setNumero(numero);
    }
}
