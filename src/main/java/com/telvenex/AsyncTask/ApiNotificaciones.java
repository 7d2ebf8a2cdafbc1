package com.telvenex.AsyncTask;

import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.event.ApiNotificacionesEvent;
import com.telvenex.event.ApiNotificacionesEventListener;
import com.telvenex.event.EventListenerList;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The point of sale's notifications on the operator API (host_control:port_control of the
 * settings): the unread list, GET /api/notificaciones/<idPV>, a JSON array of {"id","mensaje"};
 * and marking one read, POST /api/notificaciones/<idPV>/<id>/leida. Each reply goes to the
 * listeners on OkHttp's thread, so they may read the body but hand view work to the UI thread;
 * it is closed after them. With no reply the listeners are not called.
 */
public class ApiNotificaciones {

    private static final OkHttpClient client = new OkHttpClient();

    private final String idPv;
    private final EventListenerList listeners = new EventListenerList();

    public ApiNotificaciones(String idPv) {
        this.idPv = idPv;
    }

    public void requestNotificaciones() {
        enqueue(new Request.Builder().url(url()).build());
    }

    public void requestNotificacionLeida(String id) {
        enqueue(new Request.Builder().url(url() + "/" + id + "/leida").post(new FormBody.Builder().build()).build());
    }

    private String url() {
        return "http://" + SQLitePayallSettings.host_control + ":" + SQLitePayallSettings.port_control
                + "/api/notificaciones/" + idPv;
    }

    private void enqueue(Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    dispatchEvent(new ApiNotificacionesEvent(ApiNotificaciones.this, r));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }
        });
    }

    public void addEventListener(ApiNotificacionesEventListener listener) {
        listeners.add(ApiNotificacionesEventListener.class, listener);
    }

    private void dispatchEvent(ApiNotificacionesEvent event) {
        Object[] listenerList = listeners.getListenerList();
        for (int i = 0; i < listenerList.length; i += 2) {
            if (listenerList[i] == ApiNotificacionesEventListener.class) {
                ((ApiNotificacionesEventListener) listenerList[i + 1]).eventOcurred(event);
            }
        }
    }
}
