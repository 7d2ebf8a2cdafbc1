package com.telvenex.AsyncTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Adaptadores.SaldoOperadoraAdapter;
import com.telvenex.Operadora;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.ICompleteTask;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.SaldoTipo;
import com.telvenex.tipo.SaldoTipoResponse;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.jpos.iso.packager.GenericPackager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * La Clase SaldoView nos permite mostrar en un layout el saldo actual de todas las operadoras
 * En la parte superior se muestra el saldo real de la terminal en tiempo real dependiendo
 * de la conexión a internet.
 */
public class SaldoView extends Activity implements ICompleteTask, INavButtons {
    /**
     * La variable {@link #listView} es para adicionar una lista para colocar los
     * datos que se van a almacenar dentro de ella
     */
    ListView listView;

    private Singleton singleton;
    String parametros;

    TextView saldoRealTxt;
    String respuesta;
    ArrayList<Operadora> arraySaldoOperadoras;
    SaldoOperadoraAdapter saldoOperadoraAdapter;
    NavButtons nav;
    Titulo titulo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo_action);

        nav = (NavButtons) findViewById(R.id.navButtonSaldo);
        nav.setNav(this);
        nav.ocultar_siguiente();
        nav.logo_color();

        SQLitePayallMensajesApp appMensajes = SQLitePayallMensajesApp.getInstance(this);
        singleton = (Singleton) getApplicationContext();

        titulo = (Titulo) findViewById(R.id.tituloSaldoView);
        titulo.setText(appMensajes.getData("APP_SALDO"));
        titulo.ocultar_menu();
        listView = (ListView) findViewById(R.id.listaSaldoOperadora);
        saldoRealTxt = (TextView) findViewById(R.id.saldoReal);

        parametros = "idPV=" + singleton.getIdPV().trim();


        new PostClass(this).execute();
    }

    /**
     * La Clase Post Class es usada para hacer peticiones HTTP y recibir como respuesta
     * un JSON estos Json necesitan ser parseados para convertirlo en un ArrayList que
     * servira para adaptar a la listView para poder mostrarlo por ahi.
     */
    private class PostClass extends AsyncTask<String, Void, Void> {
        /**
         * La variable {@link #context} sirve para entender el contexto de la clase
         */
        Context context;

        /**
         * PostClass es el constructor de la clase
         *
         * @param context contexto donde se usa esta clase
         */
        public PostClass(Context context) {
            this.context = context;
        }

        /**
         * el onPreExecute es en un principio donde entra cuando se hace una
         * peticion HTTP hacia una pagina web
         */
        @Override
        protected void onPreExecute() {
            System.out.println("consultando saldo..." );
        }

        /**
         * en el doInBackground lo que se hace es almacenar la respuesta obtenida por
         * parte del servidor despues de que se hizo la peticion HTTP
         *
         * @param arg0 recibe un string de parametros
         * @return null para que ira a la siguiente funcion
         */
        @Override
        protected Void doInBackground(String... arg0) {
            try {

                URL url = new URL("http://" + singleton.getHostControl() + ":" + singleton.getPortControl() + "/api/saldos");
                HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
                String urlParameters = parametros;

                httpUrlConnection.setRequestMethod("POST");
                httpUrlConnection.setRequestProperty("USER-AGENT", "Mozilla/5.0");
                httpUrlConnection.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");
                httpUrlConnection.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(httpUrlConnection.getOutputStream());
                wr.writeBytes(urlParameters);

                wr.flush();
                wr.close();

                int responseCode = httpUrlConnection.getResponseCode();
                System.out.println("\nSending 'POST' request to URL : " + url);
                System.out.println("Post parameters : " + urlParameters);
                System.out.println("Response Code : " + responseCode);

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(httpUrlConnection.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                System.out.println("output===============" + in);


                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }

                in.close();

                //printing result from response
                System.out.println("Response: " + response);
                respuesta= response.toString();


            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * La función jsonRespuesta lo que hace es extraer dato de una cadena ASCII
         * en formato JSON para poder convertirla en un ArrayList para poder
         * insertarla dentro del listView
         * @param json cadena en formato ASCII
         * @return cadena vacía
         */
        public String jsonRespuesta(String json) {
            arraySaldoOperadoras = new ArrayList<Operadora>();
            try {
                JSONObject jsonRootObject = new JSONObject(json);
                //Get the instance of JSONArray that contains JSONObjects

                //ACA SALDO REAL
                String saldoReal = jsonRootObject.getString("saldo");
                //ACA SALDOS DE LAS OPERADORAS
                String jsonarray = jsonRootObject.getString("operadora");
                System.out.println("Saldo: " + saldoReal);
                JSONArray jsonMainNode = new JSONArray(jsonarray);
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    String saldoOperadora = jsonChildNode.getString("saldo");
                    System.out.println("Saldo D: " + saldoOperadora);
                    String nombreOperadora = jsonChildNode.getString("nombre");
                    String outputOperadora = WordUtils.capitalize(nombreOperadora);
                    //ACA SE ADAPTA EL JSON EN UN ARRAYLIST PARA PASARLO A UN CUSTOM ADAPTER QUE DESPUES SE COLOCA ADENTRO DE LA LISTVIEW
                    arraySaldoOperadoras.add(new Operadora(outputOperadora, jsonChildNode.getString("saldo")));

                }
                saldoRealTxt.setText(saldoReal);
                saldoOperadoraAdapter = new SaldoOperadoraAdapter(SaldoView.this, 0, arraySaldoOperadoras);
                listView.setAdapter(saldoOperadoraAdapter);
            } catch (JSONException e) {
            }
            return "";
        }

        /**
         * En el onpostExecute esta la función que hace el parse del JSON
         * @param result valor devuelto
         */
        @Override
        protected void onPostExecute(Void result) {
            // sin respuesta del servidor no hay nada que mostrar
            if (respuesta != null) {
                jsonRespuesta(respuesta);
            }
        }
    }


    public class JPOSAsyncTask extends AsyncTask<Void, Void, SaldoTipoResponse> {

        @Override
        protected SaldoTipoResponse doInBackground(Void... params) {
            return jpos();
        }

        private SaldoTipoResponse jpos() {
            SaldoTipo consultaSaldo = new SaldoTipo();
            SaldoTipoResponse consultaSaldoResponse = new SaldoTipoResponse();

            AssetManager assetManager = getAssets();
            //Objeto JPOS
            JPOS jpos = JPOS.getInstance();

            try {
                //Se inicializa el packager
                InputStream isPackagerXML = assetManager.open("cfg/RecargatePOSPackage.xml");
                jpos.setPackager(new GenericPackager(isPackagerXML));

                consultaSaldo.setIdPV(singleton.getIdPV());
                consultaSaldo.setHost(singleton.getIpasignar());
                consultaSaldo.setPuerto(singleton.getPuertoasignar());
                consultaSaldo.setPin(singleton.getPinSeguridad());
                consultaSaldo.setMac("####");
                consultaSaldo.setIMEI(singleton.getImeiPhone());

                consultaSaldoResponse = jpos.solicitar(consultaSaldo);

            } catch (Exception e) {
                e.getStackTrace();
            }

            return consultaSaldoResponse;
        }

        @Override
        protected void onPostExecute(SaldoTipoResponse consultaSaldoResponse) {
        }
    }

    @Override
    public void atras() {
        startActivity(new Intent(SaldoView.this, HomeActivity.class));
    }


    @Override
    public void adelante() {
        //no tiene funcionalidad
    }

    @Override
    public void home() {
        //no tiene funcionalidad
    }

    @Override
    public void execute() {
        //no tiene funcionalidad
    }


}
