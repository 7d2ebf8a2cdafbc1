/*
 * Builds an activation request: the no-arg constructor presets the "activar" action, while the
 * message constructor reads the action, pin, mac and IMEI from subfields 62.2 and 62.11 to 62.13
 * and sets no point-of-sale id.
 */
package com.telvenex.tipo;

import org.jpos.iso.ISOMsg;

public class ActivacionTipo extends ValidacionTipo{
	
	
	public static final String ACCION_ACTIVAR = "activar";
	
	public ActivacionTipo(){
		this.setAccion(ACCION_ACTIVAR);
	}
	
	public ActivacionTipo(ISOMsg m){
		this.setAccion(m.getString("62.2").trim());
		this.setPin(m.getString("62.11").trim());
		this.setMac(m.getString("62.12").trim());
		this.setIMEI(m.getString("62.13").trim());
	}

}
