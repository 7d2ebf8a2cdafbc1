/*
 * Describes one service entry: numeric id and parent id, a product id, title, entity and
 * valid-numbers strings, minimum, maximum and multiple amounts, a digit count and an optional
 * bitmap. SQLitePayallIsoMensajes.getData(int) builds these with the no-argument constructor and
 * the setters. It maps the descripcion column to title and leaves image null. The three-argument
 * constructor sets only title and image.
 */
package com.telvenex.db.Android.Document;

import android.content.Context;
import android.graphics.Bitmap;

public class Servicio {

  private String id_producto;
  private String title;
  private String numeros_validos;
  private int monto_minimo;
  private int monto_maximo;
  private int monto_multiplo;
  private int servicio_digitos;

  private int id;
  /**
   * padre is filled from the padre column that getData(int) filters on, so every entry returned by
   * one call carries the same padre value.
   */
  private int padre;
  private Bitmap image;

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

  public String getId_producto() {
    return id_producto;
  }

  public void setId_producto(String id_producto) {
    this.id_producto = id_producto;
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

  public String getNumeros_validos() {
    return numeros_validos;
  }

  public void setNumeros_validos(String numeros_validos) {
    this.numeros_validos = numeros_validos;
  }

  public int getMonto_minimo() {
    return monto_minimo;
  }

  public void setMonto_minimo(int monto_minimo) {
    this.monto_minimo = monto_minimo;
  }

  public int getMonto_maximo() {
    return monto_maximo;
  }

  public void setMonto_maximo(int monto_maximo) {
    this.monto_maximo = monto_maximo;
  }

  public int getMonto_multiplo() {
    return monto_multiplo;
  }

  public void setMonto_multiplo(int monto_multiplo) {
    this.monto_multiplo = monto_multiplo;
  }

  public int getServicio_digitos() {
    return servicio_digitos;
  }

  public void setServicio_digitos(int servicio_digitos) {
    this.servicio_digitos = servicio_digitos;
  }

  public Servicio() { }
  /**
   * Both image and context are dereferenced here, so a null for either throws a
   * NullPointerException before title is set. All other fields keep their defaults.
   */
  public Servicio(String title, Bitmap image,Context context) {
    this.image = image;
    image.getHeight();
    context.getResources().getDisplayMetrics();
    this.title = title;
  }

  /**
   * ente is filled from the ente column by getData(int). It is declared after the constructors but
   * behaves like the other fields.
   */
  private String ente;
  public String getEnte() {
    return ente;
  }

  public void setEnte(String ente) {
    this.ente = ente;
  }
}
