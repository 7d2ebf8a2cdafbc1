package com.telvenex.Actividades;

import android.os.Bundle;
import android.view.View;

import com.kotlin.async.ApiClient;
import com.telvenex.R;
import com.telvenex.document.ConsultaComisionesResponse;
import com.telvenex.utils.Utils;
import com.telvenex.views.CantvConsultaItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Products that carry a commission (patria): the rate screen's rows and buttons, but it asks the
 * operator for the ente's commission (getComisiones: rango_comision percent of the amount plus
 * monto_comision), and shows the amount, the commission and their sum. Going on stores the sum as
 * the amount to debit, which PasswordActivity shows and the sale log keeps, and opens
 * PasswordActivity.
 */
public class ConsultaComisionesAction extends ConsultaTasaAction {

    CantvConsultaItem comisionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The commission takes the second row; the amount to debit moves to the third.
        comisionItem = debitarItem;
        comisionItem.setTitulo("Comisión");
        debitarItem = (CantvConsultaItem) findViewById(R.id.item_3);
        debitarItem.setTitulo("Monto a debitar");
        debitarItem.setItem(this);
    }

    @Override
    void procesar() {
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
            debitar(monto + comision);
            return;
        }
        error("Hubo un error al consultar la comisión");
    }
}
