/*
 * Shows a client name and one debt amount from a balance query, with a pay button that gets
 * ocultarBoton when the debt is zero. onCreate uses item_1 for the client and item_2 for the
 * payable debt, then calls procesar, whose task listener feeds recargaResult. A failure raises a
 * non-cancelable dialog that retries or returns to number entry. seleccionarMonto picks the next
 * screen by the amount and stores that amount in the shared application object.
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

public class ConsultaMovistarAction extends Activity implements ICantvItem,
		INavButtons {

	CantvConsultaItem deudaVencida;
	CantvConsultaItem cliente;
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

		cliente = (CantvConsultaItem) findViewById(R.id.item_1);
		cliente.setTitulo("Cliente");

		deudaVencida = (CantvConsultaItem) findViewById(R.id.item_2);
		deudaVencida.setButtonText("Pagar deuda");
		deudaVencida.setTitulo("Deuda:");
		deudaVencida.setItem(this);

		this.procesar();

	}

	/**
	 * The error dialog's retry also runs this, so it shows the overlay again and creates a fresh
	 * task each time.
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

		// After a failure the name stays empty and the amount zero, so the debt item then reads
		// "No tiene deuda" and ocultarBoton is called.
		String nombre = "";
		double monto = 0;

		if (response.isSuccess()) {

			// The name comes from field 54 and the debt from field 82, scaled by VEF's two
			// decimals, e.g. "000000001999" gives 19.99.
			nombre = isoResponse.getString(54);
			monto = ISOCurrency
					.convertFromIsoMsg(isoResponse.getString("82"), "VEF");

		} else {

			SQLitePayallMensajeCodigos appMensajeCodigos;
			appMensajeCodigos = SQLitePayallMensajeCodigos.getInstance(this);
			// Field 39's response code selects a message from the local table; an empty result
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

			// Cancelable is disabled on the builder and again on the shown dialog, so only its two
			// buttons close it.
			builder.show().setCancelable(false);

		}

		// These writes must come before the zero check, which replaces the formatted text.
		cliente.setMensaje(nombre);
		deudaVencida.setMensaje(Utils.moneyFormat(monto));
		deudaVencida.setMonto(monto);

		if (monto == 0) {
			deudaVencida.setMensaje("No tiene deuda");
			deudaVencida.ocultarBoton();
		}

	}

	@Override
	public void seleccionarMonto(double monto, String codigoRecarga) {

		if (monto == 0) // If amount equals to 0, it has to be introduced in the
						// next activity
			startActivity(new Intent(this, MontoActivity.class));
		else {
			startActivity(new Intent(this, PasswordActivity.class));
		}

		// startActivity only queues the launch, so this amount is stored before the next screen is
		// created.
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
	 * Because super is not called, Activity's default finish is skipped.
	 */
	@Override
	public void onBackPressed() {
		// disable go back to home or any where else button

	}

}
