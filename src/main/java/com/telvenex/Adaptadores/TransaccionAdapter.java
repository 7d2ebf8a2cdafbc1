/*
 * Lists TransaccionAdapterType items as rows showing phone, amount, time and available balance,
 * using a ViewHolder kept in each row's tag. When actividad is "diferidas", each row instead shows
 * a checkbox and the date, and the balance is hidden. Ticking a box writes the state back into its
 * item, and callers read getTransacciones to find the checked items.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.event.EventListenerList;
import com.telvenex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TransaccionAdapter extends ArrayAdapter<TransaccionAdapterType> {

    Context context;
    List<TransaccionAdapterType> transacciones;
    EventListenerList listeners;
    String actividad;

    public TransaccionAdapter(Context context, int resource, ArrayList<TransaccionAdapterType> items, String actividad) {
        super(context, resource, items);
        this.context = context;
        // The adapter keeps its own copy of the items, and getCount and getItem read only this
        // copy. Later changes to the caller's list, or ArrayAdapter add and remove calls, do not
        // appear in the rows.
        transacciones = new ArrayList<>();
        transacciones.addAll(items);
        listeners = new EventListenerList();
        this.actividad = actividad;
    }

    @Override
    public int getCount() {
        return transacciones.size();
    }

    @Override
    public TransaccionAdapterType getItem(int position) {
        return transacciones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.itemdiferidaas, parent, false);

            holder = new ViewHolder();
            holder.tvTelefono = convertView.findViewById(R.id.telefonoDiferida);
            holder.tvMonto = convertView.findViewById(R.id.montoDiferida);
            holder.tvFecha = convertView.findViewById(R.id.fechaDiferida);
            holder.tvSaldoDis = convertView.findViewById(R.id.saldoDis);
            holder.check = convertView.findViewById(R.id.checkDiferida);

            convertView.setTag(holder);

            // The listener is installed once, when the row is created. It finds its item through
            // the checkbox tag, which every bind resets, so a recycled row updates the item it
            // currently shows.
            holder.check.setOnClickListener(view -> {
                CheckBox currentCheck = (CheckBox) view;
                ((TransaccionAdapterType) currentCheck.getTag()).setChecked(currentCheck.isChecked());
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final TransaccionAdapterType item = transacciones.get(position);
        holder.tvTelefono.setText(item.getTelefono());
        holder.tvMonto.setText(String.valueOf(item.getMonto()));
        holder.tvFecha.setText(item.getHora());
        holder.tvSaldoDis.setText(Utils.moneyFormat(item.getSaldo_disponible()));

        // setChecked does not fire the OnClickListener, so restoring the saved state here never
        // writes back into the item.
        holder.check.setChecked(item.isChecked());
        holder.check.setTag(item);

        // actividad is set once per adapter, so every row takes the same branch and a recycled row
        // never needs the other branch's visibility undone. A null actividad throws here.
        if (!actividad.equals("diferidas")) {
            holder.check.setVisibility(View.GONE);
        } else {
            holder.check.setVisibility(View.VISIBLE);
            holder.tvSaldoDis.setVisibility(View.GONE);
            // Replaces the time set above with the date, so diferidas rows show the date.
            holder.tvFecha.setText(item.getFecha());
        }

        return convertView;
    }

    public List<TransaccionAdapterType> getTransacciones() {
        return transacciones;
    }

    private static class ViewHolder {
        TextView tvTelefono;
        TextView tvMonto;
        TextView tvFecha;
        TextView tvSaldoDis;
        CheckBox check;
    }
}
