/*
 * Holds one cash-box record in memory: an id, eleven further long values covering funds, amounts,
 * sales, shift and open/close times, and a text status. Each field has a plain getter and setter
 * with no checks or derived values, so callers fill and read it field by field in any order.
 */
package com.telvenex.db.PC.SQLite.Document;

public class Caja {

	/**
	 * Identifier of the record; like every long here it starts at 0 until set.
	 */
	private long id;
	/**
	 * Money-like values are whole longs, so no fractional part can be stored; negative values are
	 * accepted since no setter checks its input.
	 */
	private long fondo_apertura;
	private long fondo_cierre;
	private long monto_acreditado;
	
	private long monto_devuelto;
	private long monto_stacker;
	private long venta_fisico;
	private long cuadre_cierre;
	private long venta_transaccion;
	private long turno;
	/**
	 * Opening and closing times are kept as plain longs too; this class does not convert or
	 * compare them.
	 */
	private long fecha_apertura;
	
	private long fecha_cierre;
	private String status;
	
	public long getFondo_apertura() {
		return fondo_apertura;
	}
	public void setFondo_apertura(long fondo_apertura) {
		this.fondo_apertura = fondo_apertura;
	}
	public long getFondo_cierre() {
		return fondo_cierre;
	}
	public void setFondo_cierre(long fondo_cierre) {
		this.fondo_cierre = fondo_cierre;
	}
	public long getMonto_acreditado() {
		return monto_acreditado;
	}
	public void setMonto_acreditado(long monto_acreditado) {
		this.monto_acreditado = monto_acreditado;
	}
	public long getMonto_devuelto() {
		return monto_devuelto;
	}
	public void setMonto_devuelto(long monto_devuelto) {
		this.monto_devuelto = monto_devuelto;
	}
	public long getMonto_stacker() {
		return monto_stacker;
	}
	public void setMonto_stacker(long monto_stacker) {
		this.monto_stacker = monto_stacker;
	}
	public long getVenta_fisico() {
		return venta_fisico;
	}
	public void setVenta_fisico(long venta_fisico) {
		this.venta_fisico = venta_fisico;
	}
	public long getCuadre_cierre() {
		return cuadre_cierre;
	}
	public void setCuadre_cierre(long cuadre_cierre) {
		this.cuadre_cierre = cuadre_cierre;
	}
	public long getVenta_transaccion() {
		return venta_transaccion;
	}
	public void setVenta_transaccion(long venta_transaccion) {
		this.venta_transaccion = venta_transaccion;
	}
	public long getTurno() {
		return turno;
	}
	public void setTurno(long turno) {
		this.turno = turno;
	}
	public long getFecha_apertura() {
		return fecha_apertura;
	}
	public void setFecha_apertura(long fecha_apertura) {
		this.fecha_apertura = fecha_apertura;
	}
	public long getFecha_cierre() {
		return fecha_cierre;
	}
	public void setFecha_cierre(long fecha_cierre) {
		this.fecha_cierre = fecha_cierre;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}	
	
}
