/*
 * Shows the overdue, current and total debt for the account number held in the shared application
 * object, and lets the user pick one amount to pay. onCreate labels four items and tags each debt
 * item with a code letter. It then calls procesar, whose task listener hands the response to
 * recargaResult. A successful response fills the amounts from ISO fields. A failure raises a
 * non-cancelable dialog that either retries through procesar or returns to number entry through
 * atras. seleccionarMonto stores the chosen amount and code in the shared object and opens the
 * password screen.
 */
package com.telvenex.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telvenex.AsyncTask.ConsultaSaldoTask;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajeCodigos;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.ICantvItem;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Utils;
import com.telvenex.views.CantvConsultaItem;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISOMsg;

public class ConsultaCorpoelecAction extends Activity implements ICantvItem,
		INavButtons {

	CantvConsultaItem deudaTotalItem;
	CantvConsultaItem deudaActualItem;
	CantvConsultaItem deudaVencidaItem;
	CantvConsultaItem contrato;
	/**
	 * Application object cast from getApplicationContext; the account number comes in through it
	 * and the chosen amount and code go out through it to later screens.
	 */
	private Singleton singleton;
	SQLitePayallMensajesApp appMensajes;
	NavButtons nav;
	FrameLayout progressBar;
	ConsultaSaldoTask consultaSaldoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantv_consulta);

		singleton = (Singleton) getApplicationContext();

		appMensajes = SQLitePayallMensajesApp.getInstance(this);

		progressBar = (FrameLayout) findViewById(R.id.consulta_cantv_progress);
		progressBar.setVisibility(View.VISIBLE);
		nav = (NavButtons) findViewById(R.id.navServicioSelect);
		nav.setNav(this);
		nav.ocultar_siguiente();

		contrato = (CantvConsultaItem) findViewById(R.id.item_1);
		deudaTotalItem = (CantvConsultaItem) findViewById(R.id.item_2);
		deudaActualItem = (CantvConsultaItem) findViewById(R.id.item_3);
		deudaVencidaItem = (CantvConsultaItem) findViewById(R.id.item_4);

		contrato.setTitulo("Contrato");
		contrato.setMensaje(singleton.getNumero());

		deudaTotalItem.setTitulo("Deuda Total");
		deudaTotalItem.setButtonText("Aplicar este monto");
		// The letter stays with the item and comes back as codigoRecarga in seleccionarMonto,
		// where it is stored for the payment step; "A" and "V" below tag the other two debts.
		deudaTotalItem.setCodigoRecarga("T");
		deudaTotalItem.setItem(this);

		deudaActualItem.setTitulo("Deuda Actual");
		deudaActualItem.setButtonText("Aplicar este monto");
		deudaActualItem.setCodigoRecarga("A");
		deudaActualItem.setItem(this);

		deudaVencidaItem.setTitulo("Deuda Vencida");
		deudaVencidaItem.setButtonText("Aplicar este monto");
		deudaVencidaItem.setCodigoRecarga("V");
		deudaVencidaItem.setItem(this);

		this.procesar();

	}

	/**
	 * The retry button of the error dialog also calls this, so it shows the progress overlay again
	 * and builds a new task on each call.
	 */
	private void procesar() {
		progressBar.setVisibility(View.VISIBLE);
		consultaSaldoTask = new ConsultaSaldoTask(getApplicationContext());

		consultaSaldoTask
				.addEventListener(event -> recargaResult(event.response));

		consultaSaldoTask.execute();
	}

	private void recargaResult(RecargaTipoResponse response) {
		progressBar.setVisibility(View.GONE);

		ISOMsg isoResponse = response.getResponseIsoMsg();

		// On failure these stay zero, so each item then reads as a formatted zero; setMonto is
		// skipped on that path.
		double total = 0;
		double actual = 0;
		double vencida = 0;

		if (response.isSuccess()) {

			// convertFromIsoMsg scales the field's digits by the currency's decimal places, e.g.
			// "000000012345" in VEF (two decimals) gives 123.45. Field 86 feeds the current debt,
			// 87 the total and 53 the overdue debt.
			actual = ISOCurrency.convertFromIsoMsg(isoResponse.getString("86"),
					"VEF");

			total = ISOCurrency.convertFromIsoMsg(isoResponse.getString("87"),
					"VEF");

			vencida = ISOCurrency.convertFromIsoMsg(isoResponse.getString("53"),
					"VEF");

			deudaActualItem.setMonto(actual);
			deudaTotalItem.setMonto(total);
			deudaVencidaItem.setMonto(vencida);

		} else {

			SQLitePayallMensajeCodigos appMensajeCodigos;
			appMensajeCodigos = SQLitePayallMensajeCodigos.getInstance(this);
			// Field 39 carries the ISO 8583 response code, which is looked up in the local message
			// table; an empty lookup keeps the base text alone.
			String cod = isoResponse.getString("39");

			String appMessage = "Hubo un error al consultar";
			String mensaje = appMensajeCodigos.getMensajeCodigo(cod);

			if (!mensaje.equals("")) {
				appMessage = "Hubo un error al consultar" + mensaje;

			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			builder.setMessage(appMessage);
			builder.setCancelable(false);
			builder.setPositiveButton("Volver a consultar?",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							procesar();
						}
					});

			builder.setNegativeButton("Ingresar otro numero?",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							atras();
						}
					});

			// Made non-cancelable on both the builder and the shown dialog, so back or an outside
			// tap cannot dismiss it; the user must retry or leave.
			builder.show().setCancelable(false);

		}

		deudaActualItem.setMensaje(Utils.moneyFormat(actual));
		deudaTotalItem.setMensaje(Utils.moneyFormat(total));
		deudaVencidaItem.setMensaje(Utils.moneyFormat(vencida));

	}

	@Override
	public void seleccionarMonto(double monto, String codigoRecarga) {

		// startActivity only queues the launch, so the amount and code set just after are in place
		// before the password screen is created.
		Intent password_activity = new Intent(this, PasswordActivity.class);
		startActivity(password_activity);

		singleton.setMonto(monto);
		singleton.setCodigoRecarga(codigoRecarga);

	}

	@Override
	public void adelante() {

	}

	@Override
	public void atras() {
		Intent i = new Intent(this, NumeroActivity.class);
		startActivity(i);

	}

	@Override
	public void home() {

	}

	/**
	 * Because super is not called, Activity's default finish never runs here.
	 */
	@Override
	public void onBackPressed() {
		// disable go back to home or any where else button

	}

}
