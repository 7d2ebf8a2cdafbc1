/*
 * Runs a started service that keeps retrying deferred top-ups on a timer. Each start posts a
 * Runnable on the main-thread Handler. The Runnable launches a JPOSAsyncTask and then re-posts
 * itself after the configured number of minutes. The task reads the deferred transactions and
 * sends each one through PayallJPOS, using an ISO packager loaded from the app's assets. Any row
 * that gets a reply is updated. onCreate loads the settings that set the interval before the first
 * start command arrives.
 */
package com.telvenex.Servicios;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.PayallJPOS;
import com.telvenex.utils.Singleton;

import java.io.InputStream;

import org.jpos.iso.packager.GenericPackager;

public class Q2 extends Service {
    private SQLiteTransaccion transaccion = null;
    private Singleton singleton;
    private SQLitePayallSettings settings;
    /**
     * This is one minute in milliseconds, 60000.
     */
    private long minuto = 1000 * 60;

    /**
     * The Handler binds to the thread that builds the service, the main thread. So the Runnable
     * runs there, and only the AsyncTask leaves it.
     */
    final Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            JPOSAsyncTask asyncTask = new JPOSAsyncTask();
            // The interval is read again on every run, so a change takes effect at the next
            // scheduling. For example, 5 gives 5 × 60000 = 300000 ms. A value of 0 re-posts with
            // no delay.
            int tiempo_q2 = singleton.getTiempoQ2();
            // AsyncTask.execute runs tasks one after another on the shared serial executor. A run
            // that overlaps a slow previous one waits in the queue.
            asyncTask.execute();
            handler.postDelayed(runnable, tiempo_q2 * minuto);
        }
    };

    public Q2() {
    }

    @Override
    public void onCreate() {
        this.transaccion = SQLiteTransaccion.getInstance(this);
        this.singleton = (Singleton) getApplicationContext();
        this.settings = SQLitePayallSettings.getInstance(getBaseContext());
        // getSettings fills the static fields of SQLitePayallSettings. The next line reads one of
        // them, so it must come first.
        this.settings.getSettings();
        this.singleton.setTiempoQ2(SQLitePayallSettings.segundos);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start (each visit to the operators screen) restarts the one timer.
        handler.removeCallbacks(runnable);
        handler.post(runnable);
        // With START_STICKY, the system restarts the service after killing it and calls
        // onStartCommand again, which schedules the timer anew.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This service is only started, never bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the pending Runnable stops further scheduling. A task that is already running
        // still finishes.
        handler.removeCallbacks(runnable);
        System.out.println("El servicio fue detenido");
    }

    /**
     * The cursor must sit on a deferred-transaction row. Any exception, such as a missing column
     * from getColumnIndexOrThrow or a failed asset read, makes the method return null.
     */
    public RecargaTipoResponse solicitarRecarga(Cursor cursor){
        JPOS jpos = JPOS.getInstance();
        Singleton singleton = (Singleton) getApplicationContext();
        PayallJPOS payallJPOS = new PayallJPOS(getApplicationContext());
        try {
            // The packager is rebuilt from assets on every call and set on the shared JPOS
            // instance before the request is sent.
            InputStream inputStream = this.getAssets().open("cfg/RecargatePOSPackage.xml");
            GenericPackager packager = new GenericPackager(inputStream);
            jpos.setPackager(packager);
            // The PIN is the static value loaded by getSettings in onCreate.
            int pin = SQLitePayallSettings.pin_seguridad;
            String idPV = singleton.getIdPV();
            String uuid = cursor.getString(cursor.getColumnIndexOrThrow("transaccion_uuid"));
            double monto = cursor.getDouble(cursor.getColumnIndexOrThrow("monto"));
            String telefono = cursor.getString(cursor.getColumnIndexOrThrow("telefono"));
            String id_producto = cursor.getString(cursor.getColumnIndexOrThrow("id_producto"));
            String cod_producto = cursor.getString(cursor.getColumnIndexOrThrow("codigo_producto"));
            String operadora = cursor.getString(cursor.getColumnIndexOrThrow("operadora"));
            String imei = singleton.getImeiPhone();
            RecargaTipo recargaTipo = new RecargaTipo();
            recargaTipo.setHost(singleton.getIpEnvio());
            recargaTipo.setPuerto(singleton.getPuertoEnvio());
            recargaTipo.setPin(String.valueOf(pin));
            recargaTipo.setIdPV(idPV);
            recargaTipo.setUuid(uuid);
            recargaTipo.setMonto(monto);
            recargaTipo.setTelefono(telefono);
            recargaTipo.setMac("####");
            recargaTipo.setIMEI(imei);
            recargaTipo.setTipo_operacion("recarga");
            recargaTipo.setCod_producto(cod_producto);
            recargaTipo.setId_producto(id_producto);
            recargaTipo.setOperadora(operadora);
            RecargaTipoResponse recargaTipoResponse = payallJPOS.solicitar(recargaTipo);
            return recargaTipoResponse;
        }catch (Exception e){
            e.getStackTrace();
            return null;
        }
    }

    /**
     * As an inner class, the task reaches the service's singleton and transaccion fields.
     */
    public class JPOSAsyncTask extends AsyncTask<Void, Void,Void>{

        @Override
        protected Void doInBackground(Void... params) {

            actualizarDiferidos();

            return null;
        }

        /**
         * Actualiza las recargas diferidas pendientes
         */
        private void actualizarDiferidos(){
            System.out.println("El servicio Q2 se ejecuta cada: " + singleton.getTiempoQ2() + " minutos");
            Cursor transacciones = SQLiteTransaccion.getTransaccionesDiferidas();
            // With no deferred rows the count is 0, and the loop body never runs.
            transacciones.moveToFirst();
            for (int i = 0; i < transacciones.getCount(); i ++){
                // Both settings are checked for every row. When they are off, the cursor does not
                // advance, and the loop just prints its message once per row.
                if (singleton.getDiferidosAutomatico() == 1 && singleton.isDiferidosProcesar()){
                    RecargaTipoResponse response = solicitarRecarga(transacciones);
                    // A null or unanswered response leaves the row deferred, so the next run
                    // retries it.
                    if (response != null && response.isRespond()){
                        System.out.println("Actualizando diferida " + response.getUuid());
                        transaccion.updateDiferida(response);
                    }
                    transacciones.moveToNext();
                }
                else{
                    System.out.println("No se estan procesando las diferidas");
                }
            }
        }

        protected void onPostExecute(RecargaTipoResponse jposResponse) {
        }
    }

}
