package com.telvenex;

/**
 * A response code and its text, one row of air_mensajes.
 */
public class ISO_Mensaje {

    private int id;
    private String codigo;
    private String mensaje;

    public void setId(int id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
