/*
 * Holds the result of an activation: a point-of-sale id, a pin and an activado flag that starts
 * false. The two public constants pair the id with field 41 and the pin with subfield 62.11.
 */
package com.telvenex.tipo;

public class ActivacionTipoResponse {
	
	public static String FIELD_IDPV = "41";
	public static String FIELD_PIN = "62.11";
	
	private String idPV;
	private String pin;
	private boolean activado = false;
	
	public boolean isActivado() {
		return activado;
	}

	public void setActivado(boolean activado) {
		this.activado = activado;
	}

	public String getIdPV() {
		return idPV;
	}

	public void setIdPV(String idPV) {
		this.idPV = idPV;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

}
