/*
 * Pairs two identifying strings for a machine, each with a getter and setter; both stay null until
 * set.
 */
package com.telvenex.db.PC.SQLite.Document;

public class Machine {

	private String codigo_sap;
	private String codigo_uid;
	
	public String getCodigo_sap() {
		return codigo_sap;
	}
	public void setCodigo_sap(String codigo_sap) {
		this.codigo_sap = codigo_sap;
	}
	public String getCodigo_uid() {
		return codigo_uid;
	}
	public void setCodigo_uid(String codigo_uid) {
		this.codigo_uid = codigo_uid;
	}
	
	
}
