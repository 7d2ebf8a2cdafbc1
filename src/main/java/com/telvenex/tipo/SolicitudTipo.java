package com.telvenex.tipo;

/**
 * Base of every request: the host and port it goes to, and the PIN, MAC and IMEI of the point of
 * sale that sends it.
 */
public class SolicitudTipo {

	private String host;
	private int puerto;
	private String pin;
	private String mac;
	private String IMEI;

	public SolicitudTipo() {
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public int getPuerto() {
		return puerto;
	}

	public void setPuerto(int puerto) {
		this.puerto = puerto;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIMEI() {
		return IMEI;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}
}
