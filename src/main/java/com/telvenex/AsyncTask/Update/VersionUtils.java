/*
 * Queries the control server for its apk version, data version and call-center text, then fills
 * InfoActivity's remote-version views with the result. The constructor captures the application
 * Singleton, which supplies host, port and the local data version, plus the message store and the
 * built version name. The InfoActivity must be the first execute argument, since onPostExecute
 * writes into its views and may call its update actions. Failures are kept in mensajeError rather
 * than thrown, and onPostExecute uses it to choose between status text and the error.
 */
package com.telvenex.AsyncTask.Update;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.telvenex.Actividades.InfoActivity;
import com.telvenex.BuildConfig;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.utils.Singleton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUtils extends AsyncTask<InfoActivity, Void, Void> {
    private final Context context;
    private String respuesta = "";
    /**
     * Stays null on success; a connection, URL, read or JSON failure stores its message here, and
     * onPostExecute shows it in place of the versions.
     */
    private String mensajeError;
    InfoActivity infoActivity;
    private Singleton singleton;
    public String versionApk;
    public String versionData;
    public String callCenter;
    public boolean actualizarData = false;
    public boolean actualizarApk = false;

    private SQLitePayallMensajesApp appMensajes;
    String versionApkLocal;

    public VersionUtils(Context context){
        this.context = context;
        singleton = (Singleton) context.getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(context);
        versionApkLocal = BuildConfig.VERSION_NAME;
    }

    @Override
    protected Void doInBackground(InfoActivity ... params) {
        try {
            infoActivity = params[0];

            // Host and port come from the application Singleton, so the query goes to the
            // configured control server.
            URL url = new URL("http://" + singleton.getHostControl() + ":" + singleton.getPortControl() + "/api/app/version");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("USER-AGENT", "Mozilla/5.0");
            conn.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = rd.readLine()) != null) {
                sb.append(line);
            }
            rd.close();
            respuesta = sb.toString();

            try {
                JSONObject resp = new JSONObject(respuesta);
                // A missing key throws JSONException before the flags below are computed, so they
                // stay false; keys read before the failing one keep their values.
                versionApk = resp.getString("version");
                versionData = resp.getString("versionData");
                callCenter = resp.getString("call-center");

                // Any difference from the local value flags an update, not only a higher server
                // version: server data "4" against local "5" still sets actualizarData.
                actualizarData = (versionData.equals(singleton.getVersionGUIDB())) ? false:true;
                actualizarApk = (versionApk.equals(BuildConfig.VERSION_NAME))?false:true;

            } catch (JSONException e) {
                mensajeError = e.getMessage();
            }
        }catch (ConnectException e){
            e.printStackTrace();
            mensajeError = e.getMessage();
        }catch (MalformedURLException e){
            e.printStackTrace();
            mensajeError = e.getMessage();
        }catch (IOException e){
            e.printStackTrace();
            mensajeError = e.getMessage();
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        infoActivity.txtCallCenter.setText(callCenter);

        String vData = appMensajes.getData("MESSAGE_APP_VERSION_SERVIDOR");
        String vApk = appMensajes.getData("MESSAGE_APP_VERSION_SERVIDOR");

        // With no readable reply the error is shown, not versions said to be current.
        vData += " "+(mensajeError == null ? versionData : mensajeError);
        vApk += " "+(mensajeError == null ? versionApk : mensajeError);

        // With an error both flags are false, so only the error text follows the message. Example:
        // server data "5" against local "4" runs InfoActivity's data update action and gives the
        // message, then " 5", then " Debe actualizar".
        if(actualizarData){
            infoActivity.accionActualizarData();
            vData += " Debe actualizar";
        }else if(mensajeError == null){
            vData += " "+appMensajes.getData("APP_ACTUALIZADA");
        }

        if(actualizarApk){
            infoActivity.accionActualizarApk();
            vApk += " Debe actualizar";
        }else if(mensajeError == null){
            vApk += " "+appMensajes.getData("APP_ACTUALIZADA");
        }

        // Both progress bars are hidden on success and failure alike.
        infoActivity.pgbVersionDataRemota.setVisibility(View.GONE);
        infoActivity.pgbVersionApkRemota.setVisibility(View.GONE);

        infoActivity.tvVersionDataRemota.setText(vData);
        infoActivity.tvVersionApkRemota.setText(vApk);
    }

}
