/*
 * Keeps one row of terminal connection and device settings in the settingmachine table, and
 * mirrors it in public static fields that other code reads. The static helpers createScript,
 * firstSet, asignarTiempo and the three ALTER builders return SQL text without running it, and
 * firstSet also seeds the statics. The instance methods run UPDATEs through the writable database
 * opened in the constructor. getSettings copies the stored row into the statics by column
 * position, so the column order in createScript is a contract for it. Of the update methods only
 * updateIMEI also refreshes its static, so the other statics stay stale until getSettings runs
 * again.
 */
package com.telvenex.db.Android.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLitePayallSettings {

	public static String CREATE_SCRIPT;
	public SQLitePayall dbPayall;
	private SQLiteDatabase database;

	/**
	 * Fetches the SQLitePayall helper and opens its writable database once; every instance method
	 * reuses this handle.
	 */
	public SQLitePayallSettings(Context context) {
		super();
		dbPayall = SQLitePayall.getInstance(context);
		database = dbPayall.getWritableDatabase();
	}

	private static SQLitePayallSettings instance = null;

	/**
	 * Builds the shared instance on the first call; later calls return it and ignore their context
	 * argument.
	 */
	public static SQLitePayallSettings getInstance(Context applicationContext) {
		if (instance == null) {
			instance = new SQLitePayallSettings(applicationContext);
		}
		return instance;
	}

	private static final String TABLE_NAME = "settingmachine";

	private static final String FIELD_HOST_RECARGA1 = "host_recarga1";
	private static final String FIELD_PORT_RECARGA1 = "port_recarga1";

	private static final String FIELD_HOST_RECARGA2 = "host_recarga2";
	private static final String FIELD_PORT_RECARGA2 = "port_recarga2";

	private static final String FIELD_HOST_RECARGA3 = "host_recarga3";
	private static final String FIELD_PORT_RECARGA3 = "port_recarga3";

	private static final String FIELD_HOST_CONTROL = "host_control";
	private static final String FIELD_PORT_CONTROL = "port_control";

	private static final String FIELD_PORT_AIR = "port_air";
	private static final String FIELD_PORT_MASTER = "port_master";

	private static final String FIELD_HOST_AIR = "host_air";
	private static final String FIELD_HOST_MASTER = "host_master";
	private static final String FIELD_MAX_SALDO = "max_saldo";

	private static final String FIELD_IDPV = "idPV";
	private static final String FIELD_SEGUNDOS = "segundos";
	private static final String FIELD_PIN = "pin_seguridad";
	private static final String FIELD_TIPOAPP = "tipoApp";
	private static final String FIELD_DIFERIDA = "diferida_automatica";

	private static final String FIELD_IMEI = "IMEI";
	private static final String FIELD_IDCOMPRA = "idcompra";
	private static final String FIELD_FECHACOMPRA = "fechacompra";
	private static final String FIELD_MOVIMIENTOCOMPRA = "movimientocompra";
	private static final String FIELD_MONTOCOMPRA = "montocompra";

	/**
	 * Snapshot of the settings row shared across the app: getSettings fills it from the table,
	 * firstSet seeds part of it, and updateIMEI keeps imei in step.
	 */
	public static int port_recarga1;
	public static int port_recarga2;
	public static int port_recarga3;
	public static int port_control;
	public static int port_air;
	public static int port_master;
	public static int max_saldo; 
	public static String host_recarga1;
	public static String host_recarga2;  //	config
	public static String host_recarga3;
	public static String host_control;//  control
	public static String host_air;	
	public static String host_master;  // master
	public static String idPV;
	public static int	tipoApp;
	public static int	pin_seguridad;
	public static int	diferida_automatica;
	
	public static int	segundos;
	public static String imei;

	private static int puertoAsignar;
	/**
	 * firstSet copies this value into host_recarga3, so any change must happen before firstSet
	 * runs to affect the seeded address.
	 */
	public static String ipAsignar = "203.0.113.10";

	private static int idcompra;
	private static String fechacompra;
	private static String movimientocompra;
	private static int montocompra;

	/**
	 * Expects at least five elements in the order host, port, idPV, pin, IMEI; fewer throw
	 * ArrayIndexOutOfBoundsException. Only pin and IMEI are trimmed, so the port must already be
	 * bare digits or Integer.valueOf throws NumberFormatException. Example: (h, "8001", "P7", " 42
	 * ", " X ") writes port 8001, pin 42 and IMEI "X".
	 */
	public void setSettings(String... data) {
		String host = data[0];
		int port = Integer.valueOf(data[1]);
		String idPV = data[2];
		int pin = Integer.valueOf(data[3].trim());
		String imei = data[4].trim();

		ContentValues values = new ContentValues();
		values.put(FIELD_HOST_RECARGA1, host);
		values.put(FIELD_PORT_RECARGA1, port);
		values.put(FIELD_IDPV, idPV);
		values.put(FIELD_PIN, pin);
		values.put(FIELD_IMEI, imei);

		// A null where clause makes SQLiteDatabase.update change every row; with no row present
		// nothing is written and no error is raised.
		database.update(TABLE_NAME, values, null, null);

	}
	
	/**
	 * Trims before parsing, so " 1234 " stores 1234; a non-numeric pin throws
	 * NumberFormatException before anything is written.
	 */
	public void updatePin(String pin){
		int pinInt = Integer.valueOf(pin.trim());
		ContentValues values = new ContentValues();
		values.put(FIELD_PIN, pinInt);
		database.update(TABLE_NAME, values, null, null);
	}

	public void updateSegundos(int segundos) {
		ContentValues values = new ContentValues();
		values.put(FIELD_SEGUNDOS, segundos);
		database.update(TABLE_NAME, values, null, null);
	}
	public void updateIMEI(String imei) {
		ContentValues values = new ContentValues();
		values.put(FIELD_IMEI, imei);
		database.update(TABLE_NAME, values, null, null);
		// Unlike the other update methods, this one also refreshes the static copy, so readers see
		// the new IMEI without calling getSettings.
		SQLitePayallSettings.imei = imei;
	}
	public void updateTipoApp(int tipo) {
		ContentValues values = new ContentValues();
		values.put(FIELD_TIPOAPP, tipo);
		database.update(TABLE_NAME, values, null, null);
	}
	public void updateDifAutomatica(int diferida) {
		ContentValues values = new ContentValues();
		values.put(FIELD_DIFERIDA, diferida);
		database.update(TABLE_NAME, values, null, null);
	}
	
	/**
	 * Writes the same first three values as setSettings (host, port, idPV) and leaves pin and IMEI
	 * as they are.
	 */
	public void setCompras(String... data) {
		String host = data[0];
		int port = Integer.valueOf(data[1]);
		String idPV = data[2];

		ContentValues values = new ContentValues();
		values.put(FIELD_HOST_RECARGA1, host);
		values.put(FIELD_PORT_RECARGA1, port);
		values.put(FIELD_IDPV, idPV);

		database.update(TABLE_NAME, values, null, null);

	}
	/**
	 * Targets the second host/port pair; data needs at least two elements and a numeric port.
	 */
	public void setConfig(String... data) {

		String host = data[0];
		int port = Integer.valueOf(data[1]);

		ContentValues values = new ContentValues();
		values.put(FIELD_HOST_RECARGA2, host);
		values.put(FIELD_PORT_RECARGA2, port);
		
		database.update(TABLE_NAME, values, null, null);

	}

	/**
	 * Loads the first row of settingmachine into the static fields; the port_master, host_master
	 * and max_saldo columns are not read.
	 */
	public void getSettings() {
		String sql = "SELECT * FROM " + TABLE_NAME + " ";
		Cursor cursor = database.rawQuery(sql, null);
		cursor.moveToFirst();
		
		// Column indices follow the column order in createScript, read through SELECT *: 0-5 are
		// the three host/port pairs, 6-8 and 10 the operator API and catalogue server, and 13-18
		// are idPV, tipoApp, pin_seguridad, segundos, diferida_automatica and IMEI. Reordering
		// createScript shifts every index. An empty table makes these reads throw.
		host_recarga1 = cursor.getString(0);
		port_recarga1 = cursor.getInt(1);
		
		host_recarga2 = cursor.getString(2);
		port_recarga2 = cursor.getInt(3);
		
		host_recarga3 = cursor.getString(4);
		port_recarga3 = cursor.getInt(5);

		host_control = cursor.getString(6);
		port_control = cursor.getInt(7);
		port_air = cursor.getInt(8);
		host_air = cursor.getString(10);
		
		idPV= cursor.getString(13);
		 tipoApp= cursor.getInt(14);
		 pin_seguridad=cursor.getInt(15);
		 segundos=cursor.getInt(16);
		 diferida_automatica=cursor.getInt(17);
		 
		 imei=cursor.getString(18);
		 cursor.close();
	}

	/**
	 * Defines the column order that getSettings reads by index and that firstSet inserts by
	 * position. tipoApp and pin_seguridad are declared TEXT, so SQLite stores the integers written
	 * to them as text, and cursor.getInt converts them back.
	 */
	public static final String createScript() {
		String sqlCreate = "CREATE TABLE " + TABLE_NAME + " (";
		sqlCreate += FIELD_HOST_RECARGA1 + " text";
		sqlCreate += " , " + FIELD_PORT_RECARGA1 + " integer";

		sqlCreate += " , " + FIELD_HOST_RECARGA2 + " TEXT ";
		sqlCreate += ", " + FIELD_PORT_RECARGA2 + " INTEGER  ";
		sqlCreate += ", " + FIELD_HOST_RECARGA3 + " TEXT  ";
		sqlCreate += ", " + FIELD_PORT_RECARGA3 + " INTEGER  ";
		sqlCreate += ", " + FIELD_HOST_CONTROL + " TEXT ";
		sqlCreate += ", " + FIELD_PORT_CONTROL + " INTEGER ";
		sqlCreate += ", " + FIELD_PORT_AIR + " INTEGER  ";
		sqlCreate += ", " + FIELD_PORT_MASTER + " INTEGER  ";

		sqlCreate += ", " + FIELD_HOST_AIR + " TEXT  ";
		sqlCreate += ", " + FIELD_HOST_MASTER + " TEXT  ";
		sqlCreate += ", " + FIELD_MAX_SALDO + " INTEGER  ";

		sqlCreate += ", " + FIELD_IDPV + " TEXT  ";
		sqlCreate += ", " + FIELD_TIPOAPP + " TEXT  ";
		sqlCreate += ", " + FIELD_PIN + " TEXT  ";
		sqlCreate += ", " + FIELD_SEGUNDOS + " INTEGER  ";
		sqlCreate += ", " + FIELD_DIFERIDA + " INTEGER  ";

		sqlCreate += ", " + FIELD_IMEI + " TEXT  ";

		sqlCreate += " ) ";

		return sqlCreate;
	}

	public static String firstSet() {
		String sql = "";
		// These assignments overwrite the shared statics at once, before the returned INSERT is
		// executed by the caller.
		host_recarga1 = "203.0.113.10";
		port_recarga1 = 8001;
		idPV = null;
		
		host_recarga3 = ipAsignar;
		port_recarga3 = 11001;
		host_control = "203.0.113.10";
		port_control = 80;
		host_air = "203.0.113.140";
		port_air = 80;
		tipoApp = 0;
		pin_seguridad = 0;
		segundos = 5;
		diferida_automatica = 1;
		
		// The values are positional and must match all 19 createScript columns in order. String
		// fields other than the four hosts are concatenated unquoted, so a null field becomes the
		// SQL literal null. Integer statics not set here insert as 0.
		sql += "INSERT INTO " + TABLE_NAME + " VALUES(";
		sql += " '" + host_recarga1 + "',";
		sql += port_recarga1 + ", ";

		sql += host_recarga2 + ", ";
		sql += port_recarga2 + ", ";

		sql += "'" + host_recarga3 + "', ";
		sql += port_recarga3 + ", ";

		sql += "'" + host_control + "', ";
		sql += port_control + ", ";

		sql += port_air + ", ";
		sql += port_master + ", ";

		sql += "'" + host_air + "', ";
		sql += host_master + ", ";
		sql += max_saldo + ",";

		sql += idPV + ",";
		sql += tipoApp + ",";
		sql += pin_seguridad + ",";
		sql += segundos + ",";
		sql += diferida_automatica + ",";

		sql += imei;
		sql += " ); ";

		return sql;

	}
	/**
	 * Returns, without running, an UPDATE that sets segundos to 1 on every row.
	 */
	public static String asignarTiempo(){
		String sql ="update  "+TABLE_NAME+" set "+FIELD_SEGUNDOS+"=1";
		return sql;
	}
	
	/**
	 * ADD COLUMN appends after the existing columns. On a table holding the first 16 createScript
	 * columns, getSettings' indices 16-18 line up only if segundos, diferida_automatica and IMEI
	 * are added in that order.
	 */
	public static String updateImeiSettings(){
		String sql = "ALTER table "+ TABLE_NAME +" "
						+" ADD COLUMN "+FIELD_IMEI +" TEXT";		
		return sql;
	}
	
	
	/**
	 * Adds segundos, which getSettings reads at index 16; SQLite rejects the statement with a
	 * duplicate column error if the column already exists.
	 */
	public static String updateTable(){		
		String sql = "ALTER table "+ TABLE_NAME +" "
		+" ADD COLUMN "+FIELD_SEGUNDOS +" INTEGER";
		return sql;
	}
	
	/**
	 * Adds diferida_automatica, read at index 17 once segundos precedes it.
	 */
	public static String updateTable2(){		
		String sql = "ALTER table "+ TABLE_NAME +" "
		+" ADD COLUMN "+FIELD_DIFERIDA +" INTEGER";
		return sql;
	}
	
	
	
}
