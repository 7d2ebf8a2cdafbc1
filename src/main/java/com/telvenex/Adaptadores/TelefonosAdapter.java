/*
 * Shows Telefono numbers as rows inside a dialog and acts on a tap. Tapping a number copies it to
 * the system clipboard, closes the dialog, and passes the number with the target TextBox to the
 * application Singleton's pegarNumero. The constructor takes the Singleton from the application
 * context, so the app's Application class must be Singleton.
 */
package com.telvenex.Adaptadores;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.Telefono;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.TextBox;

import java.util.ArrayList;

public class TelefonosAdapter extends ArrayAdapter<Telefono> {

    /**
     * Rebound on every getView call, so it only ever points at the most recently bound row. Click
     * handling uses the item captured by its own listener, not this field.
     */
    TextView phone;
    ArrayList<String> telefonos;
    String valor = "";
    Dialog alertDialog;
    Singleton singleton;
    TextBox textBox;

    public TelefonosAdapter(Context context, ArrayList<Telefono> telefonos, Dialog alertDialog, TextBox textBox) {
        super(context, 0, telefonos);
        this.alertDialog = alertDialog;
        this.textBox = textBox;
        // Casting the application context throws ClassCastException if the app's Application class
        // is not Singleton.
        this.singleton = (Singleton) this.getContext().getApplicationContext();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getPosition(Telefono item) {
        return super.getPosition(item);
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Telefono getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Telefono tel = getItem(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_telefono, parent, false);
        }

        phone = convertView.findViewById(R.id.txtPhone);
        phone.setText(tel.getTelefono());

        // Each bind installs a new listener, replacing the one left by a recycled row. A tap
        // therefore always acts on the item now at this position.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Seleccionó el telefono : " + tel.getTelefono());
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("label", tel.getTelefono());
                // Steps run in order: clipboard first, then the dialog is closed, then the number
                // goes to pegarNumero. So the number is on the clipboard before pegarNumero runs.
                clipboard.setPrimaryClip(myClip);
                alertDialog.dismiss();
                singleton.pegarNumero(textBox, tel.getTelefono(), getContext());
            }
        });

        return convertView;
    }
}
