package com.telvenex.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kotlin.async.ApiClient;
import com.telvenex.R;
import com.telvenex.document.ConsultaTasaResponse;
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
 * Products sold at an exchange rate (magistv, bemovil): asks the operator what the typed amount
 * costs in bolivars (getMontoTasa) and shows both. Going on stores that cost as the amount to
 * debit, which PasswordActivity shows and the sale log keeps, and opens PasswordActivity.
 */
public class ConsultaTasaAction extends Activity implements ICantvItem, INavButtons {

    CantvConsultaItem montoItem;
    CantvConsultaItem debitarItem;
    Singleton singleton;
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
        debitarItem = (CantvConsultaItem) findViewById(R.id.item_2);

        montoItem.setTitulo("Monto");
        montoItem.setMensaje(Utils.moneyFormat(singleton.getMonto()));
        debitarItem.setTitulo("Monto a debitar");
        debitarItem.setItem(this);

        procesar();
    }

    void procesar() {
        progressBar.setVisibility(View.VISIBLE);
        ApiClient.service(this).getMontoTasa("", "", singleton.getMonto(),
                singleton.getServicio().getId_producto()).enqueue(new Callback<ConsultaTasaResponse>() {
            @Override
            public void onResponse(Call<ConsultaTasaResponse> call, Response<ConsultaTasaResponse> response) {
                tasaResult(response.body());
            }

            @Override
            public void onFailure(Call<ConsultaTasaResponse> call, Throwable t) {
                tasaResult(null);
            }
        });
    }

    private void tasaResult(ConsultaTasaResponse tasa) {
        progressBar.setVisibility(View.GONE);
        if (tasa != null && tasa.getSuccess()) {
            debitar(tasa.getMonto());
            return;
        }
        error("Hubo un error al consultar la tasa");
    }

    /**
     * Shows the amount to debit, and the button that goes on with it.
     */
    void debitar(double monto) {
        debitarItem.setMensaje("Bs. " + Utils.moneyFormat(monto));
        debitarItem.setMonto(monto);
        debitarItem.setButtonText("Continuar");
    }

    /**
     * The query failed: ask again, or go back to type another amount.
     */
    void error(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Error");
        builder.setMessage(mensaje);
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
