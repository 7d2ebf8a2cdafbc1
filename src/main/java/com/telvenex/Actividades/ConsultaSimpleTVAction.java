package com.telvenex.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.telvenex.AsyncTask.ConsultaSaldoTask;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajeCodigos;
import com.telvenex.interfaces.ICantvItem;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Utils;
import com.telvenex.views.CantvConsultaItem;

import org.jpos.iso.ISOCurrency;
import org.jpos.iso.ISOMsg;

/**
 * SimpleTV balance: the contract, the client (field 54) and the amount to top up (field 82), as
 * the Inter screen reads them. That amount is paid as it is, or another amount is typed in
 * MontoActivity.
 */
public class ConsultaSimpleTVAction extends Activity implements ICantvItem,
		INavButtons {

	CantvConsultaItem contratoItem;
	CantvConsultaItem clienteItem;
	CantvConsultaItem saldoItem;
	CantvConsultaItem otroMonto;
	private Singleton singleton;
	NavButtons nav;
	FrameLayout progressBar;
	ConsultaSaldoTask consultaSaldoTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantv_consulta);

		singleton = (Singleton) getApplicationContext();

		progressBar = (FrameLayout) findViewById(R.id.consulta_cantv_progress);
		nav = (NavButtons) findViewById(R.id.navServicioSelect);
		nav.setNav(this);
		nav.ocultar_siguiente();

		contratoItem = (CantvConsultaItem) findViewById(R.id.item_1);
		clienteItem = (CantvConsultaItem) findViewById(R.id.item_2);
		saldoItem = (CantvConsultaItem) findViewById(R.id.item_3);
		otroMonto = (CantvConsultaItem) findViewById(R.id.item_4);

		contratoItem.setTitulo("Contrato");
		contratoItem.setMensaje(singleton.getNumero());

		saldoItem.setTitulo("Total a Recargar");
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
		double monto = 0;

		if (response.isSuccess()) {
			monto = ISOCurrency.convertFromIsoMsg(isoResponse.getString("82"), "VEF");
			clienteItem.setTitulo("Cliente");
			clienteItem.setMensaje(isoResponse.getString(54));

			otroMonto.setButtonText("Ingresar otro monto");
			otroMonto.setMonto(0.0);
			otroMonto.setItem(this);
		} else {
			String mensaje = SQLitePayallMensajeCodigos.getInstance(this)
					.getMensajeCodigo(isoResponse.getString("39"));

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Error");
			builder.setMessage("Hubo un error al consultar" + mensaje);
			builder.setCancelable(false);
			builder.setPositiveButton("Volver a consultar?", (dialog, which) -> procesar());
			builder.setNegativeButton("Ingresar otro numero?", (dialog, which) -> atras());
			builder.show().setCancelable(false);
		}

		saldoItem.setMensaje(Utils.moneyFormat(monto));
		saldoItem.setMonto(monto);
		if (monto == 0) {
			saldoItem.setMensaje("No tiene deuda");
			saldoItem.ocultarBoton();
		}
	}

	/**
	 * The amount goes on to the PIN; the other amount (0) is typed in MontoActivity.
	 */
	@Override
	public void seleccionarMonto(double monto, String codigoRecarga) {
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
		startActivity(new Intent(this, NumeroActivity.class));
	}

	@Override
	public void home() {
	}

	@Override
	public void onBackPressed() {
		// disable go back to home or any where else button
	}
}
