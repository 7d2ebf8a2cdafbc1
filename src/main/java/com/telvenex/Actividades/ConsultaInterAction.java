/*
 * Shows contract, client and one balance for the account in the shared application object, and
 * picks the ISO field for the balance by the selected product's id. onCreate sets up the items and
 * calls procesar, whose task listener passes the response to recargaResult. Product "11" reads
 * subfield 63.9. Other products read field 82, and a fourth item offers a zero amount that leads
 * to manual entry. A failure raises a retry-or-back dialog. seleccionarMonto stores the amount and
 * routes a zero amount to amount entry and any other amount to the password screen.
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

public class ConsultaInterAction extends Activity implements ICantvItem,
		INavButtons {

	CantvConsultaItem saldoItem;
	CantvConsultaItem contratoItem;
	CantvConsultaItem clienteItem;
	CantvConsultaItem saldoPropio;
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

		// item_2 becomes the client line and item_3 the balance. item_4 is configured only after a
		// successful response for a product other than "11".
		contratoItem = (CantvConsultaItem) findViewById(R.id.item_1);
		clienteItem = (CantvConsultaItem) findViewById(R.id.item_2);
		saldoItem = (CantvConsultaItem) findViewById(R.id.item_3);
		saldoPropio = (CantvConsultaItem) findViewById(R.id.item_4);

		contratoItem.setTitulo("Contrato");
		contratoItem.setMensaje(singleton.getNumero());

		// A successful query replaces this title with "Total Saldo" or "Total a Recargar", so it
		// remains only after a failure.
		saldoItem.setTitulo("Deuda Vencida");
		saldoItem.setButtonText("Aplicar este monto");
		saldoItem.setItem(this);
		procesar();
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
		boolean success = response.isSuccess();
		double monto = 0;

		if (success) {

			// "63.9" is the jPOS dotted path to subfield 9 of field 63; the amount is scaled by
			// VEF's two decimals, so "000000002500" gives 25.00.
			if ("11".equals(singleton.getServicio().getId_producto())) {
				String saldo = isoResponse.getString("63.9");
				monto = ISOCurrency.convertFromIsoMsg(saldo, "VEF");
				saldoItem.setTitulo("Total Saldo");

				if (monto == 0) {
					saldoItem.setMensaje("No tiene deuda");
					saldoItem.disableButton(true);
				}

			} else {

				// Field 82 holds the amount for every product other than "11".
				String saldo = isoResponse.getString("82");
				monto = ISOCurrency.convertFromIsoMsg(saldo, "VEF");
				saldoItem.setTitulo("Total a Recargar");

				if (monto == 0) {

					saldoItem.disableButton(true);
				}

				// An amount of 0.0 makes seleccionarMonto open MontoActivity, so this item remains
				// a way to type an amount even after a zero balance has disabled saldoItem's
				// button.
				saldoPropio.setButtonText("Ingresar otro monto");
				saldoPropio.setMonto(0.0);
				saldoPropio.setItem(this);
			}

			clienteItem.setTitulo("Cliente");
			// The client line comes from field 54, read by number, and is only filled on success.
			clienteItem.setMensaje(isoResponse.getString(54));

			saldoItem.setMonto(monto);

		} else {
			SQLitePayallMensajeCodigos appMensajeCodigos;
			appMensajeCodigos = SQLitePayallMensajeCodigos.getInstance(this);
			// The response code picks a message from the local table; an empty result keeps the
			// base text.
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

			builder.show().setCancelable(false);

		}

		// Runs on both paths and overwrites any text set above; after a failure it shows a
		// formatted zero.
		saldoItem.setMensaje(Utils.moneyFormat(monto));

	}

	@Override
	public void seleccionarMonto(double monto, String codigoRecarga) {

		// startActivity only queues the launch, so the amount stored below is set before the next
		// screen is created.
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
	 * Because super is not called, Activity's default finish does not run on back.
	 */
	@Override
	public void onBackPressed() {
		// disable go back to home or any where else button

	}

}
