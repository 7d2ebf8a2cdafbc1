/*
 * Shows each Tiempo's duration as the label of a radio button in an item_tiempo row. The drop-down
 * list uses the same row, so a spinner looks the same closed and open.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import com.telvenex.R;
import com.telvenex.Tiempo;

import java.util.ArrayList;

public class tiempoAdapter extends ArrayAdapter<Tiempo> {


    public tiempoAdapter(Context context, ArrayList<Tiempo> tiempo) {
        super(context,0, tiempo);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tiempo tiempo = getItem(position);
        if (convertView == null) {
            convertView= LayoutInflater.from(getContext()).inflate(R.layout.item_tiempo, parent,false);
        }
        RadioButton rbtiempo=convertView.findViewById(R.id.radioTiempo);
        rbtiempo.setText(tiempo.getDuracion());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegates to getView, so drop-down rows reuse the item_tiempo layout and the same label
        // logic.
        return getView(position, convertView, parent);
    }

}
