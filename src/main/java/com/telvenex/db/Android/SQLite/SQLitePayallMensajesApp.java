/*
 * Fetches the ES text for one code from the air_mensajes table through SQLitePayallUI. A cached
 * instance is reused until its connection closes.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLitePayallMensajesApp {

  public SQLitePayallUI dbPayall;
  private final SQLiteDatabase database;

  private static SQLitePayallMensajesApp instance;

  public static SQLitePayallMensajesApp getInstance(Context context) {
    if (instance == null || !instance.database.isOpen())
      instance = new SQLitePayallMensajesApp(context);
    return instance;
  }

  public SQLitePayallMensajesApp(Context context) {
    this.dbPayall = SQLitePayallUI.getInstance(context);
    this.database = dbPayall.getWritableDatabase();
  }

  /**
   * Only the first matching row is read, and the value comes from the ES column, which is index 2
   * of the select. String.valueOf sends a null codigo as the text null.
   */
  public String getData(String codigo) {
    String topSql = "select id, codigo, ES  from air_mensajes where codigo == ?";
    Cursor cursor = database.rawQuery(topSql, new String[]{String.valueOf(codigo)});
    cursor.moveToFirst();
    String mensaje = cursor.getString(2);
    cursor.close();
    return mensaje;
  }

}
