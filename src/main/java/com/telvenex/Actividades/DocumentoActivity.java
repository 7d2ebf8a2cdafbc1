/*
 * Collects an ID document before the amount. The nationality comes from a spinner, and the number
 * comes from an on-screen keypad that writes into a TextBox of up to 8 characters. The keypad gets
 * this screen as its nav. adelante checks the number, stores both values in the Singleton and
 * opens MontoActivity; home leads to HomeActivity.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Spinner;

import com.telvenex.R;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Teclado;
import com.telvenex.utils.TextBox;

/**
 * The holder's ID document for the products that send it (patria): the nationality and the number
 * on the keypad. They are stored in the Singleton, which PasswordActivity shows and the sale sends
 * in field 121; then MontoActivity.
 */
public class DocumentoActivity extends PayallActivity implements INavButtons {

    Singleton singleton;
    Spinner nacionalidad;
    TextBox textbox;
    Teclado teclado;
    NavButtons nav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documento);
        singleton = (Singleton) getApplicationContext();

        HeaderView headerView = (HeaderView) findViewById(R.id.documentoHeaderView);
        headerView.setParent(this);

        nacionalidad = (Spinner) findViewById(R.id.documentoNacionalidad);

        textbox = (TextBox) findViewById(R.id.textboxDocumento);
        textbox.setMaxChars(8);
        textbox.setInitText("Número de documento");

        teclado = (Teclado) findViewById(R.id.tecladoDocumento);
        teclado.setNav(this);
        teclado.addEventListener(event -> textbox.setText(event._letra));

        nav = (NavButtons) findViewById(R.id.navServicioSelect);
        nav.setNav(this);
        nav.ocultar_siguiente();
        // Back and next are hidden and onBackPressed does nothing, so atras is never reached from
        // this bar or the device button.
        nav.ocultar_atras();
    }

    @Override
    public void adelante() {
        // Empty input shows an alert and stays on this screen; nothing is stored in the Singleton.
        if (textbox.size() == 0) {
            AlertDialog alert = new AlertDialog.Builder(this).create();
            alert.setTitle("Documento");
            alert.setMessage("Ingrese el número de documento");
            alert.show();
            return;
        }
        // Stored only after the number passes the empty check, so this screen never sets a
        // nationality without a number.
        singleton.setDocumentoNacionalidad(nacionalidad.getSelectedItem().toString());
        singleton.setDocumentoNumero(textbox.getText().trim());
        startActivity(new Intent(this, MontoActivity.class));
    }

    @Override
    public void atras() {
        startActivity(new Intent(this, NumeroActivity.class));
    }

    @Override
    public void home() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        //do not something
    }
}
