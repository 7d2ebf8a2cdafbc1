/*
 * Shows Operadora entries as rows with an operator name and a balance, inflated from
 * item_saldo_operadora. The adapter keeps its own reference to the list, and getCount, getItem and
 * getView read that reference, so the list the caller passed is the data source. Each row caches
 * its two text views in a ViewHolder stored as the view's tag.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvenex.Operadora;
import com.telvenex.R;

import java.util.ArrayList;
import java.util.List;

public class SaldoOperadoraAdapter extends ArrayAdapter<Operadora> {

    private List<Operadora> saldoOperadoras;
    private Context context;
    private String actividad;
    private String idTransaccion;

    public SaldoOperadoraAdapter(Context context, int resource, ArrayList<Operadora> saldoOperadoras) {
        // ArrayAdapter receives resource, but getView inflates item_saldo_operadora itself.
        super(context, resource, saldoOperadoras);
        this.context = context;
        this.saldoOperadoras = saldoOperadoras;
    }

    @Override
    public int getCount() {
        return saldoOperadoras.size();
    }

    @Override
    public Operadora getItem(int position) {
        return saldoOperadoras.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Views are looked up once when a row is inflated, and recycled rows take them from the
        // tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_saldo_operadora, parent, false);
            holder = new ViewHolder();

            holder.tvNombre = convertView.findViewById(R.id.textViewOperadora);
            holder.tvSaldo = convertView.findViewById(R.id.saldoReal);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Operadora saldoOperadora = saldoOperadoras.get(position);

        holder.tvNombre.setText(saldoOperadora.getNombre());

        // The balance text is whatever toString returns for getSaldo, and a null balance throws
        // NullPointerException here.
        holder.tvSaldo.setText(saldoOperadora.getSaldo().toString());

        return convertView;
    }

    private class ViewHolder {
        TextView tvNombre, tvSaldo;
    }

    /**
     * Returns the list the adapter reads, so changes made through it appear after
     * notifyDataSetChanged.
     */
    public List<Operadora> getSaldoOperadoras() {
        return saldoOperadoras;
    }

}
