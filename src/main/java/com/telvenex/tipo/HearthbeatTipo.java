/*
 * Heartbeat request: a ValidacionTipo whose message type defaults to "001".
 */
package com.telvenex.tipo;

public class HearthbeatTipo extends ValidacionTipo {
	
	private String msgtype = "001"; 
	
	public HearthbeatTipo(){
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}
}
