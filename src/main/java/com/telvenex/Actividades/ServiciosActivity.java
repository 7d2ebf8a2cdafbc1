/*
 * Shows the services of the operator chosen earlier, singleton.getEnte(), in a grid loaded from
 * SQLitePayallTest. A tap stores the chosen service in the Singleton and moves to NumeroActivity.
 * Back leads to the operators screen, home to Home, and forward does nothing.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.telvenex.Adaptadores.ServicioAdapter;
import com.telvenex.R;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;

import java.util.List;

public class ServiciosActivity extends PayallActivity implements INavButtons{

    GridView                   serviciosGrid;
    List<Servicio>             servicios;
    SQLitePayallTest           sqlite;
    Singleton                  singleton;
    SQLitePayallMensajesApp    appMensajes;           

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.activity_recarga);
    singleton = (Singleton) getApplicationContext();
        // Every sale picks its product here (from the operators or Home): the debit, bill code and
        // document of the last sale don't carry over.
        singleton.setMonto_debitar(0);
        singleton.setCodigoRecarga("");
        singleton.setDocumentoNumero("");

        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        
        NavButtons thisNav = (NavButtons)findViewById(R.id.navServicioSelect);
        thisNav.setNav(this);
        thisNav.ocultar_siguiente();
    HeaderView thisHead = (HeaderView)findViewById(R.id.serviciosHeaderView);
    thisHead.setParent(this);

        sqlite     =  SQLitePayallTest.getInstance(this);
        // The list is loaded once per creation, and the click handler indexes this same list by
        // grid position, so the adapter must present items in list order.
        servicios  =  sqlite.getData(singleton.getEnte().getId());
        productosLoad();
    }

    public void  productosLoad()
    {
        serviciosGrid = (GridView) findViewById(R.id.listOpciones);
        serviciosGrid.setAdapter(new ServicioAdapter(this, servicios));
        serviciosGrid.setOnItemClickListener((parent, v, position, id) -> {
            // The choice is stored before next() so later screens can read it from the Singleton,
            // as SMSActivity does with getServicio().
            singleton.setServicio(servicios.get(position));
            next();
        });
    }

    @Override
    public void onBackPressed() {
    }


    public void next() {
        startActivity(new Intent(this,NumeroActivity.class));
    }


    @Override
    public void atras() {
        startActivity( new Intent(this,OperadorasActivity.class));

    }

    @Override
    public void adelante() {
    }

    @Override
    public void home() {
        startActivity(new Intent(this,HomeActivity.class));
        }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on the first display.
        singleton.initSettings();
    }
    
}
