/*
 * Acts as the start of the recharge flow and shows the operators in a grid. onCreate resets the
 * singleton's service and amount to debit. loadData copies settings, ISO messages, version info
 * and product data from the SQLite helpers into the singleton. Many values come from static fields
 * of SQLitePayallTest and SQLitePayallSettings, read after getInstance or getSettings has been
 * called. Tapping a cell stores that Item as the ente and opens ServiciosActivity; later screens
 * route and label by getEnte().getTitle().
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvenex.Adaptadores.serviciossAdapter;
import com.telvenex.Item;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallInfo;
import com.telvenex.db.Android.SQLite.SQLitePayallIsoMensajes;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;

import java.util.List;

/**
 * Muestra en un GridView los operadores para seleccionar uno.
 */
public class OperadorasActivity extends PayallActivity implements INavButtons {

    Singleton singleton;
    SQLitePayallInfo infoVersion;
    SQLitePayallIsoMensajes isoMensajes;
    SQLitePayallSettings settings;
    GridView operadoras;
    SQLitePayallTest sqlite;
    SQLitePayallMensajesApp appMensajes;
    NavButtons nav;
    List<Item> items;
    HeaderView headerView;

    /**
     * Query string with the installation phone number, built in loadData.
     */
    String parametros = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operadoras);

        singleton = (Singleton)getApplicationContext();
        sqlite = SQLitePayallTest.getInstance(this);
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        singleton.iniciarServicio();
        // Reset to zero, so PasswordActivity adds no "Monto a debitar" line unless a later screen
        // sets a positive amount.
        singleton.setMonto_debitar(0);
        singleton.setItems(sqlite.getDataItem());

        nav = (NavButtons)findViewById(R.id.navSelectConsulta);
        nav.ocultar_botones();
        nav.mostrar_atras();
        nav.setNav(this);

        headerView = (HeaderView)findViewById(R.id.operadorasHeaderView);
        headerView.setParent(this);

        loadData();
        mostrarServicios();
    }

    private void loadData(){
        singleton = (Singleton)getApplicationContext();
        settings = SQLitePayallSettings.getInstance(this);
        // getSettings is called before the static idPV field is copied into the singleton.
        settings.getSettings();
        singleton.setIdPV(SQLitePayallSettings.idPV);

        parametros = "instalacion=" + singleton.getNumeroPhone();

        sqlite = SQLitePayallTest.getInstance(this);
        SQLitePayallMensajesApp.getInstance(this);
        isoMensajes = SQLitePayallIsoMensajes.getInstance(this);
        // ISO messages and the DB and app versions are copied into the singleton here for the
        // screens that follow.
        singleton.setListaIsoMensajes(isoMensajes.getData());
        infoVersion = SQLitePayallInfo.getInstance(this);
        singleton.setVersionGUIDB(infoVersion.getVersionDB());
        singleton.setVersionAPP(infoVersion.getVersionAPP());

        System.out.println("VERSION DB : "+infoVersion.getVersionDB());

        singleton.setCod_producto(SQLitePayallTest.cod_producto);
        singleton.setId_producto(SQLitePayallTest.id_producto);
        singleton.setItems(sqlite.getDataItem());
        singleton.setOperadores(SQLitePayallTest.queryDescripcion);
        singleton.sizeDescripcion(SQLitePayallTest.count);
        singleton.setBitmapArray(SQLitePayallTest.bitmapArray);
        singleton.setBitmapFavoritos(SQLitePayallTest.bitmapFavoritos);
        singleton.setFavoritos(SQLitePayallTest.queryFavoritos);
    }

    public void mostrarServicios(){
        // Kept in a field so that the click position maps onto the same list the adapter shows.
        items = singleton.getItemsOperador(0);
        operadoras = (GridView) findViewById(R.id.serviciosLista);
        operadoras.setAdapter(new serviciossAdapter(this, items));
        operadoras.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The Item itself is stored, not just its title.
                singleton.setEnte(items.get(position));
                System.out.println("Ente " + singleton.getEnte().getTitle());
                next();
            }
        });
    }

    public void next(){
        startActivity(new Intent(OperadorasActivity.this, ServiciosActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads singleton settings on each resume, as the other flow screens do.
        singleton.initSettings();
        System.out.println("Entro a ONRESUME");
    }

    @Override
    public void adelante() {
    }

    @Override
    public void atras() {
        // Back and home both open HomeActivity without finishing this screen.
        startActivity(new Intent(OperadorasActivity.this, HomeActivity.class));
    }

    @Override
    public void home() {
        startActivity(new Intent(OperadorasActivity.this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        //do not something
    }
}
