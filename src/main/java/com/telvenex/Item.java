/*
 * Holds the data for one selectable entry: an image, title, id and parent id, a digit count,
 * minimum, maximum and multiple amounts, a code, a cobro_tasa flag and razon_social. Every setter
 * stores its value as given, with no checks.
 */
package com.telvenex;

import android.graphics.Bitmap;

public class Item {

	private Bitmap image;
	private String title;
	private int id;
	private int padre;
	/**
	 * Until set, the numeric fields read 0, cobro_tasa reads false, and the object fields read
	 * null.
	 */
	private int servicio_digitos;
	/**
	 * The amounts are doubles. Nothing here keeps monto_minimo at or below monto_maximo, or ties
	 * either one to monto_multiplo.
	 */
	private double monto_minimo;
	private double monto_maximo;
	private double monto_multiplo;
	private String codigo;
	private boolean cobro_tasa;
	private String razon_social;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPadre() {
		return padre;
	}

	public void setPadre(int padre) {
		this.padre = padre;
	}

	public Bitmap getImage() {
		return image;
	}
	
	public void setImage(Bitmap image) {
		this.image = image;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getServicio_digitos() {
		return servicio_digitos;
	}

	public void setServicio_digitos(int servicio_digitos) {
		this.servicio_digitos = servicio_digitos;
	}

	public double getMonto_minimo() {
		return monto_minimo;
	}

	public void setMonto_minimo(double monto_minimo) {
		this.monto_minimo = monto_minimo;
	}

	public double getMonto_maximo() {
		return monto_maximo;
	}

	public void setMonto_maximo(double monto_maximo) {
		this.monto_maximo = monto_maximo;
	}

	public double getMonto_multiplo() {
		return monto_multiplo;
	}

	public void setMonto_multiplo(double monto_multiplo) {
		this.monto_multiplo = monto_multiplo;
	}

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public boolean isCobro_tasa() {
		return cobro_tasa;
	}

	public void setCobro_tasa(boolean cobro_tasa) {
		this.cobro_tasa = cobro_tasa;
	}

	public String getRazon_social() {
		return razon_social;
	}

	public void setRazon_social(String razon_social) {
		this.razon_social = razon_social;
	}
}
