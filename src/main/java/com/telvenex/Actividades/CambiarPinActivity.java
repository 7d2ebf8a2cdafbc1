/*
 * Changes the PIN: reads the current and new PIN from two text fields and, when both are filled,
 * stores them in the application Singleton and opens CambiarPinAction. The title and alert texts
 * are looked up by key in SQLitePayallMensajesApp. The nav bar's back action starts HomeActivity.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.telvenex.AsyncTask.CambiarPinAction;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class CambiarPinActivity extends PayallActivity implements INavButtons {

    EditText pinOld;
    EditText pinNew;
    Button actionButton;
    NavButtons nav;
    Singleton singleton;
    Titulo titulo;
    /**
     * Supplies the screen's display strings, looked up by key.
     */
    private SQLitePayallMensajesApp appMensajes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cambiar_pin);
        singleton   = (Singleton)getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        titulo = (Titulo)findViewById(R.id.cambiarPinTitulo);
        titulo.setText(appMensajes.getData("TITULO_APP_CAMBIAR_PIN"));
        pinOld = (EditText)findViewById(R.id.cambiarPinText);
        pinNew = (EditText)findViewById(R.id.cambiarPinnuevaText);
        actionButton = (Button)findViewById(R.id.cambiarPinActionButton);
        actionButton.setText(R.string.cambiar_pin);
        actionButton.setOnClickListener((view) -> {
            adelante();
        });
        nav = (NavButtons)findViewById(R.id.cambiarPinActivityNav);
        nav.ocultar_botones();
        nav.setNav(this);
    }

    /**
     * Back is swallowed, so the screen is left through the nav bar or a submit.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void atras() {
        // Starts HomeActivity without finishing this screen.
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void adelante() {
        // If either field is empty the alert is shown. Whitespace-only input counts as filled,
        // because the text is not trimmed.
        if(pinOld.getText().toString().equals("")||pinNew.getText().toString().equals("")) {
            alertacodigoCampos();
        }else{
            // The old PIN goes to setPin and the new one to setPinSeguridad, both in the shared
            // Singleton, before CambiarPinAction starts.
            singleton.setPin(pinOld.getText().toString());
            singleton.setPinSeguridad(pinNew.getText().toString());
            Intent intent = new Intent(this,CambiarPinAction.class);
            startActivity(intent);
        }
    }

    public void alertacodigoCampos() {
		AlertDialog alertaVacia = new AlertDialog.Builder(this).create();
		alertaVacia.setTitle(appMensajes.getData("MESSAGE_APP_INGRESAR_CAMPOS"));
		alertaVacia.setMessage(appMensajes.getData("MESSAGE_APP_ALERT_CAMPOS"));
		// The empty listener leaves only the dialog's default dismissal when Accept is tapped.
		alertaVacia.setButton(appMensajes.getData("MESSAGE_APP_ACEPTAR"), (dialog, which) -> {});
		alertaVacia.show();
	}

    @Override
    public void home() {

    }


}
