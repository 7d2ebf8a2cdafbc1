/*
 * Base for validation-style requests, holding a point-of-sale id, an action and an amount
 * alongside the pin, mac and IMEI set through inherited setters. One message constructor takes the
 * action from its caller and the raw field 4 amount; the other fixes the action to "validar" and
 * leaves the amount null. Both pad the id from 62.3 to 16 characters and need subfields 62.11 to
 * 62.13 present, since each is trimmed.
 */
package com.telvenex.tipo;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class ValidacionTipo extends SolicitudTipo {
	

	public static final String ACCION_VALIDAR = "validar";
	public static final String ACCION_DECREMENTO = "decremento";
	public static final String ACCION_INCREMENTO = "incremento";
	public static final String ACCION_SALDO = "saldo";
	
	private String idPV;
	private String accion;
	private String monto;


	public ValidacionTipo(){}
	
	
	public ValidacionTipo(ISOMsg m, String accion){
		this.setidPV(m.getString("62.3"));
		this.setAccion(accion);
		// Stored as the raw field 4 text, with no conversion to a decimal amount.
		this.setMonto(m.getString(4));
		this.setPin(m.getString("62.11").trim());
		this.setMac(m.getString("62.12").trim());
		this.setIMEI(m.getString("62.13").trim());
	}
	
	
	public ValidacionTipo(ISOMsg m){
		this.setidPV(m.getString("62.3"));
		this.setAccion(ACCION_VALIDAR);
		this.setPin(m.getString("62.11").trim());
		this.setMac(m.getString("62.12").trim());
		this.setIMEI(m.getString("62.13").trim());
	}

	public String getidPV() {
		return idPV;
	}

	public void setidPV(String idPV) {
		String id = idPV;
		try {
			// Left-pads with zeros to 16; a longer id throws and is kept as given.
			id = ISOUtil.zeropad(idPV, 16);
		} catch (ISOException e) {
			e.printStackTrace();
		}
		this.idPV = id;
	}

	

	public String getAccion() {
		return accion;
	}

	public void setAccion(String accion) {
		this.accion = accion;
	}


	public String getMonto() {
		return monto;
	}


	public void setMonto(String monto) {
		this.monto = monto;
	}


}
