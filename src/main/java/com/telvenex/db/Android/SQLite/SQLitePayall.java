package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper for the recargatePV.db file. Raising DATABASE_VERSION makes existing installs run
 * onUpgrade on their next open.
 */
public class SQLitePayall extends SQLiteOpenHelper{

	private static final String DB_NAME = "recargatePV.db";
	private static final int DATABASE_VERSION = 7;
	private static SQLitePayall instance;
	public SQLiteDatabase database;
	Context context;

	public SQLitePayall(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	public static SQLitePayall getInstance(Context context) {
		// Singleton
		if (instance == null)
			instance = new SQLitePayall(context);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Runs only when the database file does not exist yet. Fresh installs get the full current
		// schema here and never pass through onUpgrade.
		database.execSQL(SQLitePayallSettings.createScript());
		database.execSQL(SQLitePayallSettings.firstSet());
		database.execSQL(SQLiteTransaccion.crearTabla());
		database.execSQL(SQLiteCompra.createScript());
		System.out.println("Base de Datos Creada");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this check
		// always holds. An older file gets each column that onCreate makes and it lacks (in the
		// order getSettings reads them), so one that already has a column is left as it is.
		if (oldVersion<newVersion) {
			if (!tieneColumna(database, "settingmachine", "segundos")) {
				database.execSQL(SQLitePayallSettings.updateTable());
				database.execSQL(SQLitePayallSettings.asignarTiempo());
			}
			if (!tieneColumna(database, "settingmachine", "diferida_automatica")) {
				database.execSQL(SQLitePayallSettings.updateTable2());
			}
			if (!tieneColumna(database, "settingmachine", "IMEI")) {
				database.execSQL(SQLitePayallSettings.updateImeiSettings());
			}
			if (!tieneColumna(database, SQLiteTransaccion.TABLE_NAME, SQLiteTransaccion.FIELD_SALDO_DIS)) {
				database.execSQL(SQLiteTransaccion.updateTableSaldo());
			}
		}
	}

	private static boolean tieneColumna(SQLiteDatabase database, String tabla, String columna) {
		Cursor cursor = database.rawQuery("SELECT * FROM " + tabla + " LIMIT 0", null);
		boolean tiene = cursor.getColumnIndex(columna) >= 0;
		cursor.close();
		return tiene;
	}
}
