/*
 * Turns the rows of a database cursor into purchase rows in the compras layout. For each row,
 * newView inflates a view and bindView fills its date, amount and movement text from the cursor's
 * current position. The cursor must have the columns fecha_registro, montocompra and
 * movimientocompra, or getColumnIndexOrThrow throws while a row is bound.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.telvenex.Model;
import com.telvenex.R;

import java.util.ArrayList;
import java.util.Locale;

public class ComprasAdapter extends CursorAdapter {

    ArrayList<Model> modelsArrayList;

    public ComprasAdapter(Context context, ArrayList<Model> modelsArrayList, Cursor cursor) {
        // Flag 0 sets neither auto-requery nor a content observer, so the list shows this cursor
        // as it is until another cursor replaces it.
        super(context, cursor, 0);
        this.modelsArrayList = modelsArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // CursorAdapter moves the cursor to position, then calls newView only when there is no
        // view to recycle, and then bindView.
        return super.getView(position, convertView, parent);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // With attachToRoot false the list adds the row itself, and parent only supplies the
        // layout parameters.
        return LayoutInflater.from(context).inflate(R.layout.compras, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView fechaView = view.findViewById(R.id.fechacompra);
        TextView montoView = view.findViewById(R.id.montocompra);
        TextView movView = view.findViewById(R.id.movcompra);

        // Column indexes are looked up by name on every bind, so the column order in the query
        // does not matter.
        String fecha = cursor.getString(cursor.getColumnIndexOrThrow("fecha_registro"));
        double monto = cursor.getDouble(cursor.getColumnIndexOrThrow("montocompra"));
        String movimiento = cursor.getString(cursor.getColumnIndexOrThrow("movimientocompra"));

        fechaView.setText(fecha);
        // The amount is read as a double (a REAL read as text keeps only six digits) and shown with
        // two decimals in the device locale, so 12.5 becomes "12.50" or "12,50".
        montoView.setText(String.format(Locale.getDefault(),"%.2f",monto));

        movView.setText(movimiento);
    }
}
