/*
 * Settings screen with three tabs: recharge host, sending host and a list of stored transactions.
 * onCreate builds the tabs, selects the sending host tab and fills it directly, then installs a
 * listener that refills whichever tab is chosen later. The two host tabs copy values from the
 * Singleton into their fields. On save they first check that the port parses as an int, then write
 * the values both to the Singleton and to SQLitePayallSettings. The transactions tab queries the
 * transaccion table through SQLitePayall. Back is ignored; the close button finishes this screen
 * and opens HomeActivity.
 */
package com.telvenex.forms;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TabHost;
import android.widget.Toast;

import com.telvenex.Actividades.HomeActivity;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.utils.Singleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabForm extends AppCompatActivity {

    //VARIABLES
    Singleton singleton;
    TabHost tabhost;
    /**
     * Reused for each TabSpec during setup; afterwards it holds the last one created.
     */
    TabHost.TabSpec pestaña;
    /**
     * Belongs to this activity instance, so a new TabForm starts at false and adds its own header
     * on the first visit to the list.
     */
    boolean head = false;
    SQLiteTransaccion transaccion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_form);

        //INSTANCIO OBJETOS
        singleton = (Singleton) getApplicationContext();
        transaccion = SQLiteTransaccion.getInstance(getBaseContext());
        SQLitePayallSettings.getInstance(this);

        //INSTANCIO PESTAÑAS
        tabhost = (TabHost) findViewById(R.id.tabHost);
        // setup() is required before addTab when the TabHost is found by id instead of being
        // hosted by a TabActivity.
        tabhost.setup();

        //CREO PESTAÑA 1
        pestaña = tabhost.newTabSpec("Host Recarga");
        pestaña.setContent(R.id.tab1);
        pestaña.setIndicator("Host Recarga", getResources().getDrawable(android.R.drawable.ic_menu_help));
        tabhost.addTab(pestaña);

        //CREO PESTAÑA 2
        pestaña = tabhost.newTabSpec("Host envio");
        pestaña.setContent(R.id.tab2);
        pestaña.setIndicator("Host envio", getResources().getDrawable(android.R.drawable.ic_btn_speak_now));
        tabhost.addTab(pestaña);

        //CREO PESTAÑA 3
        pestaña = tabhost.newTabSpec("Transacciones");
        pestaña.setContent(R.id.tab3);
        pestaña.setIndicator("Transacciones", getResources().getDrawable(android.R.drawable.ic_menu_agenda));
        tabhost.addTab(pestaña);

        // Index 1 is the second tab added, Host envio. The listener is attached only afterwards,
        // so this selection does not fire it and HostEnvio is called by hand; Host Recarga stays
        // unfilled until it is first chosen.
        tabhost.setCurrentTab(1);
        HostEnvio();
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Every switch reloads that tab's fields and rebinds its save button; an unknown
                // id reaches only the log line.
                switch (tabId) {
                    case "Host Recarga":
                        HostRecarga();
                        break;
                    case "Host envio":
                        HostEnvio();
                        break;
                    case "Transacciones":
                        MostrarTransacciones();
                        break;
                }
                Log.i("dev", "Has pulsado :" + tabId);
            }

        });

        // BOTON CERRAR
        findViewById(R.id.botonCerrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished before HomeActivity starts, so pressing back on the home
                // screen does not return here.
                finish();
                Intent intent = new Intent(TabForm.this, HomeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on each visit to the recharge tab; setOnClickListener replaces any earlier save
     * handler, so repeated visits do not stack handlers.
     */
    public void HostRecarga() {
        //INSTANCIO OBJETOS TEXT VIEW
        final EditText tvHost = (EditText) findViewById(R.id.textHost);
        final EditText tvPort = (EditText) findViewById(R.id.textPort2);
        final EditText tvIdpv = (EditText) findViewById(R.id.tvIDPV);
        final EditText tvUuid = (EditText) findViewById(R.id.textUUID);

        //CARGO VALORES AL OBJETO
        String host = singleton.getHost();
        String port = String.valueOf(singleton.getPort());
        singleton.getIdPV();

        tvHost.setText(host);
        tvPort.setText(port);
        tvIdpv.setText(singleton.getIdPV());
        tvUuid.setText(singleton.getUuid());


        //BOTON QUE CUANDO SE DE CLICK GUARDA VALORES
        Button btnGuardar = (Button) findViewById(R.id.button_SettingsGuardar);


        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SQLitePayallSettings settings = SQLitePayallSettings.getInstance(getBaseContext());
                String host = tvHost.getText().toString();
                String port = tvPort.getText().toString();
                // A port such as "80a" throws NumberFormatException: the field shows an error and
                // return skips every later setter and the database write, so nothing is saved in
                // part.
                try {
                    singleton.setPort(Integer.parseInt(port));
                } catch (NumberFormatException e) {
                    tvPort.setError("Por favor ingrese un puerto válido");
                    return;
                }
                singleton.setHost(host);
                singleton.setIdPV(tvIdpv.getText().toString());
                singleton.setUuid(tvUuid.getText().toString());
                // The port reaches settings as the typed text, while pin_seguridad and imei are
                // passed through from static SQLitePayallSettings fields unchanged.
                settings.setSettings(host, port, tvIdpv.getText().toString(),
                        String.valueOf(SQLitePayallSettings.pin_seguridad), SQLitePayallSettings.imei);

                Toast.makeText(TabForm.this, "la configuracion se guardó exitosamente", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same pattern as HostRecarga, applied to the sending host's IP and port.
     */
    public void HostEnvio() {
        System.out.println("HIZO Enviooo");

        SQLitePayallSettings.getInstance(this);
        //INSTANCIO OBJETOS TEXT VIEW
        final EditText ip = (EditText) findViewById(R.id.textIp);
        final EditText puerto = (EditText) findViewById(R.id.textPuerto);

        String ipEnvio = singleton.getIpEnvio();
        String puertoEnvio = String.valueOf(singleton.getPuertoEnvio());

        ip.setText(ipEnvio);
        puerto.setText(puertoEnvio);

        //BOTON QUE CUANDO SE DE CLICK GUARDA VALORES
        Button btnGuardar_ip = (Button) findViewById(R.id.guardar_ip);

        btnGuardar_ip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("HIZO CLICK");
                SQLitePayallSettings config = SQLitePayallSettings.getInstance(getBaseContext());
                // setPuertoEnvio runs only when parsing succeeds; an unparsable port leaves both
                // the Singleton and the stored config unchanged.
                try {
                    singleton.setPuertoEnvio(Integer.parseInt(puerto.getText().toString()));
                } catch (NumberFormatException e) {
                    puerto.setError("Por favor ingrese un puerto válido");
                    return;
                }
                singleton.setIpEnvio(ip.getText().toString());

                // Saved with the raw text of both fields, after the Singleton has already taken
                // the parsed port.
                config.setConfig(ip.getText().toString(), puerto.getText().toString());
                Toast.makeText(TabForm.this, "la configuracion se guardó exitosamente", Toast.LENGTH_SHORT).show();


            }
        });

    }

    /**
     * Runs on every visit to the transactions tab: adds the header once and lists the sales of the transaccion table.
     */
    public void MostrarTransacciones() {
        List<Map<String, String>> ventas = new ArrayList<Map<String, String>>();

        SQLitePayall helper = SQLitePayall.getInstance(this);


        ListView lvTransacciones = (ListView) findViewById(R.id.lvItems);
        SQLiteDatabase db = helper.getReadableDatabase();

        // El encabezado se agrega una sola vez
        if (!head) {

            getLayoutInflater();
            lvTransacciones.addHeaderView(View.inflate(this, R.layout.header_list, null)); // ENCABEZADO
            head = true;
        }
        // One row a sale: number and operator over amount, status and response code.
        Cursor cursor = db.rawQuery("SELECT telefono, operadora, monto, status, codigo_respuesta FROM transaccion ORDER BY id", null);
        // Rows come in id order; an empty table gives an empty list, so only the header shows.
        while (cursor.moveToNext()) {
            Map<String, String> venta = new HashMap<String, String>();
            venta.put("numero", cursor.getString(0) + " " + cursor.getString(1));
            // The amount is read as a double, so a stored 10 appears as "10.0" before the status
            // and the code.
            venta.put("detalle", cursor.getDouble(2) + " " + cursor.getString(3) + " " + cursor.getString(4));
            ventas.add(venta);
        }
        // The rows have been copied into ventas, so the adapter below does not depend on the
        // closed cursor.
        cursor.close();
        // Each visit builds a new adapter, so the list shows the table as it is at that visit; the
        // keys numero and detalle fill text1 and text2.
        lvTransacciones.setAdapter(new SimpleAdapter(this, ventas, android.R.layout.simple_list_item_2,
                new String[]{"numero", "detalle"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }


    /*******************
     * OCULTO BOTON ATRAS ANDROID
     *********************************/
    @Override
    public void onBackPressed() {
    }

}
