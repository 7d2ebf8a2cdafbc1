/*
 * Builds a pin reset request: the no-arg constructor presets "reset", while the message
 * constructor reads the action, the padded id, the pin, mac and IMEI, and takes the new pin from
 * subfield 62.6. Every subfield except 62.3 must be present, since each is trimmed.
 */
package com.telvenex.tipo;

import org.jpos.iso.ISOMsg;

public class PinTipo extends ValidacionTipo {
	
	public static final String ACCION_RESET = "reset";
	
    private String pinUpdate;
	
	public PinTipo(){
		this.setAccion(ACCION_RESET);
	}

	public PinTipo(ISOMsg m){
		this.setAccion(m.getString("62.2").trim());
		this.setidPV(m.getString("62.3"));
		this.setPin(m.getString("62.11").trim());
		this.setMac(m.getString("62.12").trim());
		this.setIMEI(m.getString("62.13").trim());
		this.setPinUpdate(m.getString("62.6").trim());
	}

	public String getPinUpdate() {
		return pinUpdate;
	}

	public void setPinUpdate(String pinUpdate) {
		this.pinUpdate = pinUpdate;
	}

}
