/*
 * Loads and shows the notifications for the point of sale whose id is held in the application
 * singleton. onCreate sets up the title and nav bar, reads the trimmed id and starts an
 * ApiNotificaciones request. The listener hands the HTTP response to procesarResponse, which
 * parses it into Notificacion items. setLista then moves the view work to the UI thread, where
 * update builds a fresh adapter. Only the back action leads anywhere, to HomeActivity; forward and
 * home are empty.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.telvenex.Adaptadores.NotificacionesAdapter;
import com.telvenex.AsyncTask.ApiNotificaciones;
import com.telvenex.Notificacion;
import com.telvenex.R;
import com.telvenex.event.ApiNotificacionesEvent;
import com.telvenex.event.ApiNotificacionesEventListener;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.interfaces.INotificacionesActivity;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificacionesActivity extends AppCompatActivity implements INotificacionesActivity, INavButtons{

    Singleton singleton;
    NavButtons nav;
    Titulo titulo;
    /**
     * Point-of-sale id, trimmed once in onCreate; it is given to the request and to every adapter
     * that update builds.
     */
    String idPv;
    NotificacionesAdapter adapterNoti;
    ListView listNotificaciones;
    /**
     * Replaced by a new list on each response before parsing starts, so items from an earlier
     * response never carry over.
     */
    ArrayList<Notificacion> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);
        singleton = (Singleton)getApplicationContext();

        titulo = (Titulo)findViewById(R.id.tituloNoti);
        titulo.setText("Notificaciones");
        titulo.ocultar_menu();

        nav = (NavButtons)findViewById(R.id.notifiNav);
        nav.setNav(this);
        nav.ocultar_siguiente();
        nav.logo_color();

        listNotificaciones = (ListView)findViewById(R.id.listaNoti);
        // Must be set before apiNotificacionListado runs, because the request object takes idPv in
        // its constructor.
        idPv = singleton.getIdPV().trim();

        apiNotificacionListado();
    }

    @Override
    public void apiNotificacionListado(){
        ApiNotificaciones notificaciones = new ApiNotificaciones(idPv);
        // The listener is attached before requestNotificaciones is called, so the response event
        // already has a receiver when it fires.
        notificaciones.addEventListener(new ApiNotificacionesEventListener() {
            @Override
            public void eventOcurred(ApiNotificacionesEvent event) {
                Response res = event.response;
                procesarResponse(res);
            }
        });
        notificaciones.requestNotificaciones();
    }

    /**
     * Expects a JSON array of objects, each with "id" and "mensaje". setLista is called even after
     * a JSON or read error. After a JSON error, the list holds the items parsed up to that point,
     * none when the body is no array.
     */
    private void procesarResponse(Response response){
        try {
            arrayList = new ArrayList<>();
            String lista = response.body().string();
            JSONArray jsonlista = new JSONArray(lista);
            JSONObject json_retorno;

            for (int i = 0; i < jsonlista.length(); i++) {
                json_retorno = jsonlista.getJSONObject(i);
                System.out.println("Json item: " + json_retorno);
                arrayList.add(new Notificacion(json_retorno.getString("id"), json_retorno.getString("mensaje")));
            }
        }catch (JSONException je){
            je.getMessage();
        }catch (IOException io){
            io.getMessage();
        }

        setLista(arrayList);
    }

    /**
     * procesarResponse never touches views directly; every change to the ListView goes through
     * this method.
     */
    private void setLista(final ArrayList<Notificacion> list){
        // runOnUiThread runs the Runnable at once when already on the main thread, and otherwise
        // posts it to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                update(list);
            }
        });
    }

    private void update(final ArrayList<Notificacion> list){
        // A new adapter is built for each call, so the list shows only the latest response rather
        // than adding to what was shown.
        adapterNoti = new NotificacionesAdapter(this, list, this, idPv);
        listNotificaciones.setAdapter(adapterNoti);
        adapterNoti.notifyDataSetChanged();
    }

    @Override
    public void atras() {
        // Starts HomeActivity without calling finish, so this screen stays on the back stack.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void adelante() {

    }

    @Override
    public void home() {

    }
}
