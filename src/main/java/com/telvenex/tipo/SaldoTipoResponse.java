/*
 * Holds a balance answer: the point-of-sale id and an available balance that stays 0 until set.
 */
package com.telvenex.tipo;

public class SaldoTipoResponse {
	
	private String idPV;
	private double saldo_disponible = 0;

	public String getIdPV() {
		return idPV;
	}

	public void setIdPV(String idPV) {
		this.idPV = idPV;
	}

	public double getSaldo_disponible() {
		return saldo_disponible;
	}

	public void setSaldo_disponible(double saldo_disponible) {
		this.saldo_disponible = saldo_disponible;
	}

}
