/*
 * Keeps a local SQLite table of transactions. insert() records a sent row with status 'E'.
 * update(), updateDiferida() and updateDiferidaId() later write the response fields into that row,
 * matched by uuid. Static methods return cursors filtered by day or date range, by status letter
 * ('E', 'C', 'D', 'X') and optionally by operator. All queries go through one static
 * SQLiteDatabase that only the Context constructor assigns, so getInstance(context) must run
 * before any static query. The last values written or read are also kept in public static fields
 * that every caller shares, and crearTabla() and updateTableSaldo() only build SQL text for the
 * database helper to run.
 */
package com.telvenex.db.Android.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvenex.db.Android.Document.ProductoGui;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.jpos.iso.ISODate;
import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;

public class SQLiteTransaccion {

	// Database fields

    public static final String TABLE_NAME = "transaccion";

    // indexes
    public static final String INDEX_ID = "id";
    /**
     * Index names used by crearTabla. The uuid index is unique, so a second row with an existing
     * transaccion_uuid is rejected by SQLite.
     */
    public static final String INDEX_TRANSACCION_UUID = "index_transaccion_uuid";
    public static final String INDEX_TRANSACCION_SEQ = "index_transaccion_seq";
    public static final String INDEX_ID_PV = "index_idPV";

    // fields
    public static final String FIELD_TRANSACCION_ID = "id";
    public static final String FIELD_TRANSACCION_UUID = "transaccion_uuid";
    public static final String FIELD_TRANSACCION_SEQ = "transaccion_seq";
    public static final String FIELD_ID_PV = "idPV";
    public static final String FIELD_AUDIT = "audit";
    public static final String FIELD_MTI_OUT = "mti_out";
    public static final String FIELD_MTI_IN = "mti_in";
    public static final String FIELD_TELEFONO = "telefono";
    public static final String FIELD_MONTO = "monto";
    public static final String FIELD_FECHA_OUT = "fecha_out";
    public static final String FIELD_DIRECTION_OUT = "direction_out";
    public static final String FIELD_DATA_OUT = "data_out";
    public static final String FIELD_FECHA_IN = "fecha_in";
    public static final String FIELD_DIRECTION_IN = "direction_in";
    public static final String FIELD_DATA_IN = "data_in";
    public static final String FIELD_STATUS = "status";
    /**
     * The constant is named HORA but maps to column hora_out, which holds the HH:mm:ss time set in
     * insert; every list query sorts on it in descending order.
     */
    public static final String FIELD_HORA = "hora_out";
    public static final String FIELD_CODIGO_RESPUESTA = "codigo_respuesta";
    public static final String FIELD_CODIGO_APROBACION = "codigo_aprobacion";
    public static final String FIELD_CODIGO_PRODUCTO = "codigo_producto";
    public static final String FIELD_ID_PRODUCTO = "id_producto";
    public static final String FIELD_OPERADORA = "operadora";
    public static final String FIELD_SALDO_DIS = "saldo_disponible";

    /**
     * These static fields mirror the row most recently inserted, updated or read by getConsulta.
     * They are shared by all callers and overwritten on each such call, so read them right after
     * the call that sets them.
     */
    public static String Id;
    public static String transaccion_uuid;
    public static String transaccion_seq;
    public static String idPV;
    public static String audit;
    public static String telefono;
    public static String codigo_respuesta;
    public static String mti_in;
    public static String status;
    public static double monto;
    public static String direction_out, direction_in;
    public static String data_out, data_in;
    public static String fecha_out, fecha_in;
    public static String mti_out;
    public static String codigo_aprobacion;
    public static String codigo_producto, id_producto;
    public static String operadora;
    public static float saldo_disponible;
    /**
     * Static, and assigned only in the Context constructor; every static query dereferences it, so
     * it throws NullPointerException until an instance has been built.
     */
    private static SQLiteDatabase database;
    private static SQLiteTransaccion instance;
    public SQLitePayall dbPayall;

    private Context _context;

    private static float total;

