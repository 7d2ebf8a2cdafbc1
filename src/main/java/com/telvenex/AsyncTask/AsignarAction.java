/*
 * Activates the device as a point of sale. onCreate starts a background task that loads the ISO
 * 8583 packager definition from assets, builds an ActivacionTipo from the Singleton's host, port,
 * IMEI and pin, and sends it through JPOS.solicitar. The response reaches AsignarResult on the
 * main thread. If activated, it clears the local database, stores the returned point-of-sale ID
 * and security pin in the Singleton and in settings, and opens initDatabase. Otherwise it shows an
 * invalid-pin toast and returns to AsignarActivity.
 */
package com.telvenex.AsyncTask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telvenex.Actividades.AsignarActivity;
import com.telvenex.Actividades.PayallActivity;
import com.telvenex.Actividades.initDatabase;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.interfaces.ICompleteTask;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.ActivacionTipo;
import com.telvenex.tipo.ActivacionTipoResponse;
import com.telvenex.utils.Singleton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.jpos.iso.ISOException;
import org.jpos.iso.packager.GenericPackager;

public class AsignarAction extends PayallActivity implements ICompleteTask {

    private Singleton singleton;
    private SQLitePayallSettings settings;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asignar_action);
        settings = SQLitePayallSettings.getInstance(getBaseContext());
        singleton = (Singleton) getApplicationContext();
        // The Singleton's UUID is set to a fixed value before the request is built.
        singleton.setUuid("12345");
        progressBar = (ProgressBar) findViewById(R.id.progressAsignar);
        JPOSAsyncTask jposAsyncTask = new JPOSAsyncTask();
        jposAsyncTask.execute();
    }

    public void AsignarResult(ActivacionTipoResponse response) {
        if (response.isActivado()) {
            // The old database file is deleted before the new settings are written and
            // initDatabase is started. The boolean result is ignored.
            removeDb();
            singleton.setIdPV(response.getIdPV());
            singleton.setPinSeguridad(response.getPin());
            System.out.println("IDPV: " + singleton.getIdPV());
            // Settings hold the port as text, so it is converted with String.valueOf. The ID and
            // pin come from the Singleton values set just above.
            settings.setSettings(singleton.getHost(), String.valueOf(singleton.getPort()), singleton.getIdPV(), singleton.getPinSeguridad(), singleton.getImeiPhone());
            singleton.setActivado(true);
            startActivity(new Intent().setClass(this, initDatabase.class));
        } else {
            System.out.println("ENTRO ELSE- NO RESPONSE ");
            Toast.makeText(this, "Pin inválido, vuelva a intentarlo", Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.INVISIBLE); //ocultamos el progressbar
            startActivity(new Intent().setClass(this, AsignarActivity.class));
        }
    }

    /**
     * Returns true only when the file existed and was deleted. Returns false when it was missing
     * or the delete failed.
     */
    public boolean removeDb() {
        Context context = getApplicationContext();
        File file = context.getDatabasePath("recargateGUI.db");
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Does nothing here; the request starts from onCreate, not through ICompleteTask.
     */
    @Override
    public void execute() {

    }

    /**
     * Left empty so Back cannot leave the screen while the request is in flight.
     */
    @Override
    public void onBackPressed() {

    }

    public class JPOSAsyncTask extends AsyncTask<Void, Void, ActivacionTipoResponse> {
        @Override
        protected ActivacionTipoResponse doInBackground(Void... params) {
            return jpos();
        }

        @Override
        protected void onPostExecute(ActivacionTipoResponse response) {
            // Runs on the main thread, which AsignarResult needs for its toast, views and activity
            // starts.
            AsignarResult(response);
        }

        /**
         * Returns a response that is not activated when the packager asset cannot be opened.
         */
        private ActivacionTipoResponse jpos() {
            ActivacionTipoResponse response = new ActivacionTipoResponse();
            ActivacionTipo activacionTipo = new ActivacionTipo();
            JPOS jpos = JPOS.getInstance();

            try {
                InputStream is = getAssets().open("cfg/RecargatePOSPackage.xml");
                activacionTipo.setHost(singleton.getIpasignar());
                activacionTipo.setPuerto(singleton.getPuertoasignar());
                activacionTipo.setIMEI(singleton.getImeiPhone());
                activacionTipo.setMac("####");
                activacionTipo.setPin(singleton.getPin());
                try {
                    // If parsing the packager throws ISOException, only the stack trace is printed
                    // and the request below is still sent.
                    jpos.setPackager(new GenericPackager(is));
                } catch (ISOException e) {
                    e.printStackTrace();
                }

                response = jpos.solicitar(activacionTipo);
            } catch (IOException e) {
                e.getStackTrace();
            }
            return response;
        }
    }
}
