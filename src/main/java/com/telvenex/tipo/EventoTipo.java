/*
 * Carries an event report from a point of sale. The message constructor pads the id from 62.3 to
 * 16 characters and sets pin, mac and IMEI from 62.11 to 62.13, each of which must be present
 * because it is trimmed. The event text is set only through setEvento.
 */
package com.telvenex.tipo;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.ISOUtil;

public class EventoTipo extends SolicitudTipo  {

	private String idPV;
	private String evento;
	
	
	public EventoTipo() {
		
	}

	public EventoTipo(ISOMsg m, String accion) {
		this.setIdPV(m.getString("62.3"));
		this.setPin(m.getString("62.11").trim());
		this.setMac(m.getString("62.12").trim());
		this.setIMEI(m.getString("62.13").trim());
	}
	
	public String getIdPV() {
		return idPV;
	}

	public void setIdPV(String id) {
		String idPv = id;
		try {
			// Left-pads with zeros to 16; a longer id throws and is stored as given.
			idPv = ISOUtil.zeropad(id, 16);
			
		} catch (ISOException e) {
			e.printStackTrace();
		}
		
		this.idPV = idPv;
	}



	public String getEvento() {
		return evento;
	}



	public void setEvento(String evento) {
		this.evento = evento;
	}
	
}