    /**
     * Leaves dbPayall, database and _context unset; only the Context constructor prepares an
     * object that insert and update can use.
     */
    public SQLiteTransaccion() {

    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss, a form SQLite's date() understands,
     * so date(fecha_out) in the queries reduces it to yyyy-MM-dd for day comparisons.
     */
    public static String getFecha() {

        return Utils.setDateFromFormat(new Date(), "yyyy-MM-dd HH:mm:ss");

    }

    /**
     * Each call replaces the static database with the helper's writable database, so constructing
     * directly also changes what the static queries use.
     */
    public SQLiteTransaccion(Context context) {
        dbPayall = SQLitePayall.getInstance(context);
        database = dbPayall.getWritableDatabase();
        _context = context;
    }

    /**
     * Lazily creates one shared instance; only the first call's context is kept and later
     * arguments are ignored.
     */
    public static SQLiteTransaccion getInstance(Context context) {
        if (instance == null)
            instance = new SQLiteTransaccion(context);
        return instance;

    }

    /*
     * Lista las transacciones enviadas de un dia
     */
    public static Cursor getTransaccionesEnviadas(String filterDate) {
        // CursorAdapter requires a column named _id, so the uuid is aliased to it; "*" still
        // returns every column, including the original id and transaccion_uuid.
        String sqlstatement = "select " + FIELD_TRANSACCION_UUID
                + " as _id, "
                + "* "
                + " from " + TABLE_NAME + " where date(" + FIELD_FECHA_OUT
                + ")==date(?)"
                + " and " + FIELD_STATUS + "=='E' order by " + FIELD_HORA + " desc";

        // filterDate is trimmed before binding, and date(?) accepts either a plain day or a full
        // datetime, both reduced to the day; a null filterDate throws NullPointerException here.
        Cursor cursor = database.rawQuery(sqlstatement, new String[]{filterDate.trim()});
        System.out
                .println(sqlstatement);

        // On an empty result moveToFirst returns false and the cursor stays before the first row,
        // so callers must check getCount before reading columns.
        cursor.moveToFirst();
        return cursor;
    }

    /*
     * Lista las transacciones enviadas de un dia por operador
     */
    public static Cursor getTransaccionesEnviadasOperador(String filterDate, String operador) {

        String sqlstatement;
        String[] args;

        if (operador.equals("Todos")) {
            sqlstatement = "select " + FIELD_TRANSACCION_UUID
                    + " as _id, "
                    + "* "
                    + " from " + TABLE_NAME + " where date(" + FIELD_FECHA_OUT
                    + ")==date(?)"
                    + " and " + FIELD_STATUS + "=='E' order by " + FIELD_HORA + " desc";
            args = new String[]{filterDate.trim()};
        } else {
            sqlstatement = "select " + FIELD_TRANSACCION_UUID
                    + " as _id, "
                    + "* "
                    + " from " + TABLE_NAME + " where date(" + FIELD_FECHA_OUT
                    + ")==date(?)"
                    + " and " + FIELD_STATUS + "=='E'" + " and " + FIELD_OPERADORA + "=?" + " order by " + FIELD_HORA + " desc";
            args = new String[]{filterDate.trim(), String.valueOf(operador)};
        }

        Cursor cursor = database.rawQuery(sqlstatement, args);
        System.out
                .println(sqlstatement);

        cursor.moveToFirst();
        return cursor;
    }

    /*
     * Lista las transacciones confirmadas de un dia
     */
    public static Cursor getTransacciones(String filterDate) {
        String sqlstatement = "select " + FIELD_TRANSACCION_UUID
                + " as _id, "
                + "* "
                + " from " + TABLE_NAME + " where date(" + FIELD_FECHA_OUT
                + ")==date(?)"
                + " and " + FIELD_STATUS + "=='C' order by " + FIELD_HORA + " desc";

        Cursor cursor = database.rawQuery(sqlstatement, new String[]{filterDate.trim()});
        System.out
                .println(sqlstatement);

        cursor.moveToFirst();
        return cursor;
    }

    /*
     * Lista las transacciones confirmadas de un dia por operador
     */
    public static Cursor getTransaccionesOperador(String filterDate, String operador) {
        String operadorLower = operador.toLowerCase();
        final String sqlstatement;
        final String[] args;
        if (operador.equals("Todos")) {
            sqlstatement = "select " + FIELD_TRANSACCION_UUID
                    + " as _id, "
                    + "* "
                    + " from " + TABLE_NAME + " where date(" + FIELD_FECHA_OUT
                    + ")==date(?)"
                    + " and " + FIELD_STATUS + "=='C' order by " + FIELD_HORA + " desc";
            args = new String[]{filterDate.trim()};
        } else {
            sqlstatement = "select " + FIELD_TRANSACCION_UUID
                    + " as _id, "
                    + "* "
                    + " from " + TABLE_NAME + " where date(" + FIELD_FECHA_OUT
                    + ")==date(?)"
                    + " and " + FIELD_STATUS + "=='C'" + " and " + FIELD_OPERADORA + "=?" + " order by " + FIELD_HORA + " desc";
            args = new String[]{filterDate.trim(), operadorLower};
        }

        Cursor cursor = database.rawQuery(sqlstatement, args);
        System.out
                .println(sqlstatement);

        cursor.moveToFirst();
        return cursor;

    }

    /*
     * Lista las transacciones confirmadas entre 2 fechas
     */
    public static Cursor getTransaccionesFechas(String dateInitial, String dateLast) {
        // The lower bound goes through date() but the upper bound is compared as raw text against
        // the yyyy-MM-dd day, so a yyyy-MM-dd dateLast includes that whole day. Rows sort by day
        // ascending, then by time descending within each day.
        String sqlstatement = "select " + FIELD_TRANSACCION_UUID
                + " as _id, "
                + "* "
                + " from " + TABLE_NAME + " where " + FIELD_STATUS + "=='C' and date(" + FIELD_FECHA_OUT + ")  between date(?) and (?) "
                + " order by " + "date(" + FIELD_FECHA_OUT + ")," + FIELD_HORA + " desc";

        Cursor cursor = database.rawQuery(sqlstatement, new String[]{dateInitial.trim(), dateLast.trim()});
        System.out
                .println(sqlstatement);

        cursor.moveToFirst();
        return cursor;
    }

    /*
     * Lista las transacciones confirmadas entre 2 fechas por operador
     */
    public static Cursor getTransaccionesFechasOperador(String dateInitial, String dateLast, String operador) {

        final String sqlstatement;
        final String[] args;
        if (operador.equals("Todos")) {
            sqlstatement = "select " + FIELD_TRANSACCION_UUID
                    + " as _id, "
                    + "* "
                    + " from " + TABLE_NAME + " where " + FIELD_STATUS + "=='C' and date(" + FIELD_FECHA_OUT + ")  between date(?) and (?) "
                    + " order by " + "date(" + FIELD_FECHA_OUT + ")," + FIELD_HORA + " desc";
            args = new String[]{dateInitial.trim(), dateLast.trim()};
        } else {
            // Same range and ordering as getTransaccionesFechas, with an exact-match operadora
            // filter added as the third bound argument.
            sqlstatement = "select " + FIELD_TRANSACCION_UUID
                    + " as _id, "
                    + "* "
                    + " from " + TABLE_NAME + " where " + FIELD_STATUS + "=='C' and date(" + FIELD_FECHA_OUT + ")  between date(?) and (?)"
                    + " and " + FIELD_OPERADORA + "=?"
                    + " order by " + "date(" + FIELD_FECHA_OUT + ")," + FIELD_HORA + " desc";
            args = new String[]{dateInitial.trim(), dateLast.trim(), String.valueOf(operador)};
        }

        Cursor cursor = database.rawQuery(sqlstatement, args);
        System.out
                .println(sqlstatement);

        cursor.moveToFirst();
        return cursor;
    }

    /*
     * Lista las transacciones diferidas de un dia
     */
    public static Cursor getTransaccionesdiferidas(String filterDate) {

        // transacciones diferidas que no se pudieron confirmar
        String sqlstatement = "select " + FIELD_TRANSACCION_UUID
                + " as _id, " + "* "
                + " from " + TABLE_NAME + " where " + FIELD_STATUS + "=='D'" + " and date(" + FIELD_FECHA_OUT + ")" + "==date(?)" + " order by " + FIELD_HORA + " desc";

        // Unlike the other day queries, this one prints nothing and still positions the cursor on
        // the first row.
        Cursor cursor = database.rawQuery(sqlstatement, new String[]{filterDate.trim()});

        cursor.moveToFirst();
        return cursor;
    }

    /*
     * Elimina una transaccion diferida por su uuid
     */
    public void eliminarTransaccionesDiferidas(String id) {

        // Matches on uuid alone, so a row of any status is deleted; an unknown uuid deletes
        // nothing.
        String whereClause = "transaccion_uuid=?";
        String[] whereArgs = new String[]{id};
        database.delete(TABLE_NAME, whereClause, whereArgs);

    }

    /*
     * Lista todas las transacciones diferidas
     */
    public static Cursor getTransaccionesDiferidas() {

        // Has no date filter and skips moveToFirst, so the cursor starts before the first row and
        // the caller must move it.
        String sqlStatement = "select " + FIELD_TRANSACCION_UUID + " as _id, " + "* "
                + " from " + TABLE_NAME + " where " + FIELD_STATUS + "=='D' order by " + FIELD_HORA + " desc";

        Cursor cursor = database.rawQuery(sqlStatement, null);
        return cursor;
    }

    /*
     * Total de las transacciones aprobadas de un dia; el resultado de la consulta no se lee
     */
    public static float getTotal(String filterDate) {
        String sqlstatement = "select sum(" + FIELD_MONTO + ") as suma from " + TABLE_NAME + " where " + FIELD_FECHA_OUT + "==? and " + FIELD_CODIGO_RESPUESTA + "=='00'";

        database.rawQuery(sqlstatement, new String[]{filterDate.trim()});

        return total;


    }

    public static float getTotalFechas(String dateInitial, String dateLast) {
        String sqlstatement = "select sum(" + FIELD_MONTO + ") as suma from " + TABLE_NAME + " where " + FIELD_FECHA_OUT + " between ? and ? and " + FIELD_CODIGO_RESPUESTA + "=='00'";

        database.rawQuery(sqlstatement, new String[]{dateInitial.trim(), dateLast.trim()});


        return total;


    }

    /*
     * Lista las transacciones fallidas de un dia
     */
    public static Cursor getTransaccionesFallidas(String filterDate) {
        // String.valueOf turns a null filterDate into the text "null" instead of throwing, unlike
        // the trim() used by the other day queries.
        String sqlstatement = "select  " + FIELD_TRANSACCION_UUID + " as _id, * from " + TABLE_NAME + " where " + FIELD_STATUS + "=='X' and date(" + FIELD_FECHA_OUT + ")==date(?) order by " + FIELD_HORA + " desc";
        Cursor cursor = database.rawQuery(sqlstatement, new String[]{String.valueOf(filterDate)});
        // getCount runs the query, so the printed row count is exact before the cursor is
        // returned.
        System.out.println(cursor.getCount() + " " + sqlstatement);
        cursor.getCount();
        cursor.moveToFirst();
        return cursor;

    }

    /*
     * Lista las transacciones fallidas de un dia por operador
     */
    public static Cursor getTransaccionesFallidasOperador(String filterDate, String operador) {

        final String sqlstatement;
        final String[] args;
        if (operador.equals("Todos")) {
            sqlstatement = "select  " + FIELD_TRANSACCION_UUID + " as _id, * from " + TABLE_NAME + " where " + FIELD_STATUS + "=='X' and date(" + FIELD_FECHA_OUT + ")==date(?) order by " + FIELD_HORA + " desc";
            args = new String[]{String.valueOf(filterDate)};
        } else {
            sqlstatement = "select  " + FIELD_TRANSACCION_UUID + " as _id, * from " + TABLE_NAME + " where " + FIELD_STATUS + "=='X' and date(" + FIELD_FECHA_OUT + ")==date(?) and " + FIELD_OPERADORA + "=? order by " + FIELD_HORA + " desc";
            args = new String[]{String.valueOf(filterDate), String.valueOf(operador)};
        }

        Cursor cursor = database.rawQuery(sqlstatement, args);
        System.out.println(cursor.getCount() + " " + sqlstatement);
        cursor.getCount();
        cursor.moveToFirst();
        return cursor;

    }

	/*
	 * Lee el ultimo registro de la tabla
	 */
    public static void getConsulta() {
        // Takes the last row of an unordered full-table scan and reads columns by position: in
        // crearTabla order index 1 is transaccion_uuid and index 2 is idPV, because index 0 is id.
        // On an empty table moveToLast returns false and getString throws.
        String sqlStement = "select  *  from " + TABLE_NAME;
        Cursor cursor = database.rawQuery(sqlStement, null);
        cursor.moveToLast();
        transaccion_uuid = cursor.getString(1);
        idPV = cursor.getString(2);
    }


    /*
     * Guarda los datos de la respuesta de una transaccion
     */
    public void update(RecargaTipoResponse recargar) {
        // The response's uuid is stored in the static field before the where clause is built from
        // that same field.
        transaccion_uuid = recargar.getUuid();
        ContentValues values = new ContentValues();

        status = recargar.getStatus();

        codigo_respuesta = recargar.getCodigo_respuesta();
        codigo_aprobacion = recargar.getCodigo_aprobacion();
        // The current time is rendered by jPOS ISODate in a fixed GMT-04:30 zone, reparsed by
        // getFecha(String) and stored as Date.toString() text, so fecha_in does not share
        // fecha_out's yyyy-MM-dd HH:mm:ss form.
        fecha_in = getFecha(ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30")));
        saldo_disponible = (float) recargar.getSaldo_disponible();

        values.put(FIELD_CODIGO_RESPUESTA, codigo_respuesta);
        values.put(FIELD_CODIGO_APROBACION, codigo_aprobacion);
        values.put(FIELD_FECHA_IN, fecha_in);
        values.put(FIELD_STATUS, status);
        // Only update writes saldo_disponible; the two deferred-update methods leave that column
        // unchanged.
        values.put(FIELD_SALDO_DIS, saldo_disponible);

        String whereClause = "transaccion_uuid=?";
        String[] whereArgs = new String[]{transaccion_uuid};

        database.update(TABLE_NAME, values, whereClause, whereArgs);
    }

    /*
     * Se actualiza el status de una transaccion dada
     */
    public void updateDiferida(RecargaTipoResponse recargar) {
        transaccion_uuid = recargar.getUuid();
        ContentValues values = new ContentValues();


        codigo_respuesta = recargar.getCodigo_respuesta();
        codigo_aprobacion = recargar.getCodigo_aprobacion();
        fecha_in = getFecha(ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30")));
        // The static fields are refreshed even when isRespond is false; only the columns written
        // to the row depend on it.
        status = recargar.getStatus();

        if (recargar.isRespond()) {
            values.put(FIELD_CODIGO_RESPUESTA, codigo_respuesta);
            values.put(FIELD_CODIGO_APROBACION, codigo_aprobacion);
            values.put(FIELD_FECHA_IN, fecha_in);
            values.put(FIELD_STATUS, status);
        }

        String whereClause = "transaccion_uuid=?";
        String[] whereArgs = new String[]{transaccion_uuid};

        database.update(TABLE_NAME, values, whereClause, whereArgs);
    }


    /*
     * Se actualiza el status de una transaccion dada por su uuid
     */
    public void updateDiferidaId(RecargaTipoResponse recargar, String id) {
        // Same as updateDiferida, but the row comes from the id argument, and the static
        // transaccion_uuid is left untouched.
        ContentValues values = new ContentValues();

        // The static response fields are overwritten here too, even though the row is chosen by
        // the id argument.
        codigo_respuesta = recargar.getCodigo_respuesta();
        codigo_aprobacion = recargar.getCodigo_aprobacion();
        fecha_in = getFecha(ISODate.getDateTime(new Date(), TimeZone.getTimeZone("GMT-04:30")));
        status = recargar.getStatus();

        if (recargar.isRespond()) {
            values.put(FIELD_CODIGO_RESPUESTA, codigo_respuesta);
            values.put(FIELD_CODIGO_APROBACION, codigo_aprobacion);
            values.put(FIELD_FECHA_IN, fecha_in);
            values.put(FIELD_STATUS, status);
        }

        String whereClause = "transaccion_uuid=? ";
        String[] whereArgs = new String[]{id};
        database.update(TABLE_NAME, values, whereClause, whereArgs);
        System.out.println("Actualizo? ");

    }


    /*
     * Guarda una transaccion enviada
     */
    public void insert(RecargaTipo recargar) throws ISOException {

        ContentValues values = new ContentValues();
        // The time of day is taken from its own new Date, separate from fecha_out, and stored in
        // hora_out, which orders every list.
        String hour_out = Utils.setDateFromFormat(new Date(), "HH:mm:ss");

        // The product is looked up by id in the test helper and dereferenced below, so an unknown
        // product id throws NullPointerException. The application context must be the Singleton
        // class, or the cast throws ClassCastException.
        ProductoGui producto = SQLitePayallTest.getInstance(_context).getProductoGui(recargar.getId_producto());
        Singleton singleton = (Singleton) _context.getApplicationContext();

        transaccion_uuid = recargar.getUuid();
        idPV = recargar.getIdPV();
        fecha_out = getFecha();
        telefono = recargar.getTelefono();
        monto = recargar.getMonto();
        // For products that hide the amount, the amount to debit held by the Singleton replaces
        // the amount in the request.
        if (producto.isOcultar_monto()) {
            monto = singleton.getMonto_debitar();
        }
        // Every new row starts as 'E'; the update methods later replace the status with the one
        // from the response.
        status = "E"; //enviada
        codigo_producto = recargar.getCod_producto();
        id_producto = recargar.getId_producto();
        operadora = recargar.getOperadora();
        // These blanks are set only in the static fields and never put into values, so the row's
        // response columns stay NULL until an update writes them.
        codigo_respuesta = " ";
        codigo_aprobacion = " ";


        values.put(FIELD_TRANSACCION_UUID, transaccion_uuid);
        values.put(FIELD_FECHA_OUT, fecha_out);
        values.put(FIELD_ID_PV, idPV);
        values.put(FIELD_STATUS, status);
        values.put(FIELD_MONTO, monto);
        values.put(FIELD_TELEFONO, telefono);
        values.put(FIELD_HORA, hour_out);
        values.put(FIELD_ID_PRODUCTO, id_producto);
        values.put(FIELD_CODIGO_PRODUCTO, codigo_producto);
        values.put(FIELD_OPERADORA, operadora);

        // SQLiteDatabase.insert returns -1 instead of throwing when the row is rejected, for
        // example when the uuid is already stored, and that return value is ignored here.
        database.insert(TABLE_NAME, null, values);
    }


	/*
	 * Inserta un registro diferido fijo
	 */
    public static String insertFirst() {

        // Writes a fixed row with status 'D' and no fecha_out. Because date(NULL) never matches,
        // only getTransaccionesDiferidas, which has no date filter, lists this row. A second call
        // is rejected by the unique uuid index, and the method returns an empty string in every
        // case.
        transaccion_uuid = "1234";
        idPV = "85";
        status = "D";
        ContentValues values = new ContentValues();
        values.put(FIELD_TRANSACCION_UUID, transaccion_uuid);
        values.put(FIELD_ID_PV, idPV);
        values.put(FIELD_STATUS, status);
        values.put(FIELD_HORA, "50:45");

        database.insert(TABLE_NAME, null, values);
        return "";
    }


    /**
     * Parses the text with jPOS ISODate and returns Date.toString(), which has the form "EEE MMM
     * dd HH:mm:ss zzz yyyy" in the device's default zone.
     */
    private static String getFecha(String rawFecha) {
        Date fecha = ISODate.parseISODate(rawFecha);
        return fecha.toString();
    }


	public static ArrayList<SQLiteTransaccionDB> getTransaccionesDB() throws IOException, ISOException {
		ArrayList<SQLiteTransaccionDB> transacciones = new ArrayList<>();
		return transacciones;
	}


    public ArrayList<SQLiteTransaccionDB> getTransacciones(String date, int itemCount) throws IOException, ISOException {
        ArrayList<SQLiteTransaccionDB> transacciones = new ArrayList<SQLiteTransaccionDB>();

        return transacciones;
    }




    private static void logISOMsg(ISOMsg msg) {
        System.out.println("----ISO MESSAGE-----");
        try {
            System.out.println("  MTI : " + msg.getMTI());
            for (int i = 1; i <= msg.getMaxField(); i++) {
                if (msg.hasField(i)) {
                    System.out.println(" Field-" + i + " : "
                            + msg.getString(i));
                }
            }
        } catch (ISOException e) {
            e.printStackTrace();
        } finally {
            System.out.println("--------------------");
        }

    }

    public static final String crearTabla() {
        // transaccion_uuid, idPV and status are NOT NULL, so every insert must supply them; insert
        // and insertFirst both do. The returned text holds the CREATE TABLE followed by three
        // CREATE INDEX statements, separated by semicolons.
        String sql = "CREATE TABLE " + TABLE_NAME + " ("
                + FIELD_TRANSACCION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + FIELD_TRANSACCION_UUID + " STRING NOT NULL, "
                + FIELD_ID_PV + " TEXT NOT NULL "
                + ", " + FIELD_TRANSACCION_SEQ + " TEXT "
                + ", " + FIELD_AUDIT + " TEXT" + "  "
                + ", " + FIELD_TELEFONO + " TEXT" + "  "
                + ", " + FIELD_MONTO + " REAL" + "  "
                + ", " + FIELD_CODIGO_RESPUESTA + " TEXT" + "  "
                + ", " + FIELD_MTI_OUT + " TEXT" + "  "
                + ", " + FIELD_FECHA_OUT + " TEXT" + "  "
                + ", " + FIELD_DIRECTION_OUT + " TEXT" + "  "
                + ", " + FIELD_DATA_OUT + " TEXT" + "  "
                + ", " + FIELD_MTI_IN + " TEXT" + "  "
                + ", " + FIELD_FECHA_IN + " TEXT" + "  "
                + ", " + FIELD_DIRECTION_IN + " TEXT" + "  "
                + ", " + FIELD_DATA_IN + " TEXT" + "  "
                + ", " + FIELD_STATUS + " TEXT" + "  NOT NULL"
                + ", " + FIELD_HORA + " TEXT"
                + ", " + FIELD_CODIGO_APROBACION + " TEXT" + "  "
                + ", " + FIELD_CODIGO_PRODUCTO + " TEXT" + "  "
                + ", " + FIELD_ID_PRODUCTO + " TEXT" + "  "
                + ", " + FIELD_OPERADORA + " TEXT" + "  "
                + ", " + FIELD_SALDO_DIS + " REAL" + "  "


                + " ); "
                + "CREATE UNIQUE INDEX "
                + INDEX_TRANSACCION_UUID
                + " ON "
                + TABLE_NAME
                + "("
                + FIELD_TRANSACCION_UUID + "  " + ");"
                + "CREATE INDEX "
                + INDEX_ID_PV
                + " ON "
                + TABLE_NAME + "(" + FIELD_ID_PV + "  " + ");"
                + "CREATE UNIQUE INDEX " + INDEX_ID + " ON " + TABLE_NAME + "("
                + FIELD_TRANSACCION_ID + "  " + ");";

        return sql;
    }

    public static SQLiteTransaccionDB getTransaccion(long id) {
        return null;
    }

    /**
     * Agrega la columna para guardar el saldo disponible.
     */
    public static final String updateTableSaldo() {
        // Adds saldo_disponible to a table that lacks it; running it on a table built by
        // crearTabla fails because that column already exists.
        return "ALTER table " + TABLE_NAME + "  ADD COLUMN " + FIELD_SALDO_DIS + " REAL";
    }

}
