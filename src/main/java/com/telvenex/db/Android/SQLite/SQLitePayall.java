package com.telvenex.db.Android.SQLite;

import android.content.Context;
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
		// always holds. Every older version gets the same single statement.
		if (oldVersion<newVersion) {
			database.execSQL(SQLiteTransaccion.updateTableSaldo());
		}
	}
}
