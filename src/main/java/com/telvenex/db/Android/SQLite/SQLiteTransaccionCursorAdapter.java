package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.utils.Utils;

/**
 * Shows rows from the SQLiteTransaccion queries. The cursor must have _id plus telefono, monto and
 * hora_out.
 */
public class SQLiteTransaccionCursorAdapter extends CursorAdapter {
	
	public SQLiteTransaccionCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);
	} 
	
	@Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    return super.getView(position, convertView, parent);
	  }
	
	
	// The newView method is used to inflate a new view and return it,
	// you don't bind any data to the view at this point.
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list view adds the row itself.
		return LayoutInflater.from(context).inflate(R.layout.itemcompras, parent,
				false);
	}

	// The bindView method is used to bind all data to a given view
	// such as setting the text on a TextView.
	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		// Find fields to populate in inflated template
		/*
		 * Texto de cada fila de mi ListView compras
		 */
		TextView ventanumero = (TextView) view.findViewById(R.id.ventanumero);
		TextView ventamonto = (TextView) view.findViewById(R.id.ventamonto);
		TextView ventahora = (TextView) view.findViewById(R.id.hora);
		
        // Extract properties from cursor
		String numero = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteTransaccion.FIELD_TELEFONO));
		// monto is read as a double and shown through Utils.moneyFormat. A missing column throws
		// IllegalArgumentException from getColumnIndexOrThrow.
		double monto = cursor.getDouble(cursor.getColumnIndexOrThrow(SQLiteTransaccion.FIELD_MONTO));
		String hora = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteTransaccion.FIELD_HORA));

		// Populate fields with extracted properties
		
		ventanumero.setText(numero);
		ventamonto.setText(Utils.moneyFormat(monto));
		ventahora.setText(hora);


	}

	

}
