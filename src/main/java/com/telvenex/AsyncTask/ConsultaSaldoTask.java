/*
 * Runs the bill query off the UI thread and hands its result to the registered listeners.
 * consultar builds a RecargaTipo from the Singleton's host, port, PIN, number and chosen service,
 * plus the point of sale's id and IMEI from the settings. It loads the ISO packager from the
 * assets and sends the request through the shared JPOS instance. Dispatch happens once, in
 * onPostExecute, so a listener added after that gets nothing.
 */
package com.telvenex.AsyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.telvenex.BuildConfig;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.event.EventListenerList;
import com.telvenex.event.PayallJPOSEvent;
import com.telvenex.event.PayallJPOSEventListener;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.Singleton;

import java.io.InputStream;

import org.jpos.iso.ISOMsg;
import org.jpos.iso.packager.GenericPackager;

/**
 * Bill query for the number in the Singleton: an ISO "consulta" (62.2) with amount 0 to the sale
 * host, sent like PayallJPOS sends a sale but not stored as one. Listeners get the reply on the UI
 * thread; its getResponseIsoMsg() is never null, and without a reply it holds only field 39 with
 * the outcome's code (C1 not sent, C2 no answer).
 */
public class ConsultaSaldoTask extends AsyncTask<Void, Void, RecargaTipoResponse> {

    private final Singleton singleton;
    private final Context context;
    private final EventListenerList listeners;

    /**
     * Keeps the caller's context for the settings database and the application object for the sale
     * fields.
     */
    public ConsultaSaldoTask(Context context) {
        this.context = context;
        this.singleton = (Singleton) context.getApplicationContext();
        this.listeners = new EventListenerList();
    }

    @Override
    protected RecargaTipoResponse doInBackground(Void... params) {
        return consultar();
    }

    @Override
    protected void onPostExecute(RecargaTipoResponse result) {
        dispatchEvent(new PayallJPOSEvent(this, result));
    }

    private RecargaTipoResponse consultar() {
        RecargaTipoResponse response = new RecargaTipoResponse();
        // This code stays if building or sending throws before _solicitar returns, e.g. when no
        // service is chosen and getServicio() is null.
        response.setCodigo_respuesta("C1");

        // Loads the settings row so that the static idPV and imei read below are current.
        SQLitePayallSettings.getInstance(context).getSettings();

        try {
            RecargaTipo recargaTipo = new RecargaTipo();
            recargaTipo.setVersionApp(BuildConfig.VERSION_NAME);
            recargaTipo.setHost(singleton.getHost());
            recargaTipo.setPuerto(singleton.getPort());
            recargaTipo.setPin(singleton.getPinSeguridad());
            recargaTipo.setTipo_operacion("consulta");
            recargaTipo.setTelefono(singleton.getNumero());
            recargaTipo.setMonto(0);
            recargaTipo.setId_producto(singleton.getServicio().getId_producto());
            recargaTipo.setOperadora(singleton.getServicio().getEnte());
            recargaTipo.setIdPV(SQLitePayallSettings.idPV);
            recargaTipo.setIMEI(SQLitePayallSettings.imei);
            recargaTipo.setMac("####");

            // The packager is rebuilt from the asset on every query and set on the shared JPOS
            // instance, replacing whatever packager it held.
            InputStream inputStream = singleton.getAssets().open("cfg/RecargatePOSPackage.xml");
            JPOS jpos = JPOS.getInstance();
            jpos.setPackager(new GenericPackager(inputStream));
            response = jpos._solicitar(recargaTipo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response.getResponseIsoMsg() == null) {
            ISOMsg sinRespuesta = new ISOMsg();
            sinRespuesta.set(39, response.getCodigo_respuesta());
            response.setResponseIsoMsg(sinRespuesta);
        }
        return response;
    }

    public void addEventListener(PayallJPOSEventListener listener) {
        listeners.add(PayallJPOSEventListener.class, listener);
    }

    /**
     * Removes one registration of this listener; a listener added twice is still called once more.
     */
    public void removeEventListener(PayallJPOSEventListener listener) {
        listeners.remove(PayallJPOSEventListener.class, listener);
    }

    private void dispatchEvent(PayallJPOSEvent evt) {
        Object[] listenerList = listeners.getListenerList();
        // Entries come in pairs of class and listener, so the index steps by two; listeners are
        // called in the order they were added, and only those registered under
        // PayallJPOSEventListener.
        for (int i = 0; i < listenerList.length; i = i + 2) {
            if (listenerList[i] == PayallJPOSEventListener.class) {
                ((PayallJPOSEventListener) listenerList[i + 1]).eventOcurred(evt);
            }
        }
    }
}
