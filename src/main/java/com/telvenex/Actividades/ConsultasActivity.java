/*
 * Builds the reports menu. onCreate sets the title bar, then reporte wires each of five buttons to
 * its report screen with a label read from the app's message table by key. Last it sets up the nav
 * bar, whose back and home both open HomeActivity.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Titulo;

/**
 * The reports hub: one button for each report over the local sales log, labelled with that
 * report's own title. The reports come back here.
 */
public class ConsultasActivity extends PayallActivity implements INavButtons {

    /**
     * The message table the button labels come from; it is fetched before any reporte call uses
     * it.
     */
    SQLitePayallMensajesApp appMensajes;
    Titulo titulo;
    NavButtons nav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultas);
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        titulo = (Titulo) findViewById(R.id.consultasTitulo);
        titulo.setText("Consultas");
        titulo.ocultar_menu();

        reporte(R.id.consultaVentasDiarias, "TITULO_APP_VENTAS_DIARIAS", VentasDiariasActivity.class);
        reporte(R.id.consultaVentasEnviadas, "TITULO_APP_VENTAS_ENVIADAS", VentasEnviadasActivity.class);
        reporte(R.id.consultaRecargasFallidas, "TITULO_APP_RECARGAS_FALLIDAS", Recargas_fallidas.class);
        reporte(R.id.consultaVentasFechas, "TITULO_APP_VENTAS_FECHAS", VentasFechasActivity.class);
        reporte(R.id.consultaVentasDiferidas, "TITULO_APP_VENTAS_DIFERIDAS", VentasDiferidasActivity.class);

        nav = (NavButtons) findViewById(R.id.navSelectConsultas);
        nav.setNav(this);
        nav.ocultar_siguiente();
    }

    /**
     * Finds the button by id, sets its text to the message stored under tituloReporte and starts
     * the given activity class when it is clicked; the raw Class lets any activity be passed.
     */
    private void reporte(int id, String tituloReporte, Class ventana) {
        Button boton = (Button) findViewById(id);
        boton.setText(appMensajes.getData(tituloReporte));
        boton.setOnClickListener(v -> startActivity(new Intent(this, ventana)));
    }

    @Override
    public void atras() {
        // Back starts HomeActivity, the same as home().
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void adelante() {
    }

    @Override
    public void home() {
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        // the nav's back button leads home
    }
}
