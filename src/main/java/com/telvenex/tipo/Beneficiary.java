package com.telvenex.tipo;

/**
 * A party of a remittance (RemesaTipo sender or receiver), as field 64 carries it.
 */
public class Beneficiary {

	private String name;
	private String document;
	private String phone;
	private String email;

	public String getName() {
		return name;
	}

	public String getDocument() {
		return document;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}
}
