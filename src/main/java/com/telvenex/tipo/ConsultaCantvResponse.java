/*
 * Turns a reply message into a query result. The message constructor copies the amount, uuid, MTI,
 * point-of-sale id, phone, field 81 and field 39 codes and the field 37 movement number, and marks
 * success when field 39 is "00". Balance, status, respond, name, date, float amount and saldo are
 * not read from the reply and change only through their setters. The amount is kept as the text of
 * a double, so trailing zeros can be lost.
 */
package com.telvenex.tipo;

import java.util.Date;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;

public class ConsultaCantvResponse {
	private String uuid;
	private String idPV;
	private String monto;
	private String telefono;
	private String codigo_aprobacion;
	private String codigo_respuesta;
	/**
	 * Not filled from the reply; stays 0 unless setSaldo_disponible is called.
	 */
	private double saldo_disponible;
	private String mti;
	/**
	 * The message constructor sets this true for response code "00"; any other or missing code
	 * leaves it false.
	 */
	private boolean success = false;
	/**
	 * Starts empty, and respond starts false; the message constructor touches neither.
	 */
	private String status = "";
	private boolean respond = false;
	private int numero_mvto;
	
	public String getEnte_nombre() {
		return ente_nombre;
	}



	public void setEnte_nombre(String ente_nombre) {
		this.ente_nombre = ente_nombre;
	}



	public Date getFecha() {
		return fecha;
	}



	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}



	private String ente_nombre;
	
	private Date fecha;
	
	

	public ConsultaCantvResponse(){}
	
	public ConsultaCantvResponse(ISOMsg isomsg){
		// Sentinel for a movement number that could not be read from field 37.
		int num_mov = -1;
		try {
			// Converted first, so an ISOException here leaves every field at its default. VEF has
			// two minor digits: "000000012345" becomes 123.45 and then "123.45", while
			// "000000010000" becomes "100.0".
			String monto = String.valueOf(ISOCurrency.convertFromIsoMsg(isomsg.getString(4), "VEF"));
			try {
				num_mov = Integer.parseInt(isomsg.getString(37));
			} catch (NumberFormatException e) {
				// field 37 missing, or a reference beyond int: num_mov stays -1
			}
			this.setUuid(isomsg.getString("62.1"));
			this.setMti(isomsg.getMTI());
			this.setMonto(monto);
			this.setIdPV(isomsg.getString("62.3"));
			this.setTelefono(isomsg.getString("62.6"));
			this.setCodigo_aprobacion(isomsg.getString(81));
			this.setCodigo_respuesta(isomsg.getString(39));
			this.setNumero_mvto(num_mov);
			// Comparing from the literal keeps a missing field 39 from throwing; success then
			// stays false.
			if("00".equals(this.getCodigo_respuesta())){
				this.setSuccess(true);
			}
			
		} catch (ISOException e) {
			e.printStackTrace();
		}
	}



	public boolean isSuccess() {
		return success;
	}



	public void setSuccess(boolean success) {
		this.success = success;
	}



	public String getMti() {
		return mti;
	}



	public void setMti(String mti) {
		this.mti = mti;
	}



	public String getCodigo_respuesta() {
		return codigo_respuesta;
	}



	public void setCodigo_respuesta(String codigo_respuesta) {
		this.codigo_respuesta = codigo_respuesta;
	}



	public String getCodigo_aprobacion() {
		return codigo_aprobacion;
	}



	public void setCodigo_aprobacion(String codigo_aprobacion) {
		this.codigo_aprobacion = codigo_aprobacion;
	}



	public double getSaldo_disponible() {
		return saldo_disponible;
	}



	public void setSaldo_disponible(double saldo_disponible) {
		this.saldo_disponible = saldo_disponible;
	}



	

	public String getUuid() {
		return uuid;
	}



	public void setUuid(String uuid) {
		this.uuid = uuid;
	}



	public String getStatus() {
		return status;
	}



	public void setStatus(String status) {
		this.status = status;
	}



	public boolean isRespond() {
		return respond;
	}



	public void setRespond(boolean respond) {
		this.respond = respond;
	}



	public String getMonto() {
		return monto;
	}



	public void setMonto(String monto) {
		this.monto = monto;
	}



	public String getTelefono() {
		return telefono;
	}



	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}



	public String getIdPV() {
		return idPV;
	}



	public void setIdPV(String idPV) {
		this.idPV = idPV;
	}



	public int getNumero_mvto() {
		return numero_mvto;
	}



	public void setNumero_mvto(int numero_mvto) {
		this.numero_mvto = numero_mvto;
	}



	/**
	 * Second amount and balance forms that the message constructor never fills; monto holds the
	 * parsed amount.
	 */
	private float monto_float;
	private String saldo;
	
	
	public float getMonto_float() {
		return monto_float;
	}
	
	public void setMonto_float(float monto_float) {
		this.monto_float = monto_float;
	}



	public String getSaldo() {
		return saldo;
	}



	public void setSaldo(String saldo) {
		this.saldo = saldo;
	}


	
	
}
