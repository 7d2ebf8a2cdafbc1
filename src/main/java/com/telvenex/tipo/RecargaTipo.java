/*
 * Carries a top-up request and derives a transaction uuid from the point-of-sale id. The message
 * constructor pulls the amount, reference, MTI, operation type and field 62 subfields, calling
 * setIdPV before setUuid because setIdPV overwrites uuid with a generated value. The no-arg
 * constructor creates an empty ISOMsg, the idPV constructor leaves it null, and both set the
 * operation type to "recarga". Any later setIdPV call replaces the uuid again, so a caller that
 * supplies its own uuid must set it after the id.
 */
package com.telvenex.tipo;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class RecargaTipo extends SolicitudTipo {

    /**
     * Decimal amount after currency conversion, not the raw cents text of field 4.
     */
    private double monto;
    private String uniq;
    /**
     * These start as "" so their getters return empty text before any message is read; the other
     * string fields start null.
     */
    private String idPV = "";
    private String telefono = "";
    private String operadora = "";
    private String tipo_operacion = "";
    private String cod_producto;
    private String mti = "";
    private String id_producto;
    private String uuid;
    private String idUsuario;
    private String documento;
    private String nacionalidad;
    /**
     * Created empty only by the no-arg constructor; the other constructors leave it null until
     * setIsoMsg is called.
     */
    private ISOMsg isoMsg;
    private String versionApp = "";
    
    
	public String getVersionApp() {
		return versionApp;
	}
	public void setVersionApp(String versionApp) {
		this.versionApp = versionApp;
	}
	public String getDocumento() {
		return documento;
	}
	public void setDocumento(String documento) {
		this.documento = documento;
	}
	public String getNacionalidad() {
		return nacionalidad;
	}
	public void setNacionalidad(String nacionalidad) {
		this.nacionalidad = nacionalidad;
	}
	public RecargaTipo(){
    	super();
    	this.isoMsg = new ISOMsg();
    	this.setTipo_operacion("recarga");
    }
    
    /**
     * The id goes through setIdPV, so it is padded to 16 and a uuid is generated from it.
     */
    public RecargaTipo(String idPV){
    	this.setIdPV(idPV);
    	this.setTipo_operacion("recarga");
    }
    
    public RecargaTipo(ISOMsg m){
    	try {
            // Converted before anything is set, so a failed conversion leaves every field at its
            // default. VEF has two minor digits: "000000012345" becomes 123.45.
            double montorecarga = ISOCurrency.convertFromIsoMsg(m.getString(4), "VEF");
    		this.setUniq(m.getString(37));
    		this.setMti(m.getMTI());
    		this.setMonto(montorecarga);
    		// The operation type comes from the message, so "recarga" is not set on this path.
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
	 * Pads the id to 16 for idPV; the uuid prefix is its last 6 characters, zero-padded. For
	 * example, id "42" or "0000000000000042" at 1234567890123 ms gives uuid "000042_1234567890123".
	 */
	public void setIdPV(String id) {
		// Only an id longer than 16 characters throws, and idPV then keeps its previous value.
		String uuid = "";
		try {
			// Padding to 13 digits keeps the part after the underscore a fixed width.
			String timestamp = String.valueOf(System.currentTimeMillis());
		    timestamp = ISOUtil.zeropad(timestamp, 13);
			// uuid is the short point-of-sale id joined with the current timestamp
			uuid = ISOUtil.takeLastN(id, 6)+"_"+timestamp;
            this.idPV = ISOUtil.zeropad(id, 16);
		} catch (ISOException e) {
			e.printStackTrace();
		}
		
		// Runs even when padding the id throws; the uuid is built before that padding, so an id
		// over 16 characters still yields a uuid from its last 6 characters.
		this.setUuid(uuid);
	}

	public double getMonto() {
		return monto;
	}


	public void setMonto(double monto) {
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


/**
 * Null unless the no-arg constructor created it or setIsoMsg was called.
 */
public ISOMsg getIsoMsg() {
	return isoMsg;
}


public void setIsoMsg(ISOMsg isoMsg) {
	this.isoMsg = isoMsg;
}
	
	

}
