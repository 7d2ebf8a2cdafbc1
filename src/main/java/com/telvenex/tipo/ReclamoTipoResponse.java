package com.telvenex.tipo;

/**
 * Reply to a claim: on approval the response code (field 39) and approval code (field 81).
 */
public class ReclamoTipoResponse {

	private boolean success = false;
	private String codigo_respuesta;
	private String codigo_aprobacion;

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setCodigo_respuesta(String codigo_respuesta) {
		this.codigo_respuesta = codigo_respuesta;
	}

	public void setCodigo_aprobacion(String codigo_aprobacion) {
		this.codigo_aprobacion = codigo_aprobacion;
	}
}
