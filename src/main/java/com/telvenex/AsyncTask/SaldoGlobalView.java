package com.telvenex.AsyncTask;

import android.content.Intent;
import android.os.Bundle;

import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.PayallActivity;
import com.telvenex.R;
import com.telvenex.event.PayallJPOSEvent;
import com.telvenex.event.PayallJPOSEventListener;
import com.telvenex.interfaces.ICompleteTask;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;
import com.telvenex.utils.Utils;
import com.telvenex.views.CantvConsultaItem;

/**
 * <b>SaldoGlobalView</b> es la clase encargada de hacer visible la vista global
 * del saldo en cantv, este layout activity_saldo_global.xml lo vamos a estar usando
 * para mostrar el saldo total que contenga la terminal o punto de venta, este saldo
 * puede ser de todas las operadoras, en si saldoGlobal.
 */
public class SaldoGlobalView extends PayallActivity implements ICompleteTask, INavButtons {

    /**
     * La variable {@link #nav} de tipo {@link NavButtons} va a instanciar la clase NavButtons
     * los botones de adelante, atras, siguiente en esta clase
     */
    NavButtons nav;

    String parametros;

    /**
     * La variable {@link #saldoItem} de tipo {@link CantvConsultaItem} sera la que
     * va a tener la instancia de la clase cantvConsulta
     */
    CantvConsultaItem saldoItem ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saldo_global);
        Singleton singleton = (Singleton) getApplicationContext();
         /*
        * aqui estoy pidiendo la referencia del layout donde se va
        * a escribir dinamicamente el template
         */
        saldoItem = (CantvConsultaItem) findViewById(R.id.saldoGlobal);
        saldoItem.setTitulo(getString(R.string.saldo_disponible));
        saldoItem.setTituloSize(30);
        saldoItem.setMensajeSize(50);


        nav =(NavButtons) findViewById(R.id.navButtonSaldo);
        nav.setNav(this);
        nav.ocultar_botones();

        Titulo titulo = (Titulo)findViewById(R.id.saldoTitulo);
        titulo.bringToFront();



        parametros = "idPV=" + singleton.getIdPV().trim();

        SaldoTask task = new SaldoTask(singleton.getBaseContext());
        task.addEventListener(new PayallJPOSEventListener() {
            @Override
            public void eventOcurred(PayallJPOSEvent event) {
                setSaldo(event.response.getSaldo());
            }
        });
        task.execute();


    }


    public void setSaldo(String amount ){
        saldoItem.setMensaje(Utils.moneyFormat(amount));
    }

    @Override
    public void atras() {

        startActivity(new Intent(SaldoGlobalView.this,HomeActivity.class));
    }

    @Override
    public void adelante() {
        //no tiene funcionalidad para esta clase
    }

    @Override
    public void home() {
        startActivity(new Intent(SaldoGlobalView.this, HomeActivity.class));
    }

    @Override
    public void execute() {
        // no tiene funcionalidad para esta clase
    }


}
