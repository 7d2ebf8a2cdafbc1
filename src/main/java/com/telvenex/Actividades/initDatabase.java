/*
 * Startup screen that waits on network access. If a network is connected, it passes the trimmed id
 * from the singleton's getIdPV to AppDB and listens for its event, and a successful event opens
 * HomeActivity. No network, or a failed event, shows a dialog. Its retry button runs the whole
 * check again and its exit button closes the screen.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.telvenex.R;
import com.telvenex.SQLite.AppDB;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.Singleton;

public class initDatabase extends PayallActivity {
    private Singleton singleton;
    Context contexto;
    public static Boolean ENABLE_RESTART = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_database);

        contexto = getApplicationContext();
        singleton = (Singleton) getApplicationContext();

        HeaderView header = (HeaderView) findViewById(R.id.initHeader);
        header.ocultarBotones();

        checkSqliteDb();

    }

    private void checkSqliteDb() {
        if (confirmarConexion()){
            ejecutarUpdate();
        } else {
            mensajeConexion();
        }
    }

    /**
     * Not finished, so this screen stays below HomeActivity in the back stack.
     */
    public void startApp(){
        Intent home_activity = new Intent().setClass(initDatabase.this, HomeActivity.class);
        startActivity(home_activity);
    }

    /**
     * Returns false when the service is missing, when no network is active, or when the active one
     * is not connected.
     */
    public boolean confirmarConexion(){
        ConnectivityManager cm = (ConnectivityManager)contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm!=null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return  false;
    }

    public void mensajeConexion(){
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Mensaje de Red")
                .setMessage("Conexión de red no disponible")
                .setPositiveButton("Reintentar", (dialogInterface, i) -> {
                    // A retry can reach ejecutarUpdate again, which creates a new AppDB on each
                    // call.
                    checkSqliteDb();
                })
                .setNegativeButton("Salir", (dialogInterface, i) -> {
                    finish();
                })
                .show();
    }

    public void ejecutarUpdate(){
        AppDB appDB = new AppDB(contexto);
        // trim throws NullPointerException if getIdPV returns null.
        String idPV = singleton.getIdPV().trim();
        appDB.setData(idPV);

        appDB.addEventListener(event -> {
            if (event.success) {
                startApp();
                return;
            }
            mensajeConexion();
        });

    }
}
