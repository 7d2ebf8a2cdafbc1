/*
 * Plain holder for one sales-log row with a getter and a setter per field. Each setter stores its
 * value as given, except the balance setter. checked is a selection flag that starts false.
 */
package com.telvenex.Adaptadores;

/**
 * One row of the sales reports, filled from a transaccion cursor. Rows not yet answered by the
 * host carry no saldo_disponible, so a null balance is kept as "0" for the readers that format it.
 */
public class TransaccionAdapterType {

    /**
     * Transaction id as text; nothing here checks that it is set or unique.
     */
    private String id_transaccion;
    private String telefono;
    /**
     * The amount is the only numeric value; ids, codes, date and time are kept as strings.
     */
    private double monto;
    private String codigoRespuesta;
    private String codigoAprobacion;
    private String fecha;
    private String operadora;
    private String id_producto;
    private String codigo_producto;
    /**
     * Starts as "0", so a row never given a balance also reads "0"; with the setter, the getter
     * cannot return null.
     */
    private String saldo_disponible = "0";
    private String hora;
    /**
     * Defaults to false; only setChecked changes it.
     */
    private boolean checked;

    public String getId_transaccion() {
        return id_transaccion;
    }

    public void setId_transaccion(String id_transaccion) {
        this.id_transaccion = id_transaccion;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public double getMonto() {
        return monto;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public String getCodigoRespuesta() {
        return codigoRespuesta;
    }

    public void setCodigoRespuesta(String codigoRespuesta) {
        this.codigoRespuesta = codigoRespuesta;
    }

    public String getCodigoAprobacion() {
        return codigoAprobacion;
    }

    public void setCodigoAprobacion(String codigoAprobacion) {
        this.codigoAprobacion = codigoAprobacion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getOperadora() {
        return operadora;
    }

    public void setOperadora(String operadora) {
        this.operadora = operadora;
    }

    public String getId_producto() {
        return id_producto;
    }

    public void setId_producto(String id_producto) {
        this.id_producto = id_producto;
    }

    public String getCodigo_producto() {
        return codigo_producto;
    }

    public void setCodigo_producto(String codigo_producto) {
        this.codigo_producto = codigo_producto;
    }

    public String getSaldo_disponible() {
        return saldo_disponible;
    }

    public void setSaldo_disponible(String saldo_disponible) {
        // Only null is replaced by "0"; an empty string is stored as it is.
        this.saldo_disponible = (saldo_disponible == null) ? "0" : saldo_disponible;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
