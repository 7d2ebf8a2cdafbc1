/*
 * Fetches a directory-listing page in the background with Jsoup, takes the text of its last link,
 * and compares a slice of that text with the installed versionName read from the PackageManager.
 * setContext must be called before execute, because versionActual reads contexto. The outcome
 * stays in the public fields link, servidor and band. After the background work, onPostExecute
 * calls confirmarActualizarBD on the Titulo passed to execute, whether or not the request
 * succeeded.
 */
package com.telvenex.AsyncTask.DBUpdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.telvenex.utils.Titulo;

import java.io.IOException;
import java.net.MalformedURLException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Esta clase LeerDB es usada para hacer peticiones al server para
 * chequear si existe una actualizacion en la base de datos almacenada
 */
public class LeerDB extends AsyncTask<Titulo,String, Void>{
    int count;
    Context contexto;
    /**
     * Becomes true only when the server version sorts strictly after the installed one, and
     * nothing resets it.
     */
    boolean band = false;
    Titulo titulo;
    public  String link = null;
    /**
     * la variable {@link #version} guarda la version instalada de la aplicacion
     */
    public  String version,servidor;

    public void setContext(Context context) {

        this.contexto = context;
    }

    public LeerDB() {

    }
    /**
     * Sets the version field as a side effect and returns the versionName; returns null if the
     * package name is not found.
     */
    public String versionActual() {
        try {

            PackageManager pm = contexto.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(contexto.getPackageName(),0);
            version = pinfo.versionName;
            System.out.println("VERSION: " + version);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", "Exception Version Name: " + e.getLocalizedMessage());
            return null;
        }
    }
    @Override
    protected void onPreExecute() {
    }
    @Override
    protected Void doInBackground(Titulo... params) {

        Document doc;
        // Only the first Titulo is kept, so execute must receive at least one.
        titulo = params[0];
        try {

            System.out.println("Version actual: "+versionActual());
            doc = Jsoup.connect("http://203.0.113.30/DB/").get();
            doc.select("a[href]");

            // last() picks the final anchor in document order.
            Element ultimoLink = doc.select("a[href]").last();
            System.out.println("Ultimo link: "+ultimoLink.text());

            System.out.println("Version actual: "+versionActual());

            // Takes the seven characters at positions 7 to 13, so the link text must be at least
            // 14 characters long.
            String ultimaVersionDisponible  = ultimoLink.text().substring(7,14);
            link = ultimoLink.text();
            System.out.println("Versión servidor: "+ultimaVersionDisponible);
            servidor = ultimaVersionDisponible;

            // String compareTo is lexicographic, character by character, so "1.10" ranks below
            // "1.9". Equal strings leave band false.
            if(ultimaVersionDisponible.compareTo(versionActual()) > 0 ) {
                System.out.println("Por favor instale la ultima versión");
                band = true;
            }else{
                System.out.println("Ya tiene instalada la ultima versión");
                System.out.println("Version actual: "+versionActual());
            }

        }catch (MalformedURLException uhe) {
            String mensajeError= uhe.getMessage();
        }catch (IOException ioe){
            String mensajeError=  ioe.getMessage();
        }

        return null;
    }



    protected void onPostExecute(Void result) {
        titulo.confirmarActualizarBD();
    }

}
