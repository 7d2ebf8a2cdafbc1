/*
 * Reads the data and app version strings from the air_info table through the SQLitePayallUI
 * database. A cached instance is reused and is rebuilt once its connection is closed.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLitePayallInfo {

  public SQLitePayallUI dbPayall;
  SQLiteDatabase database;

  private static SQLitePayallInfo instance;

  public static SQLitePayallInfo getInstance(Context context) {
    // Singleton
    if (instance == null || !instance.database.isOpen())
      instance = new SQLitePayallInfo(context);
    return instance;
  }

  public SQLitePayallInfo(Context context) {
    dbPayall = SQLitePayallUI.getInstance(context);
    database = dbPayall.getWritableDatabase();
  }

  /**
   * Only the first row is read. If the table is empty or missing, the exception is printed and the
   * empty string is returned.
   */
  public String getVersionDB() {
    String v = "";
    try {
      String topSql = "select id, dataVersion, appVersion from air_info";
      Cursor cursor = database.rawQuery(topSql, null);
      cursor.moveToFirst();
      v = cursor.getString(1);
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return v;
  }

  /**
   * Runs the same query as getVersionDB but takes column 2, appVersion, instead of column 1.
   */
  public String getVersionAPP() {
    String v = "";
    try {
      String topSql = "select id, dataVersion, appVersion from air_info";
      Cursor cursor = database.rawQuery(topSql, null);
      cursor.moveToFirst();
      v = cursor.getString(2);
      cursor.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return v;
  }

}
