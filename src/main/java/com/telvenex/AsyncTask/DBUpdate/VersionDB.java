/*
 * Fetches the server's database version as JSON in the background, compares it with the version
 * held by the Singleton application object, and then updates the views of the InfoActivity passed
 * to execute. doInBackground only records versionServidor, band and mensajeError. onPostExecute
 * reads those fields on the UI thread to choose what to show. When the versions differ, it shows
 * the update button and calls accionActualizarData. The constructor casts the application context
 * straight to Singleton, so it must run inside that app.
 */
package com.telvenex.AsyncTask.DBUpdate;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.telvenex.Actividades.InfoActivity;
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

/**
 * Esta clase VersionDB es usada para hacer peticiones al server para
 * chequear si existe una actualizacion en la base de datos almacenada
 */
public class VersionDB extends AsyncTask<InfoActivity, Void, Void> {
    private Singleton singleton;
    private SQLitePayallMensajesApp appMensajes;

    String version;
    InfoActivity info;
    public String versionServidor;
    /**
     * Set true whenever the two version strings differ, and false when they match; it stays false
     * if any step fails.
     */
    public boolean band  = false;
    String respuesta = "";
    /**
     * Stays null only if the request and parsing both succeed; every caught exception stores its
     * message here.
     */
    String mensajeError;
    String servidor,sucess;
    private final Context context;


    public VersionDB(Context context) {
        this.context = context;
        this.singleton = (Singleton) context.getApplicationContext();
        this.appMensajes = SQLitePayallMensajesApp.getInstance(context);
    }



    @Override
    protected Void doInBackground(InfoActivity... params) {
        try {

            // The first argument is the activity whose views onPostExecute changes, so execute
            // must receive one.
            info = params[0];
            URL url = new URL("http://203.0.113.10/api/app/version");
            HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
            String urlParameters = "";

            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setRequestProperty("USER-AGENT", "Mozilla/5.0");
            httpUrlConnection.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");

            // This call sends the GET. The status is not checked, and for an error status
            // getInputStream throws an IOException that the catch below handles.
            int responseCode = httpUrlConnection.getResponseCode();
            System.out.println("\nSending 'POST' request to URL : " + url);
            System.out.println("Post parameters : " + urlParameters);
            System.out.println("Response Code : " + responseCode);


            StringBuilder result = new StringBuilder();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(httpUrlConnection.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();

            System.out.println("output===============" + in);

            // readLine drops line breaks, so a multi-line JSON reply is joined into one line,
            // which JSONObject still parses.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }

            in.close();

            result.append(response);
            //printing result from response
            System.out.println("Response: " + response);
            respuesta = response.toString();

            try {
                JSONObject json = new JSONObject(respuesta);

                // getString throws JSONException when the reply has no version key, which leaves
                // band false and fills mensajeError. A numeric value is returned as its string
                // form.
                versionServidor = json.getString("version");
                // Any difference flags an update, not only a newer server value: local "3" against
                // server "2" still sets band.
                if(!singleton.getVersionGUIDB().equals(versionServidor)){
                    System.out.println("Por favor instale la ultima versión");
                    band = true;
                }else{
                    System.out.println("Ya tiene instalada la ultima versión");
                    System.out.println("Version actual: "+singleton.getVersionGUIDB()+versionServidor);
                    band = false;
                }

            } catch (JSONException e) {
                mensajeError= e.getMessage();
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            mensajeError= e.getMessage();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mensajeError= e.getMessage();
        } catch (IOException e) {
            e.printStackTrace();
            mensajeError= e.getMessage();
        }


        return null;
    }

    protected void onPostExecute(Void result) {

        if(band){
            // The label text comes from the SQLite message table, and the server version is
            // appended to it.
            String outputString = appMensajes.getData("MESSAGE_APP_VERSION_SERVIDOR_BD") + versionServidor;
            info.tvVersionApkRemota.setText(outputString );
            info.btnActualizarData.setVisibility(View.VISIBLE);
            info.pgbVersionApkRemota.setVisibility(View.GONE);
            // Called after the views are set, so the button is already visible when the activity's
            // update action runs.
            info.accionActualizarData();
        }else{
            // With no readable reply the error is shown, not a version said to be current.
            String outputString = appMensajes.getData("MESSAGE_APP_VERSION_SERVIDOR_BD") + (mensajeError == null ? versionServidor + " " + appMensajes.getData("APP_ACTUALIZADA") : mensajeError);
            info.tvVersionApkRemota.setText(outputString );
            info.pgbVersionApkRemota.setVisibility(View.GONE);
        }

    }
}
