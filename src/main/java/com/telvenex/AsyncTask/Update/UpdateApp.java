package com.telvenex.AsyncTask.Update;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.telvenex.event.EventListenerList;
import com.telvenex.event.UpdateEvent;
import com.telvenex.event.UpdateEventListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class UpdateApp extends AsyncTask<String, String, String> {
    private Context context;
    EventListenerList listeners = new EventListenerList();


    public void setContext(Context contextf){
        context = contextf;
    }

    @Override
    protected String doInBackground(String... arg0){
        String archivoUrl;
        archivoUrl = arg0[0];
        download(archivoUrl);

        return null;
    }

    private void download(String archivoUrl) {

        try {

            URL url = new URL(archivoUrl);
            URLConnection conexion = url.openConnection();
            conexion.connect();

            //tamaño de lo que se va a descargar
            int lenghtOfFile = conexion.getContentLength();

            //generando carpeta en SDCARD para guardar el apk
            String PATH = Environment.getExternalStorageDirectory() + "/download/";
            File file = new File(PATH);
            file.mkdirs();

            //Creando el archivo
            File outputFile = new File(file, "PayAll.apk");

            //si el archivo ya existe en el sdcard
            if(outputFile.exists()) {
                outputFile.delete();
            }

            //escribiendo los bytes en el archivo
            FileOutputStream fos = new FileOutputStream(PATH + "PayAll.apk");

            //Se declara un InputStream para leer los bytes del archivo
            InputStream is = new BufferedInputStream(url.openStream(), 8192);

            //Leyendo bloques de bytes
            byte data[]=new byte[1024];
            long total = 0;

            int count;
            //Leyendo el input stream hasta que la lectura sea -1
            while((count = is.read(data)) != -1) {
                total += count;

                // An unknown (-1, chunked) or zero length gives no percentage.
                int progreso = lenghtOfFile > 0 ? (int) (total * 100 / lenghtOfFile) : 0;

                dispatchEvent(new UpdateEvent(this, progreso));

                //escribiendo los bytes leidos de input stream al archivo
                fos.write(data, 0, count);

                System.out.println(progreso + "% = " + total + "/" + lenghtOfFile);
            }

            //Cerrando los streams
            fos.flush();
            fos.close();
            is.close();

            // With an unknown length, reading to the end of the stream is the whole file.
            if(lenghtOfFile < 0 || outputFile.length() == lenghtOfFile){

                dispatchEvent(new UpdateEvent(this, true));

            }

        } catch(Exception e) {
            e.printStackTrace();
            Log.e("UpdateAPP", "Update error! " + e.getMessage());

        }
    }

    private void clearDB(){
        boolean eliminada=false;
        File db = context.getDatabasePath("recargateGUI.db"); //ubicacion de la bd
        if(db.exists()){ eliminada = db.delete(); } //si existe se elimina
        String respuesta = (eliminada)? "Borrada":"Error"; //respuesta textual
        Log.e("Borrado DB", respuesta); //notificar el resultado de quitar la db
    }


    protected void onPostExecute(String result) {
        Log.e("Proceso terminado:", "");
    }

    protected void onPreExecute() {
        Log.e("Empezando------>>", "Empezar");
    }

    public void addEventListener(UpdateEventListener listener)      {
        listeners.add(UpdateEventListener.class, listener);
    }
    public void removeEventListener(UpdateEventListener listener)   {
        listeners.remove(UpdateEventListener.class,listener);
    }

    public void dispatchEvent(UpdateEvent evt){
        Object[] listenerList = listeners.getListenerList();

        for ( int i=0; i<listenerList.length; i+=2) {
            if ( listenerList[i] == UpdateEventListener.class) {
                ((UpdateEventListener)listenerList[i+1]).eventOcurred(evt);
            }
        }

    }

}
