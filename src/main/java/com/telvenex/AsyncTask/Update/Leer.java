/*
 * Checks off the main thread whether a newer build is published. It fetches a plain-text version
 * page with Jsoup, cuts the server version out of its body text and compares it with the installed
 * versionName from PackageManager. setContext must run before execute, because versionActual reads
 * contexto. doInBackground keeps the Titulo passed as first argument and sets band only when the
 * server version sorts after the installed one. onPostExecute then hands band and servidor to that
 * Titulo's confirmarActualizar on the main thread.
 */
package com.telvenex.AsyncTask.Update;

import android.content.Context;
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
 *
 * Clase del AsyncTask que se encarga de leer la nueva versión desde la web del servidor
 */
public class Leer extends AsyncTask< Titulo, String, Void > {
    int count;
    Context contexto;
    public String version = null;
    /**
     * Stays false unless the comparison finds a newer server version, so a network or parse
     * failure reports no update.
     */
    boolean band=false;
    Titulo titulo;
    public String servidor = null;
    public String link = null;

    /**
     * Método para asignar el contexto usado para consultar la versión instalada
     * @param contexto
     */
    public void setContext(Context contexto){
        this.contexto = contexto;
    }

    /**
     * Método para obtener y actualizar la versionName real de la apk instalada
     * @return versión real del apk
     */
    public String versionActual(){
        try {
            version =  contexto.getPackageManager().
                    getPackageInfo(contexto.getPackageName(), 0).versionName;
            System.out.println("VERSION: "+version);}
        catch (PackageManager.NameNotFoundException e) {
            Log.e("", "Exception Version Name: " + e.getLocalizedMessage());
            return null;}

        return version;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Void doInBackground(Titulo... args) {
        titulo = args[0];
        try {
            System.out.println("Version actual: "+versionActual());
            Document doc = Jsoup.connect("http://203.0.113.10/api/app/data/version").get();
            Element body = doc.body();
            System.out.println("Ultimo link: "+body.text());
            System.out.println("Version actual: "+versionActual());
            // The server version is characters 7 through 13 of the body text; text shorter than 14
            // characters throws StringIndexOutOfBoundsException, caught below, leaving band false.
            servidor = body.text().substring(7,14);
            link = body.text();
            System.out.println("Versión servidor: "+body.text().substring(7,14));
            // Compares as strings, character by character: server "2.0.0" against installed
            // "1.9.9" gives a positive result and sets band.
            if(servidor.compareTo(versionActual())>0){
                System.out.println("Por favor instale la ultima versión");
                band=true;
            }else{
                System.out.println("Ya tiene instalada la ultima versión");
                System.out.println("Version actual: "+versionActual());
            }
        } catch (MalformedURLException e) {
            e.getMessage();
        } catch (IOException | StringIndexOutOfBoundsException e) {
            e.getMessage();
        }

        return null;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    }

    @Override
    protected void onPostExecute(Void result) {
        titulo.confirmarActualizar(band, servidor);
    }
}
