/*
 * Captures the phone or account number for the service held in the singleton, then routes to the
 * next screen. onCreate loads the product's GUI labels, caps the text box at the service's digit
 * count and sends keypad letters into it. The box can also be pre-filled from a "numero" intent
 * extra or from the clipboard through the paste button. The contacts button leaves the text box in
 * the singleton and opens MainBase. adelante runs verificar_numero, stores the number in the
 * singleton, and recargar picks the next activity from the ente title.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.telvenex.R;
import com.telvenex.db.Android.Document.ProductoGui;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.event.TecladoEvent;
import com.telvenex.event.TecladoEventListener;
import com.telvenex.event.TextBoxEvent;
import com.telvenex.event.TextBoxEventListener;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Permisos;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Teclado;
import com.telvenex.utils.TextBox;

/**
 * Captura el numero a recargar
 * llama la clase teclado
 * llama la clase Textbox
 */
public class NumeroActivity extends PayallActivity implements INavButtons {

    /**
     * Read once in onCreate for the digit limit; verificar_numero reads the service from the
     * singleton again instead.
     */
    Servicio servicio;
    SQLitePayallMensajesApp appMensajes;
    Teclado teclado;
    TextBox textbox;
    Singleton singleton;
    NavButtons nav;
    AlertDialog.Builder alertDialog;
    ClipboardManager myClipboard;
    ProductoGui gui;
    ImageView btnPaste, btnContacts;
    /**
     * Number taken from the launching intent; stays empty when the intent has no extras.
     */
    String numCopiado = "";
    Bundle b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_numero);
        singleton = (Singleton) getApplicationContext();

        // Needs a service already selected in the singleton; its label becomes the text box's
        // initial text.
        gui = SQLitePayallTest.getInstance(this).getProductoGui(singleton.getServicio().getId_producto());

        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        servicio = singleton.getServicio();

        nav = (NavButtons)findViewById(R.id.navServicioSelect);
        nav.setNav(this);
        nav.ocultar_siguiente();
        nav.ocultar_atras();

        HeaderView headerView = (HeaderView)findViewById(R.id.numeroHeaderView);
        headerView.setParent(this);

        textbox = (TextBox)findViewById(R.id.textboxNumero);
        // The same digit count is the minimum that verificar_numero checks through textbox.size().
        textbox.setMaxChars(servicio.getServicio_digitos());
        textbox.setInitText(gui.getLabel_telefono());
        TextBoxEventListener txtbox = new TextBoxEventListener() {
            @Override
            public void eventOcurred(TextBoxEvent event) {
            }
        };
        textbox.addEventListener(txtbox);
        textbox.mostrarPegar();
        textbox.mostrarContactos();

        teclado = (Teclado)findViewById(R.id.tecladoNumero);
        // Gives the keypad this activity's nav callbacks; each key event passes its _letra to
        // textbox.setText.
        teclado.setNav(this);
        TecladoEventListener teclev = new TecladoEventListener() {
            @Override
            public void eventOcurred(TecladoEvent event) {
                textbox.setText( event._letra );
            }
        };
        teclado.addEventListener(teclev);

        alertDialog = new AlertDialog.Builder(NumeroActivity.this);
        myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        b = getIntent().getExtras();
        // Only a launch with extras pre-fills the box, and it goes through the same
        // singleton.pegarNumero path as the paste button.
        if(b != null) {
            numCopiado = b.getString("numero");
            singleton.pegarNumero(textbox, numCopiado, this);
        }

        btnPaste = textbox.getBtnPegar();
        btnPaste.setOnClickListener(view -> {
            // getPrimaryClip is null when the clipboard is empty; only the first clip item is
            // used.
            ClipData abc = myClipboard.getPrimaryClip();
            if(abc != null) {
                ClipData.Item item = abc.getItemAt(0);
                // A URI or an Intent on the clipboard has no text, and pastes nothing.
                if (item.getText() != null) {
                    String s = item.getText().toString();
                    singleton.pegarNumero(textbox, s, NumeroActivity.this);
                }
            }
        });

        btnContacts = textbox.getBtnContactos();
        btnContacts.setOnClickListener(view -> {
            // The text box is left in the singleton before MainBase starts; the intent itself
            // carries no data.
            singleton.setTextbox(textbox);

            Intent intent = new Intent(NumeroActivity.this, MainBase.class);
            startActivity(intent);
        });

        //solicitar permisos para leer contactos
        Permisos.readContacts(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The diferidos flag is cleared on both start and resume and set again on pause, so it is
        // false only while this screen is visible.
        singleton.setDiferidosProcesar(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        singleton.setDiferidosProcesar(false);
        // Settings are reloaded from the singleton on every resume, including the first one after
        // onCreate.
        singleton.initSettings();
        System.out.println("Entro a ONRESUME");
    }

    @Override
    protected void onPause() {
        super.onPause();
        singleton.setDiferidosProcesar(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void adelante() {
        // Trimmed before validation and storage, so surrounding spaces never reach the singleton.
        String numero = textbox.getText().trim();
        if(verificar_numero(numero)){
            singleton.setNumero( numero );
            recargar();
        }
    }

    @Override
    public void home() {
        startActivity(new Intent(NumeroActivity.this, HomeActivity.class));
    }

    @Override
    public void atras() {
        startActivity(new Intent(NumeroActivity.this, ServiciosActivity.class));
    }


    /**
     * The system back button is ignored; this screen is left only through home() or atras().
     */
    @Override
    public void onBackPressed() {
        //do not something
    }

    /**
     * Length is checked first, then prefixes. Example: digits 11, numeros_validos "0414,0424" and
     * number "04241234567". The length passes, "0414" fails against the first 4 characters "0424",
     * then "0424" matches, so the method returns true. On failure it shows the matching alert and
     * returns false.
     */
    public boolean verificar_numero(String num){
        String num_valido = singleton.getServicio().getNumeros_validos();
        String[] numeros = num_valido.split(",");

        int digitos = singleton.getServicio().getServicio_digitos();
        // The length comes from the text box, not from the num argument.
        if(textbox.size()< digitos) {
            alertaRangoMontoInvalido(digitos);
            return false;
        }

        // An empty prefix list accepts any number that passed the length check.
        if("".equals(num_valido))return true;
        boolean sw = false;
        for(int i=0; i<numeros.length; i++) {
            String n = numeros[i].trim();
            int len = n.length();
            // Compares the first len characters of the trimmed number with each trimmed prefix;
            // the first match ends the loop.
            if(num.trim().substring(0,len).equals(n)){
                sw = true;
                break;
            }
        }

        if (sw) return true;

        alertaPrefijoInvalido(num_valido);
        return false;
    }

    private void recargar(){
        // MontoActivity is the default for any ente title not listed below; "patria" goes to
        // DocumentoActivity and the others to their consulta screens.
        Class ventana = MontoActivity.class;
        String ente = singleton.getEnte().getTitle();
        switch (ente) {
            case "corpoelec":
                ventana = ConsultaCorpoelecAction.class; break;
            case "movistar_pospago":
                ventana = ConsultaMovistarAction.class; break;
            case "digitel_pospago":
                ventana = ConsultaDigitelAction.class; break;
            case "inter":
                ventana = ConsultaInterAction.class; break;
            case "simpletv":
                ventana = ConsultaSimpleTVAction.class; break;
            case "cantv":
                ventana = ConsultaCantvAction.class; break;
            case "patria":
                ventana = DocumentoActivity.class; break;
        }
        startActivity(new Intent(NumeroActivity.this, ventana));
    }

    public void alertaPrefijoInvalido(String num_validos) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle( appMensajes.getData("MESSAGE_APP_CODIGO_CORRECTO") );
        // The raw comma-separated prefix list is appended directly to the message text.
        alert.setMessage( appMensajes.getData("MESSAGE_APP_CODIGOS_VALIDOS") + num_validos);
        alert.show();
    }

    public void alertaRangoMontoInvalido(int digitos) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle( appMensajes.getData("MESSAGE_CORTO") );
        // Both title and message begin with the MESSAGE_CORTO text; the message then adds the
        // required digit count and the MESSAGE_APP_DIGITOS text.
        alert.setMessage( appMensajes.getData("MESSAGE_CORTO") +" "+digitos+appMensajes.getData("MESSAGE_APP_DIGITOS") );
        alert.show();
    }
}
