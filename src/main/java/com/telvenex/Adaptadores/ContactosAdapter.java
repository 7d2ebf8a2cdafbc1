/*
 * Shows Contacto items, each with a name, a drawable chosen by name and a nested ListView of that
 * contact's phones. getView stores the current item and the phone ListView in fields, and
 * llenarListado reads those fields. llenarListado therefore has to run right after getView sets
 * them for the same row. Each nested TelefonosAdapter gets the textBox and alertDialog fields as
 * they stand, and this class never assigns either of them.
 */
package com.telvenex.Adaptadores;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.Contacto;
import com.telvenex.R;
import com.telvenex.utils.TextBox;

public class ContactosAdapter extends ArrayAdapter<Contacto> {

    TextView nombre;
    ImageView foto;
    Context context;
    TextBox textBox;
    Dialog alertDialog;
    Contacto contacto;
    private ListView listadoTelefonos;

    /**
     * The adapter starts empty, and items arrive through ArrayAdapter's add methods.
     */
    public ContactosAdapter(Context context, int id) {
        //le pasamos como parametro layout item lista
        super(context, id);
        this.context = context;
    }

    /**
     * This override and the next three only call ArrayAdapter's versions, so count, items and
     * positions come from its internal list.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getPosition(Contacto item) {
        return super.getPosition(item);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Contacto getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        contacto = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.lv_layout, parent, false);
        }

        nombre = convertView.findViewById(R.id.tv_name);
        foto = convertView.findViewById(R.id.iv_photo);

        // The drawable is found by the name from getFoto in the com.telvenex package, and
        // getIdentifier returns 0 when no drawable has that name.
        int resId = getContext().getResources().getIdentifier("com.telvenex:drawable/" + contacto.getFoto(), null, null);

        foto.setImageResource(resId);
        listadoTelefonos = convertView.findViewById(R.id.lst_telefonos);

        nombre.setText(contacto.getNombre());
        // A new phone adapter is built on every bind, because a recycled row must show the phones
        // of its new contact.
        llenarListado();
        return convertView;
    }

    public void llenarListado() {
        TelefonosAdapter adaptadorTelefonos = new TelefonosAdapter(getContext(), contacto.getListadoTelefonos(), alertDialog, textBox);
        listadoTelefonos.setAdapter(adaptadorTelefonos);
    }
}
