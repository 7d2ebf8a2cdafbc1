package com.telvenex.tipo;

/**
 * Reply to a Pin request: success is set only for an approved reply (code 00).
 */
public class PinTipoResponse {

	private boolean success = false;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
