/*
 * Reads a destination number typed on the custom keypad and sends it an SMS made of a stored text
 * followed by the Singleton's movement number, then opens Home. All user-facing texts are looked
 * up by key in SQLitePayallMensajesApp. The service chosen earlier, from singleton.getServicio(),
 * sets both the text box's maximum length and the minimum length checked before sending.
 * sendMessage registers two one-shot receivers that toast the sent and delivered outcomes.
 */
package com.telvenex.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.telvenex.R;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.event.TecladoEvent;
import com.telvenex.event.TecladoEventListener;
import com.telvenex.event.TextBoxEvent;
import com.telvenex.event.TextBoxEventListener;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Teclado;
import com.telvenex.utils.TextBox;
import com.telvenex.utils.Titulo;

public class SMSActivity extends Activity implements INavButtons{

    TextBox                   textbox;
    Teclado                   teclado;
    NavButtons                nav;
    Titulo                    titulo;
    Servicio                  servicio;
    Singleton                 singleton;
    SQLitePayallMensajesApp   appMensajes;       

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms);
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        singleton = (Singleton) getApplicationContext();


        titulo   = (Titulo)   findViewById(R.id.tituloMensaje);
        titulo.setText(appMensajes.getData("TITULO_APP_MENSAJE"));
        titulo.ocultar_menu();

        
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        
    servicio  = singleton.getServicio();

        textbox = (TextBox)  findViewById(R.id.textboxNumeroSMS);

        // The box accepts no more characters than the selected service's digit count.
        textbox.setMaxChars(servicio.getServicio_digitos());

        textbox.setInitText("Número");

        textbox.addEventListener(new TextBoxEventListener(){

            @Override
            public void eventOcurred(TextBoxEvent event) {
            }

        });

        teclado = (Teclado)  findViewById(R.id.tecladoNumeroSMS);
        teclado.setNav(this); 


        teclado.addEventListener(new TecladoEventListener(){

            @Override
            public void eventOcurred(TecladoEvent event) {

                // Each keypad press hands its character to the text box.
                textbox.setText(event._letra);
            }

        });

    }

    public void sendMessage (String numero){
        String numero_destino     = numero;
        // The stored text and the movement number are joined with no separator.
        String mensaje = appMensajes.getData("MESSAGE_APP_ENVIAR")+singleton.getNumMovimiento();
        String SENT = "SMS_SENT";
        String DELIVERED = "SMS_DELIVERED";

        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,new Intent(SENT), 0);

        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, new Intent(DELIVERED), 0);

        // This receiver shows the send outcome. A result code outside the listed cases produces no
        // toast.
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Each send registers its own pair of receivers; each answers once and goes.
                unregisterReceiver(this);
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(arg0, appMensajes.getData("MESSAGE_SMS_EXITO"), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(arg0, appMensajes.getData("MESSAGE_SMS_GENERICO"), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(arg0, appMensajes.getData("MESSAGE_SMS_SINSERVICIO"), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(arg0, appMensajes.getData("MESSAGE_SMS_PDU"), Toast.LENGTH_SHORT).show();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(arg0, appMensajes.getData("MESSAGE_SMS_RADIO"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(SENT));

        // This receiver shows the delivery report. It fires only if the network returns a report
        // to deliveredPI.
        registerReceiver(new BroadcastReceiver(){
            @Override
            public void onReceive(Context arg0, Intent arg1) {
                // Each send registers its own pair of receivers; each answers once and goes.
                unregisterReceiver(this);
                switch (getResultCode())
                {
                    case Activity.RESULT_OK:
                        Toast.makeText(getBaseContext(), appMensajes.getData("MESSAGE_SMS_ENTREGADO"), Toast.LENGTH_SHORT).show();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(getBaseContext(), appMensajes.getData("MESSAGE_SMS_NOENTREGADO"), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));

        SmsManager sms = SmsManager.getDefault();
        // A null service-center address uses the device's default SMSC. sentPI fires when the
        // message leaves the device and deliveredPI fires on the delivery report.
        sms.sendTextMessage(numero_destino, null, mensaje, sentPI, deliveredPI);
    }


    @Override
    public void onBackPressed() {
    }
    /**
     * Back on the nav clears the typed number and stays on this screen.
     */
    @Override
    public void atras() {
        if (textbox.size()> 0 ) {
            textbox.limpiar();
        }   

    }

    @Override
    public void adelante() {
        // Home is started right after the send is queued without waiting for the result, so the
        // toasts come from this activity's receivers whenever the broadcasts arrive.
        String nro = textbox.getText().trim();
        if (verificar_numero(nro)) {
            sendMessage(nro);
            startActivity(new Intent(this,HomeActivity.class));
        }   
    }

    @Override
    public void home() {
        }

    /**
     * The length is taken from the text box, not from nro. For example, with 11 service digits and
     * 10 typed, it shows the alert with 11 and returns false.
     */
    public boolean verificar_numero(String nro){
        singleton.getServicio().getNumeros_validos();
        int digitos = singleton.getServicio().getServicio_digitos();
        if (textbox.size()<digitos) {
            alerta_maxnumeros(digitos);
            return false;
        }
        return true;

    }

    public void alertacodigo(String prefijo)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setTitle(appMensajes.getData("MESSAGE_APP_CODIGO_CORRECTO"));
        alert.setMessage(appMensajes.getData("MESSAGE_APP_CODIGOS_VALIDOS")+prefijo);
        alert.show(); 
    }


    public void alerta_maxnumeros(int maximo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alert = builder.create();
        alert.setTitle(appMensajes.getData("MESSAGE_CORTO"));
        // The message is built as MESSAGE_CORTO, a space, the digit count and then
        // MESSAGE_APP_DIGITOS.
        alert.setMessage(appMensajes.getData("MESSAGE_CORTO")+" "+maximo+appMensajes.getData("MESSAGE_APP_DIGITOS"));
        alert.show();
    }


}
