/*
 * Queries a client's overdue, current and total debt and offers a pay button for each, adjusting
 * the buttons to the amounts returned. onCreate passes this activity to the three debt items as
 * their handler and calls procesar, whose task listener sends the response to recargaResult. A
 * failure raises a non-cancelable retry-or-back dialog. seleccionarMonto opens amount entry for a
 * zero amount and the password screen otherwise, then stores the amount in the shared application
 * object.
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

public class ConsultaDigitelAction extends Activity implements ICantvItem,
		INavButtons {

	CantvConsultaItem deudaVencida;
	CantvConsultaItem cliente;
	CantvConsultaItem deudaVigente;
	CantvConsultaItem deudaTotal;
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

		// Uses the same layout and item ids as the other query screens, with item_1 as the client
		// line and item_2 to item_4 as the debts.
		deudaVencida = (CantvConsultaItem) findViewById(R.id.item_2);
		deudaVigente = (CantvConsultaItem) findViewById(R.id.item_3);
		deudaTotal = (CantvConsultaItem) findViewById(R.id.item_4);
		cliente = (CantvConsultaItem) findViewById(R.id.item_1);

		// No code letter is set on these items, and seleccionarMonto here stores only the amount
		// and ignores the code.
		deudaVencida.setButtonText("Pagar deuda vencida");
		deudaVencida.setTitulo("Deuda vencida:");
		deudaVencida.setItem(this);

		deudaVigente.setButtonText("Pagar deuda vigente");
		deudaVigente.setTitulo("Deuda vigente:");
		deudaVigente.setItem(this);

		deudaTotal.setButtonText("Pagar deuda total");
		deudaTotal.setTitulo("Deuda total:");
		deudaTotal.setItem(this);

		cliente.setTitulo("Cliente");

		this.procesar();

	}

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

		// On success nombre takes the account number from the shared object, not a value from the
		// response; on failure every value stays empty or zero.
		String nombre = "";
		double vencida = 0;
		double total = 0;
		double vigente = 0;

		if (response.isSuccess()) {

			nombre = singleton.getNumero();
			// Field 53 feeds the overdue debt, 86 the current debt and 87 the total, each scaled
			// by VEF's two decimals, e.g. "000000005000" gives 50.00.
			vencida = ISOCurrency.convertFromIsoMsg(isoResponse.getString("53"),
					"VEF");

			vigente = ISOCurrency
					.convertFromIsoMsg(isoResponse.getString("86"), "VEF");
			total = ISOCurrency
					.convertFromIsoMsg(isoResponse.getString("87"), "VEF");

		} else {

			SQLitePayallMensajeCodigos appMensajeCodigos;
			appMensajeCodigos = SQLitePayallMensajeCodigos.getInstance(this);
			// The response code in field 39 picks a message from the local table; an empty result
			// keeps the base text.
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

			// Non-cancelable twice over, so the dialog closes only through its retry or back
			// buttons.
			builder.show().setCancelable(false);

		}

		// The amounts are written first and the zero checks below overwrite the text, so this
		// order matters. After a failure all three read "No tiene deuda" and ocultarBoton is
		// called on each.
		cliente.setMensaje(nombre);
		deudaVencida.setMensaje(Utils.moneyFormat(vencida));
		deudaVencida.setMonto(vencida);
		deudaTotal.setMensaje(Utils.moneyFormat(total));
		deudaTotal.setMonto(total);
		deudaVigente.setMensaje(Utils.moneyFormat(vigente));
		deudaVigente.setMonto(vigente);

		if (vencida == 0) {
			deudaVencida.setMensaje("No tiene deuda");
			deudaVencida.ocultarBoton();
		}

		// While overdue debt exists, ocultarBoton is called on the current-debt item. For example,
		// vencida 50, vigente 20 and total 70 leave buttons on the overdue and total items only.
		if (vencida > 0) {
			deudaVigente.ocultarBoton();
		}

		if (vigente == 0) {
			deudaVigente.setMensaje("No tiene deuda");
			deudaVigente.ocultarBoton();
		}

		if (total == 0) {
			deudaTotal.setMensaje("No tiene deuda");
			deudaTotal.ocultarBoton();
		}

	}

	@Override
	public void seleccionarMonto(double monto, String codigoRecarga) {

		// A zero amount goes to MontoActivity for manual entry instead of PasswordActivity.
		// startActivity only queues the launch, so the amount stored after it is set first.
		if (monto == 0)
			startActivity(new Intent(this, MontoActivity.class));
		else {
			startActivity(new Intent(this, PasswordActivity.class));
		}

		singleton.setMonto(monto);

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
	 * Because super is not called, back does not finish this activity.
	 */
	@Override
	public void onBackPressed() {
		// disable go back to home or any where else button

	}

}
