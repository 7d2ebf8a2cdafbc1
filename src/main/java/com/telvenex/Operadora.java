package com.telvenex;

/**
 * An operator's name and its balance as the server sends it.
 */
public class Operadora {

    private final String nombre;
    private final String saldo;

    public Operadora(String nombre, String saldo) {
        this.nombre = nombre;
        this.saldo = saldo;
    }

    public String getNombre() {
        return nombre;
    }

    public String getSaldo() {
        return saldo;
    }
}
