/*
 * Looks up the message text for a code in the air_codigos table through the SQLitePayallUI
 * database. A cached instance is reused and is rebuilt once its connection is closed.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLitePayallMensajeCodigos {

  public SQLitePayallUI dbPayall;
  SQLiteDatabase database;

  private static SQLitePayallMensajeCodigos instance;

  public static SQLitePayallMensajeCodigos getInstance(Context context) {
    // Singleton
    if (instance == null || !instance.database.isOpen())
      instance = new SQLitePayallMensajeCodigos(context);
    return instance;
  }

  public SQLitePayallMensajeCodigos(Context context) {
    this.dbPayall = SQLitePayallUI.getInstance(context);
    this.database = dbPayall.getWritableDatabase();
  }

  /**
   * With no matching row, the empty string is returned. With several matches, only the first row's
   * mensaje is returned. String.valueOf sends a null codigo as the text null.
   */
  public String getMensajeCodigo(String codigo) {
    String v = "";
    String topSql = "select id, codigo, mensaje  from air_codigos where codigo == ?";
    Cursor cursor = database.rawQuery(topSql, new String[]{String.valueOf(codigo)});
    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      v  = cursor.getString(2);
      cursor.close();
    }
    return  v;
  }
}
