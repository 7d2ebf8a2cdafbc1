/*
 * Placeholder screen that shows the title "Próximamente..." with the menu hidden and the forward
 * button hidden. Its back and forward actions both open HomeActivity, home does nothing, and the
 * system back button is ignored.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Titulo;

public class Proximamente extends AppCompatActivity implements INavButtons {
    private SQLitePayallMensajesApp appMensajes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proximamente);
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        NavButtons nav = (NavButtons)findViewById(R.id.navProximo);
        nav.setNav(this);
        nav.ocultar_siguiente();

        Titulo t = (Titulo)findViewById(R.id.tituloProximo);
        t.setText("Próximamente...");
        t.ocultar_menu();
    }

    @Override
    public void atras() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void adelante() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void home() {

    }

    @Override
    public void onBackPressed() {
        //do not something
    }
}
