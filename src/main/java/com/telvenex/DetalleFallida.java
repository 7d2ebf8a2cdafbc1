/*
 * Shows the details of one failed recharge: number, response code, date, time, approval code and
 * amount, all read from the application Singleton into labelled TextViews. The number and amount
 * are also printed to standard output. The nav bar hides its forward button, and its back action
 * opens Recargas_fallidas.
 */
package com.telvenex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telvenex.Actividades.Recargas_fallidas;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class DetalleFallida extends AppCompatActivity implements INavButtons {

	TextView t1;
	TextView t2;
	TextView codrespuesta;
	TextView codaprobacion;
	TextView fecha;
	Titulo titulo;

	private Singleton singleton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detalle_fallida);

		titulo = (Titulo) findViewById(R.id.tituloDetFallidas);
		titulo.setText("Detalle recarga fallida");

		singleton = (Singleton)getApplicationContext();
		System.out.println("Numero:"+singleton.getDetNumero()+" "+"monto: "+singleton.getDetMonto());
		t1 = (TextView) findViewById(R.id.ventanumeroFallidas);
		t1.setText("Número: " + singleton.getDetNumero()) ;

		codrespuesta = (TextView) findViewById(R.id.codRespuestaFallidas);
		codrespuesta.setText("Cod. respuesta: " + singleton.getDetCodrespuesta());

		fecha = (TextView) findViewById(R.id.detfechaFallida);
		// The time is read with getHora, unlike the neighbouring values, which use the
		// Det-prefixed getters.
		fecha.setText("Fecha: " + singleton.getDetFecha() + "     " +"Hora: " + singleton.getHora());

		codaprobacion = (TextView) findViewById(R.id.codAprobacionFallidas);
		codaprobacion.setText("Cod. Aprobación: " + singleton.getCodAprobacion());

		NavButtons nav = (NavButtons) findViewById(R.id.navSelectDetalleFallidas);
		nav.setNav(this);
		nav.ocultar_siguiente();

		t2 = (TextView) findViewById(R.id.ventamontoFallidas);
		t2.setText("Monto: " + singleton.getDetMonto());


	}

	/**
	 * Hardware back is swallowed, so the screen is left through the nav bar.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void atras() {
		// Opens Recargas_fallidas as a new activity instead of calling finish.
		Intent detalleIntent = new Intent(DetalleFallida.this, Recargas_fallidas.class);
		startActivity(detalleIntent);

	}

	@Override
	public void adelante() {

	}

	@Override
	public void home() {

	}
}
