/*
 * Confirms a successful recharge. It fills a title, a message, the available balance and the
 * approval code, using texts from SQLitePayallMensajesApp and values held on the application
 * Singleton. Forward opens HomeActivity, the back button is hidden, and the back key is ignored.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class RecargaExitosa extends PayallActivity implements INavButtons {
    TextView texto;
    TextView textoSaldo;
	TextView txtCodigoAprobacion;
    SQLitePayallMensajesApp appMensajes;
	Titulo titulo;
	Singleton singleton;
    NavButtons nav;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recarga_exitosa);
		singleton = (Singleton)getApplicationContext();
		appMensajes = SQLitePayallMensajesApp.getInstance(this);
		titulo = (Titulo) findViewById(R.id.tituloRecargaExitosa);
		// The title and the body text below both use the MESSAGE_VENTA_EXITO entry.
		titulo.setText(appMensajes.getData("MESSAGE_VENTA_EXITO"));	
		titulo.ocultar_menu();
		texto = (TextView)this.findViewById(R.id.textViewExitosa);
        texto.setText(appMensajes.getData("MESSAGE_VENTA_EXITO"));
		textoSaldo = (TextView) this.findViewById(R.id.txtSaldo);
        textoSaldo.setText(appMensajes.getData("MESSAGE_APP_SALDO_DISPONIBLE")+" "+singleton.getSaldoDisponible());
		// Inside onCreate this local String hides the texto TextView field, which was already
		// filled above, so the field itself is not changed here.
		String texto = "Codigo de aprobaci\u00f3n: "+singleton.getCodAprobacion();
        txtCodigoAprobacion = (TextView) this.findViewById(R.id.txtCodigoAprobacion);
        txtCodigoAprobacion.setText(texto);
        nav =(NavButtons)this.findViewById(R.id.recargaExitosaNav);
        nav.setNav(this); 
        // The back button is hidden, so leaving is only possible through adelante.
        nav.ocultar_atras();
	}

	@Override
	public void atras() {
	}

	@Override
	public void adelante() {
		// This screen is not finished before HomeActivity is started.
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
	}

	@Override
	public void home() {
	}
	
	@Override
	public void onBackPressed() {
	}

}
