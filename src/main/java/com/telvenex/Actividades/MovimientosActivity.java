/*
 * Screen listing recargas movements. onCreate hands the title the application context, then gives
 * the MovimientosAllCardView its type and title before calling loadMovimientos. onResume
 * re-applies the Singleton's settings. adelante opens the operator list, while home, atras and the
 * back key do nothing.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.MovimientosAllCardView;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class MovimientosActivity extends PayallActivity implements INavButtons {

    SQLitePayallMensajesApp appMensajes;

    Singleton singleton;

    MovimientosAllCardView movimientosAllCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movimientos);

        singleton = (Singleton)getApplicationContext();

        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        Titulo titulo = (Titulo)findViewById(R.id.movimientosTitulo);
        titulo.setContext(getApplicationContext());

        movimientosAllCardView = (MovimientosAllCardView)findViewById(R.id.movimientosCardView);
        // The type is set before loadMovimientos is called below.
        movimientosAllCardView.setTipoMvto("recargas");
        movimientosAllCardView.setTitle(getString(R.string.movimientos));
        movimientosAllCardView.loadMovimientos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are re-applied every time the screen returns to the foreground.
        singleton.initSettings();
    }

    @Override
    public void home() {

    }

    @Override
    public void adelante() {
        Intent intent = new Intent(MovimientosActivity.this, OperadorasActivity.class);
        startActivity(intent);
    }

    @Override
    public void atras() {

    }

    /**
     * Not calling super leaves the back key without effect.
     */
    @Override
    public void onBackPressed() {

    }
}
