/*
 * Shows one contact's name and number, read from the starting intent's "nombre" and "numero"
 * extras, under a Titulo header with its menu hidden. Tapping the number copies it to the
 * clipboard as plain text and opens NumeroActivity with it in a "numero" extra. Without extras the
 * text views keep their layout content and the number gets no click handler.
 */
package com.telvenex.Contactos;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenex.Actividades.NumeroActivity;
import com.telvenex.R;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class ContactoActivity extends Activity {
    TextView txtNombre;
    TextView txtNumero;
    ImageView ivContactImage;
    String nombre;
    String numero;
    String photoUri;
    Singleton singleton;
    Titulo titulo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacto);

        titulo = (Titulo) findViewById(R.id.tituloDetContacto);
        titulo.setText("Detalle Contacto");
        titulo.ocultar_menu();


        txtNombre = (TextView) findViewById(R.id.tvContactName);
        txtNumero = (TextView) findViewById(R.id.tvContactNumber);
        ivContactImage = (ImageView) findViewById(R.id.ivContactImage);
        singleton = (Singleton) this.getApplication();

        Bundle getInfo;
        getInfo = this.getIntent().getExtras();
        // ContactosActivity starts this screen with "lookup", "nombre" and "numero" extras; only
        // the name and number are shown.
        if(getInfo !=null){
            nombre = getInfo.getString("nombre");
            numero = getInfo.getString("numero");
            photoUri = getInfo.getString("foto");

            txtNombre.setText(nombre);
            txtNumero.setText(numero);

            txtNumero.setOnClickListener( (view)->{
                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // The number is copied before NumeroActivity opens, so it is already on the
                // clipboard there.
                ClipData clip = ClipData.newPlainText("label", numero);
                clipboard.setPrimaryClip(clip);

                Intent i = new Intent(this, NumeroActivity.class);
                Bundle b = new Bundle();
                b.putString("numero", numero);
                i.putExtras(b);
                startActivity(i);
            });
        }

    }
}
