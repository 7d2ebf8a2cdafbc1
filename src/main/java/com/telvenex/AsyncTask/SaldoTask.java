package com.telvenex.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.event.EventListenerList;
import com.telvenex.event.PayallJPOSEvent;
import com.telvenex.event.PayallJPOSEventListener;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.tipo.SaldoTipo;
import com.telvenex.tipo.SaldoTipoResponse;
import com.telvenex.utils.Singleton;

import java.io.InputStream;

import org.jpos.iso.packager.GenericPackager;

/**
 * Asks the host for the point of sale's balance (ISO-8583 "saldo", as SaldoView's JPOSAsyncTask
 * builds it, with the stored security PIN) and hands it to the listeners on the UI thread as the
 * saldo of a RecargaTipoResponse. Without an approved reply the balance is 0.
 */
public class SaldoTask extends AsyncTask<Void, Void, RecargaTipoResponse> {

    private final Context context;
    private final Singleton singleton;
    private final EventListenerList listeners = new EventListenerList();

    public SaldoTask(Context context) {
        this.context = context;
        this.singleton = (Singleton) context.getApplicationContext();
    }

    @Override
    protected RecargaTipoResponse doInBackground(Void... params) {
        SaldoTipoResponse consultaSaldoResponse = new SaldoTipoResponse();
        JPOS jpos = JPOS.getInstance();
        try {
            InputStream isPackagerXML = context.getAssets().open("cfg/RecargatePOSPackage.xml");
            jpos.setPackager(new GenericPackager(isPackagerXML));

            SaldoTipo consultaSaldo = new SaldoTipo();
            consultaSaldo.setIdPV(singleton.getIdPV());
            consultaSaldo.setHost(singleton.getIpasignar());
            consultaSaldo.setPuerto(singleton.getPuertoasignar());
            // The stored security PIN, not the last one typed (a sale or PIN change may be refused).
            SQLitePayallSettings.getInstance(context).getSettings();
            consultaSaldo.setPin(String.valueOf(SQLitePayallSettings.pin_seguridad));
            consultaSaldo.setMac("####");
            consultaSaldo.setIMEI(singleton.getImeiPhone());

            consultaSaldoResponse = jpos.solicitar(consultaSaldo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecargaTipoResponse response = new RecargaTipoResponse();
        response.setSaldo(String.valueOf(consultaSaldoResponse.getSaldo_disponible()));
        return response;
    }

    @Override
    protected void onPostExecute(RecargaTipoResponse response) {
        PayallJPOSEvent event = new PayallJPOSEvent(this, response);
        Object[] listenerList = listeners.getListenerList();
        for (int i = 0; i < listenerList.length; i += 2) {
            if (listenerList[i] == PayallJPOSEventListener.class) {
                ((PayallJPOSEventListener) listenerList[i + 1]).eventOcurred(event);
            }
        }
    }

    public void addEventListener(PayallJPOSEventListener listener) {
        listeners.add(PayallJPOSEventListener.class, listener);
    }
}
