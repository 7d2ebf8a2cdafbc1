/*
 * Lists the services returned by singleton.getServicios(0) in a ListView. On a tap it stores the
 * tapped service's title as the operator in the singleton and opens ServiciosActivity. All nav
 * buttons are hidden, only home() starts anything, and the system back button is ignored.
 */
package com.telvenex.Actividades;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.telvenex.Adaptadores.ServicioAdapter;
import com.telvenex.R;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;

import java.util.List;

public class OperadorActivity extends Activity implements INavButtons {

    private Singleton singleton;
    SQLitePayallMensajesApp appMensajes;
    HeaderView headerView;
    NavButtons nav;
    List<Servicio> entes;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operador);
        singleton = (Singleton)getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        // Loaded before operadorasLoad, since both the adapter and the click listener read this
        // list.
        entes = singleton.getServicios(0);

        nav = (NavButtons)findViewById(R.id.navServicioSelect);
        nav.setNav(this);
        nav.ocultar_botones();

        headerView = (HeaderView)findViewById(R.id.operadorHeaderView);
        headerView.setParent(this);

        operadorasLoad();
    }

    public void operadorasLoad(){
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ServicioAdapter(this, entes));
        // Position i indexes entes directly because the adapter was built from the same list.
        listView.setOnItemClickListener((adapterView, vista, i, l) -> {
            String val = entes.get(i).getTitle();
            singleton.setOperador(val);
            siguiente_actividad();
        });
    }

    public void siguiente_actividad() {
        startActivity(new Intent(this, ServiciosActivity.class));
    }

    /**
     * Forward and back do nothing; ocultar_botones hides the nav buttons in onCreate.
     */
    @Override
    public void adelante() {}

    @Override
    public void atras() {}

    @Override
    public void home() {
        startActivity(new Intent(OperadorActivity.this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        //do not something
    }
}
