/*
 * Home screen of the app. onCreate loads the item catalogue from SQLite into the application
 * Singleton, takes the items for operator 0 and shows the first three as featured entries in a
 * grid. Tapping a featured entry stores it as the Singleton's ente and opens ServiciosActivity.
 * The header opens OperadorasActivity through adelante, and the title's info button opens
 * InfoActivity. A SaldoTask fetches the balance in the background and writes it, formatted, into
 * the balance card. onResume re-applies the Singleton's settings, and the back key does nothing.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.telvenex.Adaptadores.serviciossAdapter;
import com.telvenex.AsyncTask.SaldoTask;
import com.telvenex.Item;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderItemView;
import com.telvenex.layout.MovimientosHomeCardView;
import com.telvenex.layout.SaldosCardView;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;
import com.telvenex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends PayallActivity implements INavButtons{

    SQLitePayallTest sqlite;
    SQLitePayallMensajesApp appMensajes;

    Singleton singleton;

    List<Item> items;
    List<Item> itemsDestacados;

    Titulo titulo;

    GridView gridDestacados;
    SaldosCardView saldosCardView;
    HeaderItemView destacadosHeader;

    MovimientosHomeCardView movimientosHomeCardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        singleton = (Singleton)getApplicationContext();

        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        sqlite = SQLitePayallTest.getInstance(this);
        singleton.setItems(sqlite.getDataItem());
        // getItemsOperador(0) picks the list for operator index 0 from the items just stored. The
        // three featured entries below need it to hold at least three items, or get throws
        // IndexOutOfBoundsException.
        items = singleton.getItemsOperador(0);

        itemsDestacados = new ArrayList<>();
        itemsDestacados.add(items.get(0));
        itemsDestacados.add(items.get(1));
        itemsDestacados.add(items.get(2));

        titulo = (Titulo)findViewById(R.id.tituloHome);
        titulo.setHomeButtonImage("info");

        titulo.getHomeButton().setOnClickListener(v-> {
            Intent intent = new Intent(this, InfoActivity.class);
            startActivity(intent);
        });

        // Draws the title bar above its sibling views so the info button stays on top of
        // overlapping content.
        titulo.bringToFront();

        // Destacados
        gridDestacados = (GridView)findViewById(R.id.destacadosGrid);
        gridDestacados.setAdapter(new serviciossAdapter(this, itemsDestacados));
        gridDestacados.setOnItemClickListener((p,v,pos,id) -> {
            // pos indexes the featured grid but is read from items; the two match because the
            // featured list is items 0 to 2 in the same order.
            singleton.setEnte(items.get(pos));
            Intent intent = new Intent(HomeActivity.this, ServiciosActivity.class);
            startActivity(intent);
        });

        destacadosHeader = (HeaderItemView)findViewById(R.id.destacadosHeaderView);
        destacadosHeader.setTitulo(getString(R.string.todas_operadoras));
        destacadosHeader.setOnClickListener(v-> adelante());

        movimientosHomeCardView = (MovimientosHomeCardView)findViewById(R.id.homeMovimientosCardView);

        saldosCardView = (SaldosCardView)findViewById(R.id.homeSaldosCardView);
        saldosCardView.settitle(getString(R.string.saldo_payall));

        SaldoTask saldo = new SaldoTask(singleton.getBaseContext());
        // Runs when the task reports back. The balance goes through Utils.moneyFormat and is
        // prefixed with the bolivar label before it is shown in the card.
        saldo.addEventListener(resp -> {
            String saldoText = Utils.moneyFormat(resp.response.getSaldo());
            saldosCardView.setText("Bs.: "+saldoText);
        });
        saldo.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        singleton.initSettings();
    }

    @Override
    public void home() {

    }

    @Override
    public void adelante() {
        Intent intent = new Intent(HomeActivity.this, OperadorasActivity.class);
        startActivity(intent);
    }

    @Override
    public void atras() {

    }

    /**
     * Empty and not calling super, so the back key has no effect on the home screen.
     */
    @Override
    public void onBackPressed() {

    }
}
