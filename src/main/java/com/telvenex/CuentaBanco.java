/*
 * Carries one bank account's fields, filled through setters by whoever reads the row.
 */
package com.telvenex;

/**
 * A bank account of the point of sale, one row of air_cuentas.
 */
public class CuentaBanco {

    /**
     * id and tipo have setters but no getters, so once set they cannot be read through this class.
     */
    private int id;
    private String tipo;
    private String numero;
    private String banco;
    private String codigo;

    public void setId(int id) {
        this.id = id;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
