/*
 * Reads bank account rows from the air_cuentas table, using the database opened through
 * SQLitePayallUI, and returns them as CuentaBanco objects. One cached instance is reused until its
 * database is found closed, and then getInstance builds a new one.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvenex.CuentaBanco;

import java.util.ArrayList;

public class SQLitePayallCuentas {

  public SQLitePayallUI dbPayall;
  SQLiteDatabase database;

  private static SQLitePayallCuentas instance;

  public static SQLitePayallCuentas getInstance(Context context) {
    // Singleton
    if (instance == null || !instance.database.isOpen())
      instance = new SQLitePayallCuentas(context);
    return instance;
  }

  public SQLitePayallCuentas(Context context) {
    dbPayall = SQLitePayallUI.getInstance(context);
    database = dbPayall.getWritableDatabase();
  }

  public ArrayList<CuentaBanco> getListadoCuentas() {
    String topSql = "select id,tipo, numero, banco,codigo from air_cuentas";
    Cursor cursor = database.rawQuery(topSql, null);
    ArrayList<CuentaBanco> listado = new ArrayList<CuentaBanco>();
    cursor.moveToFirst();
    // An empty table gives a count of 0, so the loop never runs and an empty list is returned.
    // Columns are read by position, in the order the select names them.
    for (int i = 0; i < cursor.getCount(); i++) {
      CuentaBanco cuentaBanco = new CuentaBanco();
      cuentaBanco.setId(cursor.getInt(0));
      cuentaBanco.setTipo(cursor.getString(1));
      cuentaBanco.setNumero(cursor.getString(2));
      cuentaBanco.setBanco(cursor.getString(3));
      cuentaBanco.setCodigo(cursor.getString(4));
      listado.add(cuentaBanco);
      cursor.moveToNext();
    }
    cursor.close();
    return listado;
  }

}
