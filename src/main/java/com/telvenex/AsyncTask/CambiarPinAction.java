/*
 * Sends a security-pin change to the server and reports the result. onCreate sets the title from
 * the messages table, hides the nav buttons and starts a background task. The task builds a
 * PinTipo with the current pin, the new pin, the point-of-sale ID and the IMEI, then sends it
 * through JPOS. AsignarResult runs on the main thread: it hides the progress bar, shows a success
 * or retry message, saves the pin on success, and then shows the nav buttons. atras goes back to
 * CambiarPinActivity, adelante to HomeActivity.
 */
package com.telvenex.AsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvenex.Actividades.CambiarPinActivity;
import com.telvenex.Actividades.HomeActivity;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.interfaces.ICompleteTask;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.PinTipo;
import com.telvenex.tipo.PinTipoResponse;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.InputStream;

public class CambiarPinAction extends Activity implements ICompleteTask, INavButtons {
    private Singleton singleton;
    /**
     * Static, so the settings reference is shared by all instances; each onCreate reassigns it.
     */
    private static SQLitePayallSettings settings;
    NavButtons nav;
    Class next;
    ProgressBar progressBar;
    TextView pin;
    TextView txtMensaje;
    Titulo titulo;
    private SQLitePayallMensajesApp appMensajes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin_action);
        singleton = (Singleton) getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        singleton.setUuid("12345");
        progressBar = (ProgressBar) findViewById(R.id.progressPin);
        pin = (TextView) findViewById(R.id.pinExiText);
        settings = SQLitePayallSettings.getInstance(getBaseContext());
        txtMensaje = (TextView) findViewById(R.id.txtMensaje);
        titulo = (Titulo) findViewById(R.id.tituloPinAction);
        titulo.setText(appMensajes.getData("MESSAGE_APP_ASIGNADO_PIN"));
        titulo.ocultar_menu();

        nav = (NavButtons) findViewById(R.id.recargaExitosaNav);
        nav.setNav(this);
        // The buttons stay hidden until AsignarResult shows them, for both outcomes, so the user
        // cannot navigate away mid-request.
        nav.ocultar_botones();

        JPOSAsyncTask jposAsyncTask = new JPOSAsyncTask();
        jposAsyncTask.execute();
    }

    public void AsignarResult(PinTipoResponse response) {
        // Hidden before either branch, so the spinner goes away whether or not the change
        // succeeded.
        progressBar.setVisibility(View.GONE);
        if (response.isSuccess()) {
            txtMensaje.setText(appMensajes.getData("MESSAGE_APP_CAMBIO_EXITOSO"));
            // The pin is written to settings only when the server reports success. The value
            // written is the Singleton's pinSeguridad, the same one sent as the new pin.
            settings.updatePin(singleton.getPinSeguridad());
        } else {
            txtMensaje.setText(appMensajes.getData("MESSAGE_APP_INTENTAR"));
        }
        nav.mostrar_botones();
    }

    @Override
    public void execute() {
        startActivity(new Intent().setClass(this, next));
    }

    @Override
    public void atras() {
        startActivity(new Intent().setClass(this, CambiarPinActivity.class));
    }

    @Override
    public void adelante() {
        startActivity(new Intent().setClass(this, HomeActivity.class));
    }

    @Override
    public void home() {

    }

    public class JPOSAsyncTask extends AsyncTask<Void, Void, PinTipoResponse> {

        @Override
        protected PinTipoResponse doInBackground(Void... params) {
            return pinUpdate();
        }

        @Override
        protected void onPostExecute(PinTipoResponse response) {
            AsignarResult(response);
        }

        private PinTipoResponse pinUpdate() {
            PinTipoResponse response = new PinTipoResponse();
            PinTipo pinTipo = new PinTipo();
            JPOS jpos = JPOS.getInstance();

            // Read from SQLitePayallSettings static fields, not from the Singleton, so they hold
            // whatever those fields contain when the task runs.
            String idPV = SQLitePayallSettings.idPV;
            String imei = SQLitePayallSettings.imei;


            // Any exception, from opening the asset, loading the packager or sending, is caught.
            // The default response built above is then returned to AsignarResult.
            try {
                InputStream is = getAssets().open("cfg/RecargatePOSPackage.xml");
                pinTipo.setHost(singleton.getIpasignar());
                pinTipo.setPuerto(singleton.getPuertoasignar());
                // setPin carries the current pin and setPinUpdate the new one, both taken from the
                // Singleton.
                pinTipo.setPin(singleton.getPin());
                pinTipo.setPinUpdate(singleton.getPinSeguridad());
                pinTipo.setidPV(idPV);
                pinTipo.setIMEI(imei);
                pinTipo.setMac("####");

                jpos.setPackager(is);
                response = jpos.solicitar(pinTipo);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }
    }

}
