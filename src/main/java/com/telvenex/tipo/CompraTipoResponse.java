package com.telvenex.tipo;

/**
 * Reply to a Compra request: success is set only for an approved reply (code 00).
 */
public class CompraTipoResponse {

	private boolean success = false;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
