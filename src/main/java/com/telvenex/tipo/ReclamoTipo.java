/*
 * Holds a claim against an earlier transaction: point-of-sale id, date and transaction uuid. The
 * message constructor reads nothing, so every field stays null until its setter is called.
 */
package com.telvenex.tipo;

import java.util.Date;

import org.jpos.iso.ISOMsg;

public class ReclamoTipo extends SolicitudTipo {
	
	private String idPV;
	private Date fecha;
	private String transaccion_uuid;
	
	public ReclamoTipo(){}
	
	public ReclamoTipo(ISOMsg m){
		
	}

	public String getIdPV() {
		return idPV;
	}

	public void setIdPV(String idPV) {
		this.idPV = idPV;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getTransaccion_uuid() {
		return transaccion_uuid;
	}

	public void setTransaccion_uuid(String transaccion_uuid) {
		this.transaccion_uuid = transaccion_uuid;
	}

}
