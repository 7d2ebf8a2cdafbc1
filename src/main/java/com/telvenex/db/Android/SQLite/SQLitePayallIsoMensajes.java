/*
 * Reads rows from the SQLitePayallUI database into lists. getData(int) returns the active level-1
 * services under one parent as Servicio objects, and getData() returns every air_mensajes row as
 * an ISO_Mensaje. The cached instance is reused until its database is closed. Both methods step
 * through the cursor by its row count, so an empty result yields an empty list.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvenex.ISO_Mensaje;
import com.telvenex.db.Android.Document.Servicio;

import java.util.ArrayList;

public class SQLitePayallIsoMensajes {

    public SQLitePayallUI dbPayall;
    SQLiteDatabase database;

    private static SQLitePayallIsoMensajes instance;

    public static SQLitePayallIsoMensajes getInstance(Context context) {
        if (instance == null || !instance.database.isOpen())
            instance = new SQLitePayallIsoMensajes(context);
        return instance;
    }

    public SQLitePayallIsoMensajes(Context context) {
        this.dbPayall = SQLitePayallUI.getInstance(context);
        this.database = dbPayall.getWritableDatabase();
    }
    
    /**
     * padre is an int, so concatenating it into the SQL always produces a number. Only rows with
     * activo 1 and level 1 under that parent are kept. Each Servicio gets the id, the product id,
     * ente, a title taken from descripcion, the valid-numbers text and the four integer limits.
     * Its image stays null.
     */
    public ArrayList<Servicio> getData(int padre) {
        ArrayList<Servicio> dataSets = new ArrayList<Servicio>();

        String topSql = "select id, id_producto, ente, descripcion, logo_imagen, numeros_validos, monto_minimo, monto_maximo, monto_multiplo, servicio_digitos "
                + " from AIR_Data "
                + "where activo == 1 and level == 1"
                + " and padre == " + padre;

        Cursor cursor = database.rawQuery(topSql, null);
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            Servicio servicio = new Servicio();
            servicio.setId(cursor.getInt(0));
            servicio.setId_producto(cursor.getString(1));
            servicio.setEnte(cursor.getString(2));
            servicio.setTitle(cursor.getString(3));

            servicio.setNumeros_validos(cursor.getString(5));
            servicio.setMonto_minimo(cursor.getInt(6));
            servicio.setMonto_maximo(cursor.getInt(7));
            servicio.setMonto_multiplo(cursor.getInt(8));
            servicio.setServicio_digitos(cursor.getInt(9));

            dataSets.add(servicio);
            cursor.moveToNext();
        }

        cursor.close();

        return dataSets;
    }

    public ArrayList<ISO_Mensaje> getData() {
        ArrayList<ISO_Mensaje> dataSets = new ArrayList<ISO_Mensaje>();
        // Any exception is printed and swallowed. The list then holds only the rows added before
        // the failure, possibly none, and is still returned.
        try {
            String topSql = "select id, codigo, ES  from air_mensajes ";

            Cursor cursor = database.rawQuery(topSql, null);
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                ISO_Mensaje iso_mensaje = new ISO_Mensaje();
                iso_mensaje.setId(cursor.getInt(0));
                iso_mensaje.setCodigo(cursor.getString(1));
                iso_mensaje.setMensaje(cursor.getString(2));

                dataSets.add(iso_mensaje);
                cursor.moveToNext();
            }

            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataSets;
    }

}
