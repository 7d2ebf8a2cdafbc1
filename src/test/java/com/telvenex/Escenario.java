package com.telvenex;

import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.utils.Singleton;

/**
 * Test support for the screens, beside StandInRule: the product being sold, as the operator,
 * product and number screens leave it in the Singleton.
 */
public final class Escenario {

    private Escenario() {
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
