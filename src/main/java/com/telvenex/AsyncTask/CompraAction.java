/*
 * Sends a purchase to the server and records it. onCreate shows a processing title and a progress
 * bar, hides the nav and message, and starts a background task. The task builds a CompraTipo from
 * the Singleton's amount, account, receipt number and date, plus the point-of-sale ID and IMEI
 * from SQLitePayallSettings static fields, and sends it through JPOS. compraResult runs on the
 * main thread, saves the status and record, and swaps the progress bar for the result message and
 * nav. atras returns to CompraActivity, while adelante and home do nothing.
 */
package com.telvenex.AsyncTask;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvenex.Actividades.CompraActivity;
import com.telvenex.Actividades.PayallActivity;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLiteCompra;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.CompraTipo;
import com.telvenex.tipo.CompraTipoResponse;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.IOException;
import java.io.InputStream;

public class CompraAction extends PayallActivity implements INavButtons {

    private Singleton singleton;
    private SQLitePayallMensajesApp appMensajes;
    NavButtons nav;
    Titulo titulo;
    ProgressBar progressBar;
    TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compra_action);
        singleton = (Singleton) getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        titulo = (Titulo) findViewById(R.id.header);
        titulo.setText(appMensajes.getData("MESSAGE_APP_COMPRA_PROCESANDO"));
        titulo.ocultar_menu();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        message = (TextView) findViewById(R.id.tvResult);

        nav = (NavButtons) findViewById(R.id.navFooter);
        nav.setNav(this);
        // The forward button is hidden; adelante has no action on this screen.
        nav.ocultar_siguiente();
        // Must run after progressBar, nav and message are looked up, or it throws a
        // NullPointerException.
        this.hideNavbar();

        JPOSAsyncTask jposAsyncTask = new JPOSAsyncTask();
        jposAsyncTask.execute();
    }

    /**
     * Stores "Exitosa" or "Fallida" in the singleton and records the purchase in the compras table
     * (which CompraDetalleActivity reads) before showing the message.
     */
    public void compraResult(CompraTipoResponse response) {
        String tempMessage;
        if (response.isSuccess()) {
            tempMessage = appMensajes.getData("MESSAGE_APP_COMPRA_EXITOSA");
            singleton.setEstatusCompra("Exitosa");
        } else {
            tempMessage = appMensajes.getData("MESSAGE_APP_COMPRA_FALLIDA");
            singleton.setEstatusCompra("Fallida");
        }
        // Reads the status back from the Singleton, so this call must stay after the if/else that
        // sets it. It runs for both outcomes.
        SQLiteCompra.getInstance(this).registrar(singleton.getFechaCompra(), singleton.getMontoCompra(), singleton.getNumMovimiento(), singleton.getEstatusCompra());
        this.showNavbar(tempMessage);
    }

    /**
     * INVISIBLE keeps the hidden views' layout space, so the screen does not shift when showNavbar
     * reveals them.
     */
    private void hideNavbar(){
        progressBar.setVisibility(View.VISIBLE);
        nav.setVisibility(View.INVISIBLE);
        message.setVisibility(View.INVISIBLE);
    }

    private void showNavbar(String tempMessage){
        // The same outcome text goes to both the header and the body message.
        titulo.setText(tempMessage);
        message.setText(tempMessage);
        progressBar.setVisibility(View.INVISIBLE);
        nav.setVisibility(View.VISIBLE);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void atras() {
        startActivity(new Intent(this, CompraActivity.class));
    }

    /**
     * Left empty; the forward button that would call it is hidden in onCreate.
     */
    @Override
    public void adelante() {
    }

    @Override
    public void home() {

    }

    public class JPOSAsyncTask extends AsyncTask<Void, Void, CompraTipoResponse> {

        @Override
        protected CompraTipoResponse doInBackground(Void... params) {
            return comprar();
        }

        @Override
        protected void onPostExecute(CompraTipoResponse response) {
            // Runs on the main thread, which compraResult needs for its view updates.
            compraResult(response);
        }

        private CompraTipoResponse comprar() {
            // Stays unsuccessful if the packager asset cannot be opened.
            CompraTipoResponse response = new CompraTipoResponse();
            JPOS jpos = JPOS.getInstance();

            // Read from SQLitePayallSettings static fields, so they reflect whatever those fields
            // hold when the task runs.
            String idPV = SQLitePayallSettings.idPV;
            String imei = SQLitePayallSettings.imei;

            try {
                InputStream is = getAssets().open("cfg/RecargatePOSPackage.xml");
                CompraTipo transaccion = new CompraTipo();
                // The amount is turned into text with String.valueOf, so its format is Java's
                // default for the amount's type.
                transaccion.setMonto(String.valueOf(singleton.getMontoCompra()));
                transaccion.setCuenta(singleton.getCuenta());
                transaccion.setComprobante(singleton.getNumMovimiento());
                transaccion.setHost(singleton.getIpasignar());
                transaccion.setPuerto(singleton.getPuertoasignar());
                transaccion.setFecha(singleton.getFechaCompra());
                transaccion.setIdPV(idPV);
                transaccion.setPin(singleton.getPin());
                transaccion.setIMEI(imei);
                transaccion.setMac("####");

                // Only IOException is caught here. Any unchecked exception from setPackager or
                // solicitar propagates out of doInBackground.
                jpos.setPackager(is);
                response = jpos.solicitar(transaccion);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }
    }
}
