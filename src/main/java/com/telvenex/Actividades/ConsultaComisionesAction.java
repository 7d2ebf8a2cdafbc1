package com.telvenex.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kotlin.async.ApiClient;
import com.telvenex.R;
import com.telvenex.document.ConsultaComisionesResponse;
import com.telvenex.interfaces.ICantvItem;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Utils;
import com.telvenex.views.CantvConsultaItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products that carry a commission (patria): asks the operator for the ente's commission
 * (getComisiones: rango_comision percent of the amount plus monto_comision), and shows the
 * amount, the commission and their sum. Going on stores the sum as the amount to debit, which
 * PasswordActivity shows and the sale log keeps, and opens PasswordActivity.
 */
public class ConsultaComisionesAction extends Activity implements ICantvItem, INavButtons {

    CantvConsultaItem montoItem;
    CantvConsultaItem comisionItem;
    CantvConsultaItem debitarItem;
    private Singleton singleton;
    NavButtons nav;
    FrameLayout progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cantv_consulta);
        singleton = (Singleton) getApplicationContext();

        progressBar = (FrameLayout) findViewById(R.id.consulta_cantv_progress);
        nav = (NavButtons) findViewById(R.id.navServicioSelect);
        nav.setNav(this);
        nav.ocultar_siguiente();

        montoItem = (CantvConsultaItem) findViewById(R.id.item_1);
        comisionItem = (CantvConsultaItem) findViewById(R.id.item_2);
        debitarItem = (CantvConsultaItem) findViewById(R.id.item_3);

        montoItem.setTitulo("Monto");
        montoItem.setMensaje(Utils.moneyFormat(singleton.getMonto()));
        comisionItem.setTitulo("Comisión");
        debitarItem.setTitulo("Monto a debitar");
        debitarItem.setItem(this);

        procesar();
    }

    private void procesar() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.service(this).getComisiones("", "", String.valueOf(singleton.getEnte().getId()))
                .enqueue(new Callback<ConsultaComisionesResponse>() {
            @Override
            public void onResponse(Call<ConsultaComisionesResponse> call, Response<ConsultaComisionesResponse> response) {
                comisionResult(response.body());
            }

            @Override
            public void onFailure(Call<ConsultaComisionesResponse> call, Throwable t) {
                comisionResult(null);
            }
        });
    }

    private void comisionResult(ConsultaComisionesResponse comisiones) {
        progressBar.setVisibility(View.GONE);
        if (comisiones != null) {
            double monto = singleton.getMonto();
            double comision = monto * comisiones.getRangoComision() / 100 + comisiones.getMontoComision();
            comisionItem.setMensaje(Utils.moneyFormat(comision));
            debitarItem.setMensaje("Bs. " + Utils.moneyFormat(monto + comision));
            debitarItem.setMonto(monto + comision);
            debitarItem.setButtonText("Continuar");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage("Hubo un error al consultar la comisión");
        builder.setCancelable(false);
        builder.setPositiveButton("Volver a consultar?", (dialog, which) -> procesar());
        builder.setNegativeButton("Ingresar otro monto?", (dialog, which) -> atras());
        builder.show().setCancelable(false);
    }

    @Override
    public void seleccionarMonto(double monto, String codigoRecarga) {
        singleton.setMonto_debitar(monto);
        startActivity(new Intent(this, PasswordActivity.class));
    }

    @Override
    public void adelante() {
    }

    @Override
    public void atras() {
        startActivity(new Intent(this, MontoActivity.class));
    }

    @Override
    public void home() {
    }

    @Override
    public void onBackPressed() {
        // disable go back to home or any where else button
    }
}
