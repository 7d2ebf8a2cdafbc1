package com.telvenex;

/**
 * A notification of the point of sale: its id on the server and its text.
 */
public class Notificacion {

    private final String id;
    private final String mensaje;

    public Notificacion(String id, String mensaje) {
        this.id = id;
        this.mensaje = mensaje;
    }

    public String getId() {
        return id;
    }

    public String getMensaje() {
        return mensaje;
    }
}
