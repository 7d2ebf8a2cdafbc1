/*
 * Stores purchase records in the compras table and reads them back. Every instance shares one
 * static SQLiteDatabase, opened writable through SQLitePayall, whose onCreate runs createScript to
 * make the table. registrar inserts a row stamped with the current registration date and time of
 * day. The getCompras overloads return cursors that the caller must close, and getTotalCompras
 * sums one day's amounts. mostrarCompras and detalleCompra copy column values into static fields
 * instead of returning them.
 */
package com.telvenex.db.Android.SQLite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvenex.utils.Utils;

import java.util.Date;

public class SQLiteCompra {

    public static String CREATE_SCRIPT;
    /**
     * dbPayall and database are static and every constructor call reassigns them. Creating a
     * second SQLiteCompra directly therefore replaces the connection used by all existing
     * instances.
     */
    public static SQLitePayall dbPayall;
    private static SQLiteCompra instance;
    private static SQLiteDatabase database;

    // TABLE Name
    private static final String TABLE_NAME = "compras";

    // Table Columns names
    public static final String FIELD_IDCOMPRA = "idcompra";
    public static final String FIELD_FECHA_OPERACION = "fecha_operacion";
    public static final String FIELD_FECHA_REGISTRO = "fecha_registro";
    public static final String FIELD_MONTOCOMPRA = "montocompra";
    public static final String FIELD_MOVIMIENTOCOMPRA = "movimientocompra";
    public static final String FIELD_HORACOMPRA = "horacompra";
    public static final String FIELD_ESTATUS = "estatus";


    /**
     * The object is built only on the first call. Later calls ignore their context argument.
     */
    public static SQLiteCompra getInstance(Context context) {
        // Singleton
        if (instance == null)
            instance = new SQLiteCompra(context);
        return instance;
    }

    public SQLiteCompra(Context context) {
        dbPayall = SQLitePayall.getInstance(context);
        database = dbPayall.getWritableDatabase();
    }

    /**
     * fecha_operacion comes from the caller, while fecha_registro and horacompra are both taken at
     * the moment of the call. The time text is built with the pattern HH:mm:ss, so sorting by
     * horacompra orders rows by time of day only.
     */
    public void registrar(Date fecha_operacion, double montocompra, String idmovimiento,String estatuscompra) {
        ContentValues registro = new ContentValues();
        Date fechaActual =new Date();

        String horaString = Utils.setDateFromFormat (fechaActual, "HH:mm:ss");

        // registro de Tabla compras
        registro.put(FIELD_FECHA_OPERACION, Utils.getDateSqliteFormat(fecha_operacion));
        registro.put(FIELD_FECHA_REGISTRO, Utils.getDateSqliteFormat());
        registro.put(FIELD_MONTOCOMPRA, montocompra);
        registro.put(FIELD_MOVIMIENTOCOMPRA, idmovimiento);
        registro.put(FIELD_HORACOMPRA, horaString);
        registro.put(FIELD_ESTATUS, estatuscompra);

        try {
            // Exceptions are printed and swallowed, so the caller is not told when a row is not
            // written. The row id that insert returns is not used.
            database.insert(TABLE_NAME, null, registro);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mostrarCompras and detalleCompra write their results into these static fields. estatus is
     * public, so callers read it after calling either method.
     */
    static String fecha_operacion;
    static String fecha_registro;
    static int montocompra;
    static String movimientocompra;
    static String horacompra;
    public static String estatus;
    static int idcompra;

    public void mostrarCompras(){ //ENLISTAR Y MOSTRAR TODAS LAS COMPRAS HECHA
        String tope = "select " +
                "fecha_operacion, " +
                "fecha_registro, " +
                "montocompra," +
                "movimientocompra," +
                "horacompra," +
                "estatus " +
                "from compras order by horacompra desc ";

        Cursor cursor = database.rawQuery(tope, null);
        cursor.moveToFirst();

        // After the loop, each static field holds the values of the last row visited. With
        // descending horacompra order, that is the row with the earliest time. With no rows, the
        // fields keep whatever they held before.
        for (int i = 0; i < cursor.getCount(); i++) {

            fecha_operacion=(cursor.getString(0));
            fecha_registro=(cursor.getString(1));
            montocompra=(cursor.getInt(2));
            movimientocompra=(cursor.getString(3));
            horacompra=(cursor.getString(4));;
            estatus=(cursor.getString(5));


            cursor.moveToNext();
        }

        cursor.close();

    }

    /**
     * Only the first matching row's estatus is read. With no match, estatus is null.
     */
    public void detalleCompra(String movimientocompra){ //OBTENER DETALLE DE UNA COMPRA REALIZADA POR MOVIMIENTO
        String tope = "select " +
                "estatus " +
                "from compras where movimientocompra=?" ;

        // String.valueOf turns a null movimientocompra into the text null, which is what the query
        // then searches for.
        Cursor cursor = database.rawQuery(tope, new String[]{String.valueOf(movimientocompra)});


        estatus=(cursor.moveToFirst() ? cursor.getString(0) : null);
        cursor.close();

    }



    public Cursor getCompras() {
        // Android's CursorAdapter requires a column named _id, which the alias supplies. The *
        // still includes idcompra, so the id appears twice in the result.
        String sql = "select idcompra as _id, * from compras order by horacompra desc";
        Cursor result = null;
        result = database.rawQuery(sql, null);
        return result;
    }


    public Cursor getCompras(Date fecha) {
        // Both sides go through SQLite's date(), so rows match on the day part only, whatever
        // their time. The date text is concatenated into the SQL rather than bound as a parameter.
        String sql = "select idcompra as _id, * from compras where date(fecha_registro)==date('"+ Utils.getDateSqliteFormat(fecha) + "') order by horacompra desc";

        Cursor result = null;

        try {
            result = database.rawQuery(sql, null);
            // The cursor is returned already on its first row, or null if the query threw. The
            // caller is responsible for closing it.
            result.moveToFirst();
        }catch ( Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public double getTotalCompras(Date fecha) {
        String sql = "select sum(montocompra) from compras where date(fecha_registro) == date('"+ Utils.getDateSqliteFormat(fecha) + "') ";

        double result = 0;

        Cursor cursor;

        cursor = database.rawQuery(sql, null);

        // sum() with no GROUP BY always yields exactly one row, so moveToFirst succeeds even when
        // no purchase falls on that day.
        cursor.moveToFirst();

        result = cursor.getDouble(0);
        cursor.close();

        return result;
    }


    // Query for create the Table

    public static final String createScript(){
        String query = "";

        // SQLite assigns idcompra on insert, since registrar never sets it. The column order here
        // differs from registrar's, which does not matter because ContentValues names each column.
        query = "CREATE TABLE " + TABLE_NAME + " ("
                + FIELD_IDCOMPRA + " INTEGER PRIMARY KEY AUTOINCREMENT "
                + ", " + FIELD_FECHA_REGISTRO + " TEXT "
                + ", " + FIELD_FECHA_OPERACION + " TEXT "
                + ", " + FIELD_MONTOCOMPRA + " INTEGER "
                + ", " + FIELD_MOVIMIENTOCOMPRA + " TEXT "
                + ", " + FIELD_HORACOMPRA + " TEXT "
                + ", " + FIELD_ESTATUS + " TEXT "
                + " ) ";

        return query;
    }

    /**
     * This only builds the ALTER statement that adds estatus to an older table; running it is left
     * to the caller. SQLite rejects it on a table that already has that column.
     */
    public String updateTableCompra (){
        String query="";

        query="ALTER table compras  ADD COLUMN " + FIELD_ESTATUS + " TEXT";

        return query;
    }



}
