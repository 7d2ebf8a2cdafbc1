/*
 * Sends one top-up or payment request through jPOS off the UI thread and reports the result to
 * registered listeners. doInBackground builds a RecargaTipo from the settings database and the
 * application Singleton, and records it with SQLiteTransaccion. It then passes it to solicitar,
 * which loads the packager definition from assets, calls the shared JPOS instance, and copies the
 * balance and approval code back into the Singleton. onPostExecute wraps the response, or null, in
 * a PayallJPOSEvent and hands it to every registered PayallJPOSEventListener, so listeners must be
 * added before execute.
 */
package com.telvenex.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.telvenex.BuildConfig;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.event.EventListenerList;
import com.telvenex.event.PayallJPOSEvent;
import com.telvenex.event.PayallJPOSEventListener;
import com.telvenex.interfaces.IPayallJPOS;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;

import java.io.InputStream;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOMsg;
import org.jpos.iso.packager.GenericPackager;

public class PayallJPOS extends AsyncTask<Void, Void, RecargaTipoResponse> implements IPayallJPOS {


    private final Singleton singleton;
    String versionName;
    private final Context context;
    private final EventListenerList listeners;


    public PayallJPOS(Context context) {
        this.context = context;
        // The application context is cast to Singleton, so the app's Application class must be
        // Singleton or a subclass, or construction throws ClassCastException.
        this.singleton = (Singleton) context.getApplicationContext();
        this.listeners = new EventListenerList();
        this.versionName = BuildConfig.VERSION_NAME;
    }

    @Override
    protected RecargaTipoResponse doInBackground(Void... params) {
        return solicitarRecarga();
    }

    @Override
    protected void onPostExecute(RecargaTipoResponse result) {
        // AsyncTask calls this on the main thread, so listeners run there and may touch views.
        recargaResult(result);
    }

    @Override
    public void recargaResult(RecargaTipoResponse result) {
        dispatchEvent(new PayallJPOSEvent(this,result));
    }


    public RecargaTipoResponse solicitar(RecargaTipo recargaTipo) {

        // Starts as an empty response, so a failure anywhere in the try still returns a non-null
        // object holding RecargaTipoResponse's defaults, and the Singleton is left unchanged.
        RecargaTipoResponse recargaTipoResponse = new RecargaTipoResponse();
        AssetManager asset_manager = singleton.getAssets();
        JPOS jpos = JPOS.getInstance();

        // try-with-resources closes the asset stream whether the request succeeds or throws.
        try (InputStream inputStream = asset_manager.open("cfg/RecargatePOSPackage.xml")) {

            GenericPackager packager = new GenericPackager(inputStream);
            // The packager is set on the shared JPOS instance on every call, replacing whatever an
            // earlier call installed.
            jpos.setPackager(packager);
            recargaTipoResponse = jpos._solicitar(recargaTipo);
            singleton.setSaldoDisponible((float)recargaTipoResponse.getSaldo_disponible());
            singleton.setCodAprobacion(recargaTipoResponse.getCodigo_aprobacion());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return recargaTipoResponse;
    }

    private RecargaTipoResponse solicitarRecarga() {

        RecargaTipo recargaTipo;

        // getSettings fills the static idPV and imei fields that are read on the next lines, so it
        // has to run first.
        SQLitePayallSettings.getInstance(context).getSettings();
        String idPV = SQLitePayallSettings.idPV;
        String imei = SQLitePayallSettings.imei;

        try {

            recargaTipo = new RecargaTipo();
            System.out.println("IDPV: " + idPV);
            System.out.println("HOST: " + singleton.getHost());
            System.out.println("PUERTO: " + singleton.getPort());
            System.out.println("NUMERO: " + singleton.getNumero());
            System.out.println("IMEI: " + imei);
            System.out.println("ID_PROD: " + singleton.getServicio().getId_producto());
            System.out.println("Operadora: " + singleton.getServicio().getEnte());
            String documento = singleton.getDocumentoNumero();
            String nacionalidad = singleton.getDocumentoNacionalidad();
            String operacion = "";

            // Only the two postpaid titles are sent as "pago"; any other title, including unknown
            // ones, becomes "recarga". A null title would throw NullPointerException from the
            // string switch.
            switch (singleton.getEnte().getTitle()) {

                case "movistar_pospago":
                case "digitel_pospago":
                    operacion = "pago";
                    break;

                default:
                    operacion = "recarga";
                    break;
            }

            System.out.println("Operacion: " + operacion);

            recargaTipo.setVersionApp(versionName);
            recargaTipo.setHost(singleton.getHost());
            recargaTipo.setPuerto(singleton.getPort());
            // Fields 40 and 92 are set only when a recharge code is present. A null code also
            // passes this test, because equals returns false for null.
            if (!"".equals(singleton.getCodigoRecarga())) {
                recargaTipo.setIsoMsg(new ISOMsg());
                recargaTipo.getIsoMsg().set("40", singleton.getCodigoRecarga());
                recargaTipo.getIsoMsg().set("92", "06");
            }
            recargaTipo.setPin(singleton.getPinSeguridad());
            recargaTipo.setMonto(singleton.getMonto());
            recargaTipo.setTelefono(singleton.getNumero());
            recargaTipo.setDocumento(documento);
            recargaTipo.setNacionalidad(nacionalidad);
            recargaTipo.setTipo_operacion(operacion);
            recargaTipo.setId_producto(singleton.getServicio().getId_producto());
            recargaTipo.setOperadora(singleton.getServicio().getEnte());
            recargaTipo.setIdPV(idPV);
            recargaTipo.setIMEI(imei);
            recargaTipo.setMac("####");

            // The request is stored before it is sent, so a row exists even when solicitar later
            // fails.
            SQLiteTransaccion.getInstance(context).insert(recargaTipo);
            return solicitar(recargaTipo);

        } catch (ISOException e) {
            e.getStackTrace();
        }
        // Reached only after an ISOException, so onPostExecute then dispatches an event with a
        // null result.
        return null;
    }

    public void addEventListener(PayallJPOSEventListener listener) {
        listeners.add(PayallJPOSEventListener.class, listener);
    }

    public void removeEventListener(PayallJPOSEventListener listener) {
        listeners.remove(PayallJPOSEventListener.class, listener);
    }

    private void dispatchEvent(PayallJPOSEvent evt) {
        Object[] listenerList = listeners.getListenerList();

        // The list is read as class/listener pairs, so the loop steps by two, and index i + 1
        // holds the listener registered under the class at i.
        for (int i = 0; i < listenerList.length; i = i + 2) {

            if ((listenerList[i] == PayallJPOSEventListener.class)) {
                ((PayallJPOSEventListener) listenerList[i + 1]).eventOcurred(evt);
            }
        }
    }
}
