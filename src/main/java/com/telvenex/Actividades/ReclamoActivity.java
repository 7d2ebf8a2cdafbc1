/*
 * Collects a free-text suggestion, posts it with the point-of-sale id to the control server's
 * observations endpoint on a background task, and shows the server's reply. adelante builds the
 * form body into the shared field parametros and starts a new PostClass. Its doInBackground sends
 * that body and stores the raw reply in respuesta, and onPostExecute parses it on the UI thread.
 * While the request runs, the progress bar is shown and the text field is disabled; both are
 * restored afterwards whether or not the request succeeded.
 */
package com.telvenex.Actividades;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telvenex.R;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ReclamoActivity extends PayallActivity implements INavButtons{

    private NavButtons   nav;
    Titulo               titulo;
    EditText             observacion;
    ProgressBar progres;
    Singleton singleton;
    /**
     * parametros is written by adelante before the task starts, and respuesta is written in the
     * background and read in onPostExecute, so both pass data between the activity and PostClass.
     */
    String parametros,respuesta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reclamo);
        singleton   = (Singleton) getApplicationContext();
        titulo      = (Titulo)     findViewById(R.id.reclamoActivityTitulo);
        titulo.bringToFront();
        nav         = (NavButtons) findViewById(R.id.navReclamo);
        nav.setNav(this);
        nav.ocultar_botones();
        observacion = (EditText)   findViewById(R.id.editObservacion);
        progres = (ProgressBar) findViewById(R.id.proReclamo);
        progres.setVisibility(View.GONE);
        Button thisButton = (Button)findViewById(R.id.sugerenciaActionButton);
        thisButton.setText(R.string.registrar_sugerencia);
        // The action button submits through the same adelante path as the forward nav button.
        thisButton.setOnClickListener(view -> adelante());
    }

    /**
     * Back is swallowed, so the only way out of this screen is atras, which opens Home.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void atras() {
        startActivity(new Intent(this,HomeActivity.class));
    }

    @Override
    public void adelante() {
    // Only an exactly empty string is rejected, so text made only of spaces passes and is sent.
    if(!observacion.getText().toString().equals(""))
    {
        // the text is sent form-encoded, so it must be escaped
        String texto = observacion.getText().toString();
        try {
            // UTF-8 is always available on the platform, so the catch that would leave the raw
            // text in place is not expected to run.
            texto = URLEncoder.encode(texto, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // For an idPV of " 12 " and the text "hola mundo", the body becomes
        // "idPV=12&observacion=hola+mundo"; only the observation is URL-encoded.
        parametros="idPV="+singleton.getIdPV().trim()+"&observacion="+texto;
        // A new task is created on each submit because an AsyncTask instance can be executed only
        // once.
        new PostClass(this).execute();
    }else{
        System.out.println("Por favor, ingrese los campos vacios");
        Toast t = Toast.makeText(ReclamoActivity.this, "Por favor, ingrese los campos vacios", Toast.LENGTH_SHORT);
        t.show();
    }

    }

    @Override
    public void home() {
        
    }

    /**
     * The String varargs are not read, since the body comes from parametros.
     */
    private class PostClass extends AsyncTask<String, Void, Void> {
        Context context;
        public PostClass(Context c){
            this.context=c;
        }

        @Override
        protected Void doInBackground(String... params) {
            // No answer from this submission leaves no answer, not the last one's.
            respuesta = null;
            try {
                // The host and port are read from the Singleton on every send, so a settings
                // change applies to the next submission.
                URL url = new URL("http://" + singleton.getHostControl() + ":" + singleton.getPortControl() + "/api/observations");
                HttpURLConnection conexion = (HttpURLConnection) url.openConnection();
                String urlParameters=parametros;
                conexion.setRequestMethod("POST");
                conexion.setRequestProperty("USER-AGENT", "Mozilla/5.0");
                conexion.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;0.5");
                conexion.setDoOutput(true);
                // writeBytes keeps only the low byte of each char, which matches the ASCII text
                // that URLEncoder produces.
                DataOutputStream wr = new DataOutputStream(conexion.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();
            int responseCode = conexion.getResponseCode();
            System.out.println("\nSending 'POST' request to URL : " + url);
            System.out.println("Post parameters : " + urlParameters);
            System.out.println("Response Code : " + responseCode);
            url.toString(); System.getProperty("line.separator") ;
            System.getProperty("line.separator");
            System.getProperty("line.separator");
            // getInputStream throws IOException for HTTP error statuses, and that is caught below,
            // so the result stays null.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(conexion.getInputStream()));
            String inputLine;
            StringBuilder response = new StringBuilder();
            System.out.println("output==============="+in);
            // readLine drops line terminators, so a multi-line reply is joined into one string,
            // which is harmless for JSON.
            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            } in.close();
            System.getProperty("line.separator") ;
            System.getProperty("line.separator");
            System.getProperty("line.separator");
            respuesta=response.toString();
        }catch (MalformedURLException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Every failure is only logged, so onPostExecute still runs and sees respuesta as
            // null.
            return null;
        }

        /**
         * Returns "" for a null reply. For {"success":true,"mensaje":"Registrado"} it toasts
         * "Registrado", clears the field and returns the message. With success false the message
         * is only printed. A missing key or a non-JSON body is logged and returns "".
         */
        public String jsonRespuesta(String info){
            String msj="";
            if (info == null) {
                return msj;
            }
            try {
                JSONObject objJSON = new JSONObject(info);
                boolean resultado = objJSON.getBoolean("success");
                msj=objJSON.getString("mensaje");
                if(resultado==true){
                    Toast t = Toast.makeText(ReclamoActivity.this, msj, Toast.LENGTH_SHORT);
                    t.show();
                    // Only a registered suggestion clears the text; otherwise it stays to send again.
                    observacion.setText("");
                }else{
                    System.out.println("Mensaje: "+objJSON.getString("mensaje"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return msj;
        }

        @Override
        protected void onPreExecute() {
            System.out.println("si se va a ejecutar");
            progres.setVisibility(View.VISIBLE);
            nav.ocultar_botones();
            observacion.setFocusable(false);
            observacion.setClickable(false);
            observacion.setFocusableInTouchMode(false);
            observacion.setEnabled(false);
        }

        @Override
        protected void onPostExecute(Void result) {
            // The reply is handled first, so a successful send clears the field before it is
            // re-enabled.
            jsonRespuesta(respuesta);
            progres.setVisibility(View.GONE);
            nav.mostrar_botones();
            observacion.setFocusable(true);
            observacion.setClickable(true);
            observacion.setFocusableInTouchMode(true);
            observacion.setEnabled(true);
        }
    }
}
