/*
 * Holds one product's settings as plain fields: identifier and code strings, a unit value and an
 * amount, several label and message texts, and a set of boolean switches. Each getter and setter
 * reads or writes its field directly, with no validation or conversion, and nothing here links one
 * field to another. Until a setter runs, strings are null, booleans are false and numbers are
 * zero.
 */
package com.telvenex.db.Android.Document;

public class ProductoGui {
  /**
   * These fields have package access, so other classes in this package can read and write them
   * without going through the accessors.
   */
  String id;
  String id_producto;
  String codigo_pos;

  /**
   * The boolean fields are independent of each other. Setting one never changes another, so any
   * combination can be stored, including all of them true.
   */
  boolean en_unidades;
  /**
   * valor_unidad is an int, so it holds only whole numbers. A fractional value such as 2.5 fits
   * only in monto_recarga, which is a double.
   */
  int valor_unidad;
  String label_monto;
  String label_monto_recarga;
  String label_telefono;
  String mensaje;
  double monto_recarga;

  boolean ocultar_monto;
  boolean es_decimal;
  boolean monto_unico;
  boolean consulta_saldo;
  String text_buttom_recarga;
  String info_url;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getId_producto() {
    return id_producto;
  }

  public String getCodigo_pos() {
    return codigo_pos;
  }

  public void setCodigo_pos(String codigo_pos) {
    this.codigo_pos = codigo_pos;
  }


  /**
   * This setter sits apart from getId_producto but writes the same field that getter returns.
   */
  public void setId_producto(String id_producto) {
    this.id_producto = id_producto;
  }

  public boolean isEn_unidades() {
    return en_unidades;
  }

  public void setEn_unidades(boolean en_unidades) {
    this.en_unidades = en_unidades;
  }

  public boolean isMonto_unico() {
    return monto_unico;
  }

  public void setMonto_unico(boolean monto_unico) {
    this.monto_unico = monto_unico;
  }


  public boolean isConsulta_saldo() {
    return consulta_saldo;
  }

  public void setConsulta_saldo(boolean consulta_saldo) {
    this.consulta_saldo = consulta_saldo;
  }

  public boolean isEs_decimal() {
    return es_decimal;
  }

  public void setEs_decimal(boolean es_decimal) {
    this.es_decimal = es_decimal;
  }

  public String getText_buttom_recarga() {
    return text_buttom_recarga;
  }

  public void setText_buttom_recarga(String text_buttom_recarga) {
    this.text_buttom_recarga = text_buttom_recarga;
  }

  public int getValor_unidad() {
    return valor_unidad;
  }

  public void setValor_unidad(int valor_unidad) {
    this.valor_unidad = valor_unidad;
  }

  public String getLabel_monto() {
    return label_monto;
  }

  public void setLabel_monto(String label_monto) {
    this.label_monto = label_monto;
  }

  public String getLabel_monto_recarga() {
    return label_monto_recarga;
  }

  public void setLabel_monto_recarga(String label_monto_recarga) {
    this.label_monto_recarga = label_monto_recarga;
  }

  public String getLabel_telefono() {
    return label_telefono;
  }

  public void setLabel_telefono(String label_telefono) {
    this.label_telefono = label_telefono;
  }

  public String getMensaje() {
    return mensaje;
  }

  public void setMensaje(String mensaje) {
    this.mensaje = mensaje;
  }

  public double getMonto_recarga() {
    return monto_recarga;
  }

  public void setMonto_recarga(double monto_recarga) {
    this.monto_recarga = monto_recarga;
  }


  public boolean isOcultar_monto() {
    return ocultar_monto;
  }

  public void setOcultar_monto(boolean ocultar_monto) {
    this.ocultar_monto = ocultar_monto;
  }

  public String getInfo_url() {
    return info_url;
  }

  public void setInfo_url(String info_url) {
    this.info_url = info_url;
  }

}
