package com.telvenex.Actividades;

import android.os.Bundle;

/**
 * SimpleTV balance: the same query and screen as CANTV's (the contract, the client from field 54
 * and the amount to top up from field 82), shown as the amount to top up. That amount is paid as
 * it is, or another amount is typed in MontoActivity.
 */
public class ConsultaSimpleTVAction extends ConsultaCantvAction {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		deudaItem.setTitulo("Total a Recargar");
		deudaItem.setButtonText("Aplicar este monto");
	}
}
