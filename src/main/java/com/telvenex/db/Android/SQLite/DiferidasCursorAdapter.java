/*
 * Fills list rows from a cursor of transactions, showing phone, amount, date and row id, each with
 * a checkbox. The adapter keeps one selection: a checked flag plus the id of the row toggled last.
 * Both are set by a row's checkbox listener or by checkear. Each bind checks a box only when the
 * flag is true and the row's id matches, so at most one row shows checked.
 */
package com.telvenex.db.Android.SQLite;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.event.EventListenerList;

public class DiferidasCursorAdapter extends CursorAdapter {
	/**
	 * Holds only the checkbox of the row bound most recently.
	 */
	private CheckBox check;
	private boolean checked = false;
	private EventListenerList listeners = null;
	/**
	 * Null until a box is first toggled; idFila.equals(null) is false, so no row is drawn checked
	 * before that.
	 */
	private String idTransaccion;
	public DiferidasCursorAdapter(Context context, Cursor cursor) {
		super(context, cursor, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(R.layout.itemdiferidaas,
				parent, false);
	}

	@Override
	public void bindView(View view, Context context, final Cursor cursor) {
		TextView telefono = (TextView) view.findViewById(R.id.telefonoDiferida);
		TextView monto = (TextView) view.findViewById(R.id.montoDiferida);
		TextView fecha = (TextView) view.findViewById(R.id.fechaDiferida);
		TextView idTransaccion = (TextView) view.findViewById(R.id.id_transaccionDiferida);
		listeners = new EventListenerList();
		// The row's own id; the field keeps the id of the row checked last.
		final String idFila=cursor.getString(cursor
				.getColumnIndexOrThrow("id"));
		// The cursor must have every column read here, since getColumnIndexOrThrow throws
		// IllegalArgumentException for a missing one.
		String telefonoTexto = cursor.getString(cursor
				.getColumnIndexOrThrow("telefono"));
		String montoTexto = cursor.getString(cursor
				.getColumnIndexOrThrow("monto"));
		cursor.getString(cursor
				.getColumnIndexOrThrow("codigo_respuesta"));
		cursor.getString(cursor
				.getColumnIndexOrThrow("codigo_aprobacion"));
		String fecha_out = cursor.getString(cursor
				.getColumnIndexOrThrow("fecha_out"));
		cursor.getString(cursor
				.getColumnIndexOrThrow("hora_out"));
				
		telefono.setText(telefonoTexto);
		// For example, a monto of "150" is shown as "150,00".
		monto.setText(montoTexto + ",00");
		fecha.setText(fecha_out);
		idTransaccion.setText(idFila);

		check = (CheckBox) view.findViewById(R.id.checkDiferida);
		check.setVisibility(View.VISIBLE);
		// A recycled view shows its new row's state: checked only for the checked transaction.
		// The old listener is dropped first so that restoring the state writes nothing.
		check.setOnCheckedChangeListener(null);
		check.setChecked(checked && idFila.equals(this.idTransaccion));
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				setIdTransaccion(idFila);
				// Unchecking any row sets the flag false, so every row then draws unchecked.
				setChecked(isChecked);
				// The row checked before is drawn again, unchecked.
				notifyDataSetChanged();
			}

		});

	}

	/**
	 * Checks or unchecks the transaction checked last, and redraws the rows.
	 */
	public void checkear(boolean check) {
		// With true, the stored id's row is checked again; if no box was toggled yet, the id is
		// null and no row shows checked.
		setChecked(check);
		notifyDataSetChanged();
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(String idTransaccion) {
		this.idTransaccion = idTransaccion;
	}
	
	
}
