/*
 * Lists CuentaBanco items as "bank: number" text and uses the same row for the dropdown, so a
 * spinner looks alike open and closed.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvenex.CuentaBanco;
import com.telvenex.R;

import java.util.ArrayList;

public class CuentaAdapter extends ArrayAdapter<CuentaBanco> {

    public CuentaAdapter(Context context, ArrayList<CuentaBanco> items) {
        // Resource 0 is never used, because both getView and getDropDownView are overridden.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CuentaBanco item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_cuenta, parent, false);
        }

        TextView numCuenta = convertView.findViewById(R.id.numcuenta);
        // For example, bank "B" with number "123" shows as "B: 123".
        numCuenta.setText(item.getBanco()+ ": " + item.getNumero());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
