/*
 * Amount step of a transaction. It loads the selected product's screen setup and the current
 * ente's limits through the Singleton, and collects an amount from the keypad into a TextBox.
 * adelante validates the amount (zero, min/max range, multiple), stores it on the Singleton and
 * opens the next screen chosen by the service's ente. A product with a single fixed amount skips
 * entry: the amount is stored and the next screen is opened directly from onCreate. A failed check
 * shows an alert whose OK button clears the box and re-arms the auto-advance guard.
 */
package com.telvenex.Actividades;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.telvenex.Item;
import com.telvenex.R;
import com.telvenex.db.Android.Document.ProductoGui;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Teclado;
import com.telvenex.utils.TextBox;
import com.telvenex.utils.Utils;

import java.util.Locale;

public class MontoActivity extends PayallActivity implements INavButtons {

    Teclado  teclado;
    NavButtons nav;
    int max_chars = 0;
    Item ente;
    ProductoGui gui;

    private Singleton singleton;

    TextBox textbox;

    private SQLitePayallMensajesApp appMensajes;

    /**
     * Lets the TextBox event trigger adelante only once. It is reset only in limpiar, which runs
     * from the alert's OK button.
     */
    private boolean isLimite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monto);

        singleton = (Singleton) getApplicationContext();

        // Configuración de interfaz del producto seleccionado
        gui = SQLitePayallTest.getInstance(this).getProductoGui(singleton.getServicio().getId_producto());

        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        ente = singleton.getEnte();

        // Allows three characters more than the length of the maximum's text. For example, a
        // maximum written as 500 allows 6 characters.
        max_chars = String.valueOf(ente.getMonto_maximo()).length()+3;

        textbox = (TextBox) findViewById(R.id.textboxMonto);
        textbox.isMonto(true);
        textbox.setMaxChars(max_chars);

        textbox.setInitText(gui.getLabel_monto());

        // Header
        HeaderView headerView = (HeaderView)findViewById(R.id.montoHeaderView);
        headerView.setParent(this);

        // Setup continues after siguiente_acti starts the next screen. The fixed amount is shown
        // with two decimals, and the box leaves amount mode.
        if(gui.isMonto_unico()){  // Si es un único monto
            singleton.setMonto(gui.getMonto_recarga());
            siguiente_acti();

            String montoMasVat = String.format(new Locale("America/Caracas"),"%.2f",gui.getMonto_recarga());
            textbox.isMonto(false);
            textbox.setText(montoMasVat);
        }

        textbox.addEventListener(resp -> {
            if(!isLimite) {
                isLimite = true;
                adelante();
            }
        });

        teclado = (Teclado) findViewById(R.id.tecladoMonto);
        if(!gui.isMonto_unico()) {
            // Only variable amounts take keypad input. With a fixed amount, the keys never edit
            // the box.
            teclado.addEventListener(resp -> textbox.setText(resp._letra));
        }
        teclado.setNav(this);
        nav = (NavButtons) findViewById((R.id.navServicioSelect));
        nav.setNav(this);
        nav.ocultar_siguiente();
        nav.ocultar_atras();
    }

    @Override
    public void home() {
        Intent intent = new Intent(MontoActivity.this, HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void atras() {
        Intent intent;
        // The back target depends on the ente's title: patria returns to document entry, and every
        // other title returns to number entry.
        if("patria".equals(singleton.getEnte().getTitle())){
            intent = new Intent(MontoActivity.this, DocumentoActivity.class);
        }else{
            intent = new Intent(MontoActivity.this, NumeroActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void adelante() {
        String monto = textbox.getText();
        // An untouched box still shows its label. That label is read as 0, so verificar_monto
        // raises the enter-amount alert.
        if(textbox.getText().equals(textbox.getInitText())) monto = "0";

        // Turns a decimal comma into a point for parseDouble, so 12,50 parses as 12.5. Text that
        // is still not a number throws NumberFormatException.
        monto = monto.replace(",", ".");
        double monto_value = Double.parseDouble(monto);

        System.out.println(monto_value);

        if(verificar_monto(monto_value)) {
            singleton.setMonto(monto_value);
            siguiente_acti();
        }
    }
    public void limpiar (){
        isLimite = false;
        int length = textbox.size();

        if(length > 0)  textbox.limpiar();
    }

    /**
     * Checks run in order: zero first, then the ente's inclusive minimum-to-maximum range, then
     * the multiple. The first failure shows its alert and returns false.
     */
    public boolean verificar_monto(double monto) {

        if(monto == 0){
            alertacodigo(appMensajes.getData("MESSAGE_APP_MONTO"),appMensajes.getData("MESSAGE_APP_MONTO_INGRESE"));
            return false;
        }
        else if(monto<ente.getMonto_minimo() || monto>ente.getMonto_maximo()){

            String minimo = appMensajes.getData("MESSAGE_APP_VALOR_MONTO") +" "+ Utils.numberFormat(ente.getMonto_minimo());
            // Builds the minimum text, then y, then the maximum text, so one alert states both
            // bounds.
            String maximo = minimo + " y "+appMensajes.getData("MESSAGE_APP_VALOR_MONTO_MAXIMO") +Utils.numberFormat(ente.getMonto_maximo());
            alertacodigo(appMensajes.getData("MESSAGE_APP_MONTO_INVALIDO"),maximo);
            return false;
        }

        // The multiple rule is skipped for cantv. With a multiple of 5, 25 passes, while 27 leaves
        // a remainder of 2 and is rejected.
        if((monto % ente.getMonto_multiplo() != 0) && !("cantv".equals(singleton.getEnte().getTitle()))){
            String multiplo = appMensajes.getData("MESSAGE_APP_VALOR_MONTO_MULTIPLO") +" "+ Utils.numberFormat(ente.getMonto_multiplo());
            alertacodigo(appMensajes.getData("MESSAGE_APP_MONTO_INVALIDO"),multiplo);

            return false;
        }

        return true;  // Monto correcto
    }

    /**
     * Abre la siguiente activity según el ente del servicio seleccionado.
     */
    private void siguiente_acti(){

        Intent intent = null;

        String ente = singleton.getServicio().getEnte();
        // Routes on the service's ente string: magistv and bemovil go to the rate query, patria to
        // the commission query, and any other value straight to the password step.
        switch (ente){
            case "magistv":
            case "bemovil":
                intent = new Intent(MontoActivity.this, ConsultaTasaAction.class);
                break;
            case "patria":
                intent = new Intent(MontoActivity.this, ConsultaComisionesAction.class);
                break;
            default:
                intent = new Intent(MontoActivity.this, PasswordActivity.class);
                break;
        }
        startActivity(intent);
    }

    public void alertacodigo(String title, String mensaje){

        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(title);
        alert.setMessage(mensaje);
        // OK clears the box and re-enables the auto-advance guard, so a new amount can be typed.
        alert.setButton(appMensajes.getData("MESSAGE_APP_ACEPTAR"),  (dialog, which) -> {
                    limpiar();
        });
        alert.show();
    }

    /**
     * Empty and not calling super, so the back key is ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        singleton.initSettings();
        System.out.println("Entro a ONRESUME");

    }
}
