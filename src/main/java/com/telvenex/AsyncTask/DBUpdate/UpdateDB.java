/*
 * Downloads a database file from the URL passed to execute, writes it over
 * databases/recargateGUI.db in the app's data folder, reports percentage progress to registered
 * UpdateEventListeners, and then relaunches the app. Listeners are held in an EventListenerList,
 * and dispatchEvent calls them from the worker thread inside doInBackground. setContext must be
 * called before execute. onPostExecute starts SplashScreenActivity, schedules it again one second
 * later through AlarmManager, and ends the process with System.exit(0), whether or not the
 * download succeeded.
 */
package com.telvenex.AsyncTask.DBUpdate;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import com.telvenex.Actividades.initDatabase;
import com.telvenex.event.EventListenerList;
import com.telvenex.event.UpdateEvent;
import com.telvenex.event.UpdateEventListener;
import com.telvenex.utils.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Esta clase UpdateDB es la encargada de realizar una peticion
 * al server para la descarga de la base de datos en caso de que
 * sea necesario
 */
public class UpdateDB extends AsyncTask<String, String, String> {

    private EventListenerList listeners  = new EventListenerList();

    int count;
    boolean band = false;
    private Context context;

    private ProgressDialog progressDialog;
    AssetManager assets;

    public UpdateDB() {
        //empty contructor
    }

    public void setContext(Context context) {
        // Keeps the application context, not the caller's context. For that reason, the activity
        // start in onPostExecute needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
     }



    @Override
    protected String doInBackground(String... sUrl) {
        File outputFile = null;
        try {
            URL url = new URL(sUrl[0]);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setRequestMethod("GET");
            c.connect();

            // Compares the reason-phrase text, not the status code, so a reply whose message is
            // not exactly "OK" counts as no response.
            if (c.getResponseMessage().equals("OK")) {

                // The databases folder is a sibling of the files folder, under the app's data
                // directory.
                String PATH = context.getFilesDir().getParent()+"/databases/";
                File file = new File(PATH);
                // mkdirs also returns false when the folder already exists, so the message prints
                // on every download after the first without meaning anything failed.
                boolean success = file.mkdirs();
                if (!success) System.out.println("Error al crear la carpeta");

                String DATABASE_NAME = "recargateGUI.db";
                outputFile = new File(file, DATABASE_NAME);
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                FileOutputStream fos = new FileOutputStream(outputFile);

                InputStream is = c.getInputStream();

                // getContentLength returns -1 when the server sends no length header.
                int total = c.getContentLength();

                byte[] buffer = new byte[1024];
                long descargado = 0;
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    descargado+=len;
                    // The product is computed in long, so large files do not overflow int. Integer
                    // division truncates: 512000 of 1024000 bytes gives 50, 1023999 gives 99, and
                    // 100 is reached only on the last chunk, which is when DialogoDB dismisses
                    // itself.
                    int progress = (int)(descargado*100/total);

                    // The event fires before the chunk is written, so at 100 the final bytes are
                    // not on disk yet.
                    dispatchEvent(new UpdateEvent(this, progress));

                    fos.write(buffer, 0, len);

                    System.out.println(progress+"/"+total);

                }
                fos.close();
                is.close();
                System.out.println("Base de datos creada");

            } else {
                System.out.println("Sin respuesta del servidor");
            }
        } catch (Exception e) {
            Log.e("UpdateDB", "Update error! " + e.getMessage() + e.getMessage());
            // A download cut short leaves no partial database: the restart then rebuilds it.
            if (outputFile != null) outputFile.delete();
        }
        // The result is always null; onPostExecute does not depend on it.
        return null;
    }
    protected void onPostExecute(String result) {
        Log.e("Termina Función------>>","Termina ");
        Intent i = new Intent(context, SplashScreenActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

       // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code before
       // this one is built. RTC fires one second later by wall-clock time and does not wake a
       // sleeping device.
       PendingIntent pendingIntent = PendingIntent.getActivity(context, 123456, i, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pendingIntent);
        // Ends the process right after the activity start; the alarm set above brings the splash
        // screen back afterwards.
        System.exit(0);

    }
    protected void onPreExecute() {
        Log.e("Empezando------>>","Empesar");
    }

    /**
     * El método {@link #AppExit()} es para terminar la aplicacion.
     */
    public void AppExit()
    {
        // The static flag is set before the launch. CLEAR_TOP with SINGLE_TOP reuses an existing
        // initDatabase instance on top of its task instead of creating a new one.
        initDatabase.ENABLE_RESTART = true;

        Intent intent = new Intent(context, initDatabase.class);

       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }


    /**
     * El método restart es para volver a iniciar la aplicacion.
     */
    public static void restart(Context context, int delay) {
        if (delay == 0) {
            delay = 1;
        }
        Log.e("", "restarting app");
        Intent restartIntent = context.getPackageManager()
              .getLaunchIntentForPackage(context.getPackageName());

    }

    public void addEventListener( UpdateEventListener listener ){
        listeners.add( UpdateEventListener.class, listener );
    }

    public void removeEventListener( UpdateEventListener listener ){
        listeners.remove( UpdateEventListener.class, listener );
    }

    /**
     * getListenerList holds class and listener pairs side by side.
     */
    public void dispatchEvent( UpdateEvent event ){
        Object[] listenerArray = listeners.getListenerList();
        // The loop steps by two, checks the class slot, and casts only the slot after it.
        for (int i = 0; i < listenerArray.length; i += 2 ) {
            if (listenerArray[i] == UpdateEventListener.class) {
                ((UpdateEventListener) listenerArray[i+1]).eventOcurred(event);
            }
        }
    }

}
