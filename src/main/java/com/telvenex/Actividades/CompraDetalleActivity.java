/*
 * Shows the details of one purchase taken from the application Singleton: id, amount, date and
 * time, movement number and status. Each label is prefixed with a string from
 * SQLitePayallMensajesApp. The status is looked up through SQLiteCompra for the stored movement
 * number and written back into the Singleton before it is shown. The nav bar hides its forward
 * button, and its back action closes the screen.
 */
package com.telvenex.Actividades;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLiteCompra;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class CompraDetalleActivity extends AppCompatActivity implements INavButtons{

	TextView idcompra;
	TextView monto;
	TextView fecha;
	TextView movimiento;
	Titulo titulo;
	NavButtons nav;
	SQLiteCompra comprabd;
	private Singleton singleton;
	private SQLitePayallMensajesApp appMensajes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compra_detalle);
        singleton   = (Singleton)getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        comprabd	= SQLiteCompra.getInstance(this);

        titulo = (Titulo) findViewById(R.id.tituloDetCompras);
        titulo.setText(appMensajes.getData("MESSAGE_APP_COMPRA_DET"));
        titulo.ocultar_menu();
        idcompra		= (TextView) findViewById(R.id.compraDetalle_id);
        idcompra.setText(appMensajes.getData("MESSAGE_APP_POS")+singleton.getIdcompra());
        monto			= (TextView) findViewById(R.id.compramonto);
        monto.setText(appMensajes.getData("APP_MONTO")+singleton.getMontoCompra());
        fecha			= (TextView) findViewById(R.id.detfechacompra);
        fecha.setText(appMensajes.getData("APP_FECHA")+singleton.getFechaCompra()+" "+appMensajes.getData("APP_HORA")+singleton.getHoraCompra());
        // The status is read from the static SQLiteCompra.estatus right after detalleCompra runs
        // for this movement, then stored in the Singleton before the label below reads it back.
        // Keep these three steps in this order.
        comprabd.detalleCompra(singleton.getNumMovimiento());
        singleton.setEstatusCompra(SQLiteCompra.estatus);
        movimiento		= (TextView) findViewById(R.id.compramovimiento);
        movimiento.setText(appMensajes.getData("APP_MOVIMIENTO")+singleton.getNumMovimiento()+" "+appMensajes.getData("APP_ESTATUS")+singleton.getEstatusCompra());



        nav = (NavButtons) findViewById(R.id.navSelectDetalleCo);
        nav.setNav(this);
        nav.ocultar_siguiente();
	}

	/**
	 * Hardware back is swallowed, so the screen is closed through the nav bar's back action.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void atras() {
		// finish() closes this screen and returns to the one that opened it.
		finish();
	}

	@Override
	public void adelante() {

	}

	@Override
	public void home() {

	}

}
