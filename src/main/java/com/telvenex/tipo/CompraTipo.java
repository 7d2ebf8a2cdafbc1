/*
 * Carries a purchase request. The message constructor reads the amount from field 4 and the
 * point-of-sale id and account from subfields 62.3 and 62.5; date and receipt are set only through
 * setters. The amount string has two formats: the constructor stores a decimal such as "123.45",
 * while setMonto stores whole cents such as "12345", so a reader must know which path filled it.
 */
package com.telvenex.tipo;

import java.math.BigDecimal;
import java.util.Date;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class CompraTipo extends SolicitudTipo {
	private Date fecha;
	private String comprobante;
	private String cuenta;
	private String idPV;
	private String monto;
	
	
	public CompraTipo() {
}
	public CompraTipo(ISOMsg m){
		
		// Field 4 holds the amount in cents, read exactly. For example, "000000012345"
		// becomes 123.45.
		String monto = new BigDecimal(m.getString(4)).movePointLeft(2).toPlainString();
		this.setIdPV(m.getString("62.3"));
		// Assigned directly rather than through setMonto, so the decimal point is kept.
		this.monto = monto;
		this.setCuenta(m.getString("62.5"));
	}
	
	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}

	public String getComprobante() {
		return comprobante;
	}

	public void setComprobante(String comprobante) {
		this.comprobante = comprobante;
	}

	public String getCuenta() {
		return cuenta;
	}

	public void setCuenta(String cuenta) {
		this.cuenta = cuenta;
	}

	public String getIdPV() {
		return idPV;
	}

	public void setIdPV(String id) {
		String idPv = id;
		try {
			// Left-pads with zeros to 16 characters; an id longer than 16 throws, and the unpadded
			// id is stored instead.
			idPv = ISOUtil.zeropad(id, 16);
			
		} catch (ISOException e) {
			e.printStackTrace();
		}
		
		this.idPV = idPv;
	}

	public String getMonto() {
		return this.monto;
	}

	

	public void setMonto(String montoValor) {
		// Rounds to two decimals and then strips the separator: "7.5" becomes "7.50" and then
		// "750". Removing commas too covers locales whose decimal separator is a comma.
		String valor = String.format("%.2f", Double.valueOf(montoValor));
		valor = valor.replace(",", "");
		valor = valor.replace(".", "");
		System.out.println("MONTOOOOOOOOOOOOOOOOOOO::"+valor);
		this.monto = valor;
	}
	

}
