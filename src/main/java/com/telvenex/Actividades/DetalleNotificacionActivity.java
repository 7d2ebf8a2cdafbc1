/*
 * Shows the text of one notification and marks it read. onCreate reads the notification id from
 * the intent and the trimmed point-of-sale id from the Singleton, then asks ApiNotificaciones for
 * the list. mostrar scans the JSON reply for the matching id, posts its text to the TextView on
 * the UI thread and sends a second request that marks it read.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telvenex.AsyncTask.ApiNotificaciones;
import com.telvenex.R;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

/**
 * One notification, by the "id" extra that NotificacionesAdapter passes: its text is taken from
 * the point of sale's notification list, and once shown it is marked read.
 */
public class DetalleNotificacionActivity extends AppCompatActivity implements INavButtons {

    Singleton singleton;
    Titulo titulo;
    NavButtons nav;
    TextView mensaje;
    String idPv;
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_notificacion);
        singleton = (Singleton) getApplicationContext();

        titulo = (Titulo) findViewById(R.id.tituloDetalleNoti);
        titulo.setText("Notificación");
        titulo.ocultar_menu();

        nav = (NavButtons) findViewById(R.id.detalleNotiNav);
        nav.setNav(this);
        nav.ocultar_siguiente();
        nav.logo_color();

        mensaje = (TextView) findViewById(R.id.mensajeDetalleNoti);

        // Null when the intent has no "id" extra; then no entry matches, and nothing is shown or
        // marked.
        id = getIntent().getStringExtra("id");
        // trim() drops spaces around the stored id, which becomes part of the request URL path.
        idPv = singleton.getIdPV().trim();

        ApiNotificaciones notificaciones = new ApiNotificaciones(idPv);
        notificaciones.addEventListener(event -> mostrar(event.response));
        notificaciones.requestNotificaciones();
    }

    /**
     * Runs on the client's thread: finds this notification in the list, shows it and marks it read.
     */
    private void mostrar(Response response) {
        String texto = null;
        try {
            JSONArray lista = new JSONArray(response.body().string());
            // The loop does not stop at a match, so with duplicate ids the last entry's text wins.
            for (int i = 0; i < lista.length(); i++) {
                JSONObject notificacion = lista.getJSONObject(i);
                if (notificacion.getString("id").equals(id)) {
                    texto = notificacion.getString("mensaje");
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // A parse or read error, or no entry with this id, leaves texto null: nothing is shown and
        // the notification is not marked read.
        if (texto == null) {
            return;
        }
        final String mostrado = texto;
        runOnUiThread(() -> mensaje.setText(mostrado));
        new ApiNotificaciones(idPv).requestNotificacionLeida(id);
    }

    @Override
    public void atras() {
        startActivity(new Intent(this, NotificacionesActivity.class));
    }

    @Override
    public void adelante() {
    }

    @Override
    public void home() {
    }
}
