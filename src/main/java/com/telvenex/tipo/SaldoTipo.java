/*
 * Builds a balance query request that keeps only the point-of-sale id from subfield 62.3,
 * left-padded with zeros to 16 characters.
 */
package com.telvenex.tipo;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class SaldoTipo extends SolicitudTipo {
	
	
	
	private String idPV ;

	
	
	public SaldoTipo(){
	}
	
	public SaldoTipo(ISOMsg m){
		this.setIdPV(m.getString("62.3"));
		
	}


	public String getIdPV() {
		return idPV;
	}

	public void setIdPV(String idPV) {
		String idP = idPV;
		try {
			// An id longer than 16 characters throws, and the unpadded id is stored.
			idP = ISOUtil.zeropad(idPV, 16);
		} catch (ISOException e) {
			e.printStackTrace();
		}
		this.idPV = idP;
		
	}
	
	

}
