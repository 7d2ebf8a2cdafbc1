package com.telvenex.tipo;

import java.math.BigDecimal;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class RemesaTipo extends SolicitudTipo {
	
	private String account;
	private RemesaTasa tasa;
	private Beneficiary sender;
	private Beneficiary receiver;
	private String uniq;
	private String mti = "";
	
	
	private String idPV = "";
	private String monto = "";
	
	private String cod_producto;
	
	private String id_producto;
	
	private String uuid;
	private String idUsuario;

	/**
	 * Field initialisers run before this body even though they are declared below, so "remesa" is
	 * kept.
	 */
	public RemesaTipo(){
		this.setTipo_operacion("remesa");
	}
	public RemesaTipo(String idPV){
		this.setIdPV(idPV);
		this.setTipo_operacion("remesa");
	}
	
	public RemesaTipo(ISOMsg m){
		
		try {
			// Field 4 is in cents, read exactly. For example, "000000010050" is stored as the
			// string "100.50".
			String monto = new BigDecimal(m.getString(4)).movePointLeft(2).toPlainString();
			this.setUniq(m.getString(37));
			this.setMti(m.getMTI());
			this.setMonto(monto);
			this.setTipo_operacion(m.getString("62.2"));
			this.setIdPV(m.getString("62.3"));
			// After setIdPV, so the uuid from 62.1 replaces the one it generates.
			this.setUuid(m.getString("62.1"));
			this.setOperadora(m.getString("62.4"));
			this.setCod_producto(m.getString("62.5"));
			this.setTelefono(m.getString("62.6"));
		} catch (ISOException e) {
			// fields read before the failure are kept
		}
		
	}
	
	
	private String telefono = "";
	private String operadora = "";
	private String tipo_operacion = "";
	
	public String getUniq() {
		return uniq;
	}


	public void setUniq(String uniq) {
		this.uniq = uniq;
	}


	public String getIdPV() {
		return idPV;
	}

	/**
	 * Uses different widths from RecargaTipo: the id is padded to 16 for idPV, the uuid takes its
	 * last 5 characters, zero-padded, and the timestamp is padded to 14. For example, id "42" at
	 * 1234567890123 ms gives "00042_01234567890123".
	 */
	public void setIdPV(String id) {
		// Only an id longer than 16 characters throws, and idPV is then left unchanged.
		String uuid = "";
		try {
			String timestamp = String.valueOf(System.currentTimeMillis());
		    timestamp = ISOUtil.zeropad(timestamp, 14);
			// uuid is the short point-of-sale id joined with the current timestamp
			uuid = ISOUtil.takeLastN(id, 5)+"_"+timestamp;
            this.idPV = ISOUtil.zeropad(id, 16);
		} catch (ISOException e) {
			e.printStackTrace();
		}
		
		this.setUuid(uuid);
	}

	public String getMonto() {
		return monto;
	}


	public void setMonto(String monto) {
		this.monto = monto;
	}


	public String getTelefono() {
		return telefono;
	}


	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}


	public String getOperadora() {
		return operadora;
	}


	public void setOperadora(String operadora) {
		this.operadora = operadora;
	}


	public String getTipo_operacion() {
		return tipo_operacion;
	}


	public void setTipo_operacion(String tipo_operacion) {
		this.tipo_operacion = tipo_operacion;
	}


	public String getCod_producto() {
		return cod_producto;
	}


	public void setCod_producto(String cod_producto) {
		this.cod_producto = cod_producto;
	}


	public String getMti() {
		return mti;
	}


	public void setMti(String mti) {
		this.mti = mti;
	}
	
	

public String getId_producto() {
		return id_producto;
	}


	public void setId_producto(String id_producto) {
		this.id_producto = id_producto;
	}


public String getUuid() {
	return uuid;
}


public void setUuid(String uuid) {
	this.uuid = uuid;
}


public String getIdUsuario() {
	return idUsuario;
}


public void setIdUsuario(String idUsuario) {
	this.idUsuario = idUsuario;
}
public Beneficiary getSender() {
	return sender;
}
public void setSender(Beneficiary sender) {
	this.sender = sender;
}
public Beneficiary getReceiver() {
	return receiver;
}
public void setReceiver(Beneficiary receiver) {
	this.receiver = receiver;
}
public String getAccount() {
	return account;
}
public void setAccount(String account) {
	this.account = account;
}
public RemesaTasa getTasa() {
	return tasa;
}
public void setTasa(RemesaTasa tasa) {
	this.tasa = tasa;
}
	
	
	
	

}
