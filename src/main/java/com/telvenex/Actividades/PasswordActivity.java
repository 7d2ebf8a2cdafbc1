/*
 * Asks for a security PIN of up to six masked characters and confirms the transaction before it
 * goes out. Keypad letters feed the text box. The text box event (once, guarded by isLimite) or
 * the forward action runs mostrar_dialogo. It stores the PIN in the singleton and shows a dialog
 * listing operator, product, number, document, amount and amount to debit. Confirm runs recargar,
 * which for tipoApp 1 calls singleton.recargar() and goes home, and otherwise opens RecargaAction.
 * Cancel and back both go through cancelar.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.Document.ProductoGui;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.event.TecladoEvent;
import com.telvenex.event.TecladoEventListener;
import com.telvenex.event.TextBoxEvent;
import com.telvenex.event.TextBoxEventListener;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Teclado;
import com.telvenex.utils.TextBox;
import com.telvenex.utils.Titulo;
import com.telvenex.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class PasswordActivity extends PayallActivity implements INavButtons{

    TextBox textbox;
    Teclado teclado;
    Singleton singleton;
    NavButtons nav;
    Titulo titulo;
    private SQLitePayallMensajesApp appMensajes;
    Boolean enviada=false;
    /**
     * Counts how many times aceptar has run; printed on each call.
     */
    int suma = 0;
    private AlertDialog theDialog;
    ProductoGui gui;
    /**
     * Keeps text box events from opening the dialog more than once; atras clears it.
     */
    private boolean isLimite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        singleton = (Singleton) getApplicationContext();
        gui = SQLitePayallTest.getInstance(this).getProductoGui(singleton.getServicio().getId_producto());
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        textbox = (TextBox)findViewById(R.id.textboxPassword);
        textbox.setInitText("Ingrese pin");
        textbox.setPassword(true);
        textbox.setMaxChars(6);
        TextBoxEventListener txtbox = new TextBoxEventListener() {
            @Override
            public void eventOcurred(TextBoxEvent event) {
                // Only the first TextBoxEvent calls adelante; later ones are ignored until atras
                // resets the flag.
                if(!isLimite){
                    isLimite = true;
                    adelante();
                }
            }
        };
        textbox.addEventListener(txtbox);

        teclado = (Teclado) findViewById(R.id.tecladoPassword);
        teclado.setNav(this);
        TecladoEventListener teclev = new TecladoEventListener() {
            @Override
            public void eventOcurred(TecladoEvent event) {
                textbox.setText( event._letra );
            }
        };
        teclado.addEventListener(teclev);

        HeaderView headerView = (HeaderView)findViewById(R.id.passwordHeaderView);
        headerView.setParent(this);

        nav = (NavButtons)findViewById(R.id.navServicioSelect);
        nav.setNav(this);
        nav.ocultar_siguiente();
        nav.ocultar_atras();
    }

    private void recargar(){
        // RecargaAction is the default target; tipoApp 1 instead calls singleton.recargar() here
        // and returns to HomeActivity.
        Class v = RecargaAction.class;
        if(singleton.tipoApp==1){
            singleton.recargar();
            v=HomeActivity.class;
        }
        // recargar is reached only from the dialog's confirm button, so theDialog has been created
        // and shown by then.
        theDialog.dismiss();
        startActivity(new Intent(PasswordActivity.this, v));
    }

    public void mostrar_dialogo(){
        // An empty PIN shows an alert and builds no dialog.
        if("".equals(textbox.getConteLista())) {
            alertacodigo(appMensajes.getData("APP_PIN"), appMensajes.getData("MESSAGE_APP_PIN_INGRESE"));
            return;
        }else {
            enviada=false;
            singleton.setPinSeguridad(textbox.getConteLista());
            AlertDialog.Builder builder = new AlertDialog.Builder(PasswordActivity.this);

            String ente = singleton.getEnte().getTitle();
            String servicio = singleton.getServicio().getTitle().toLowerCase();

            // For the "bemovil" ente the label changes with the service: a title "DirecTV"
            // lowercases to "directv" and gives "Otros Servicios TV"; any other title gives "Otros
            // Servicios Moviles".
            if ("bemovil".equals(ente)) {
                if ("directv".equals(servicio)) ente="Otros Servicios TV";
                else ente="Otros Servicios Moviles";
            }

            // capitalize only touches the first character, so uppercased text stays all caps:
            // "movistar" is shown as "MOVISTAR".
            String cadena = appMensajes.getData("APP_OPERADOR") + StringUtils.capitalize(ente.toUpperCase()) + System.getProperty("line.separator");

            cadena = cadena + "Producto: " + StringUtils.capitalize(singleton.getServicio().getTitle().toUpperCase()) + System.getProperty("line.separator");

            cadena = cadena + appMensajes.getData("APP_NUMERO") + singleton.getNumero() + System.getProperty("line.separator");

            // The document line appears only when a document number is set; the nationality goes
            // directly before it.
            if(!"".equals(singleton.getDocumentoNumero()))
                cadena = cadena + "Dto.: "+ singleton.getDocumentoNacionalidad() + singleton.getDocumentoNumero() + System.getProperty("line.separator") ;

            // The amount line is left out for products whose GUI sets ocultar_monto.
            if (!gui.isOcultar_monto())
                cadena = cadena + appMensajes.getData("APP_MONTO") + " " + Utils.moneyFormat(singleton.getMonto()) + System.getProperty("line.separator");

            // The debit line has no trailing separator, since it is always the last line.
            if (singleton.getMonto_debitar() > 0)
                cadena = cadena + "Monto a debitar: Bs. " + Utils.moneyFormat(singleton.getMonto_debitar()) ;

            builder.setTitle(appMensajes.getData("MESSAGE_APP_CONFIRME_RECARGA"));

            builder.setMessage(cadena);
            builder.setCancelable(false);
            // The buttons get null listeners here and real ones after show(): getButton returns
            // null before the dialog is shown, and a listener set on the Button replaces the
            // default click handling that dismisses the dialog.
            builder.setPositiveButton(appMensajes.getData("MESSAGE_APP_CONFIRMAR"), null);
            builder.setNegativeButton(appMensajes.getData("MESSAGE_APP_CANCELAR"), null);
            theDialog = builder.create();
            theDialog.setCancelable(false);
            theDialog.show();
            Button positiveButton = theDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(v -> {
                // Both buttons are disabled before aceptar, so a second tap cannot confirm twice.
                theDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                theDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                aceptar();
            });
            Button negativeButton = theDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeButton.setOnClickListener(view -> {
                theDialog.dismiss();
                cancelar();
            });
            ((TextView)theDialog.findViewById(android.R.id.message)).setTextSize(23);
        }
    }

    public void alertacodigo(String titulo, String mensaje) {
        AlertDialog alert = new AlertDialog.Builder(PasswordActivity.this).create();
        alert.setTitle(titulo);
        alert.setMessage(mensaje);
        alert.show();
    }

    public void aceptar() {
        suma=suma+1;
        System.out.println(suma);
        recargar();
    }

    public void cancelar(){
        // Services with a single amount reopen ServiciosActivity first; in every case this screen
        // then finishes.
        if(gui.isMonto_unico()) startActivity(new Intent(this, ServiciosActivity.class));
        enviada=false;
        finish();
    }

    @Override
    public void atras() {
        isLimite = false;
        cancelar();
    }

    @Override
    public void adelante() {
        mostrar_dialogo();
    }

    @Override
    public void home() {
        startActivity(new Intent(PasswordActivity.this, HomeActivity.class));
    }

    @Override
    public void onBackPressed() {
        //do not something
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are reloaded from the singleton whenever the screen resumes.
        singleton.initSettings();
    }
}
