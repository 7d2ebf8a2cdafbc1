/*
 * Purchases list screen built on the shared activity_movimientos layout. The title receives the
 * application context, then the card view gets a fixed Compras title and the compras type before
 * loadMovimientos runs. onResume re-applies the Singleton's settings. adelante opens
 * OperadorasActivity, while home, atras and the back key do nothing.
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

/**
 * Igual que MovimientosActivity, pero muestra los movimientos de tipo "compras".
 */

public class MovimientosCompraActivity extends PayallActivity implements INavButtons {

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
        movimientosAllCardView.setTitle("Compras");
        // The type is set before the load call on the next line.
        movimientosAllCardView.setTipoMvto("compras");
        movimientosAllCardView.loadMovimientos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        singleton.initSettings();
    }

    @Override
    public void home() {

    }

    @Override
    public void adelante() {
        // Forward goes to operator selection, the same target MovimientosActivity uses.
        Intent intent = new Intent(MovimientosCompraActivity.this, OperadorasActivity.class);
        startActivity(intent);
    }

    @Override
    public void atras() {

    }

    /**
     * The back key is ignored, because the override is empty and skips super.
     */
    @Override
    public void onBackPressed() {

    }
}
