/*
 * Tells the user that a recharge was deferred. The title text comes from SQLitePayallMensajesApp
 * and the back button is hidden. Because the back key is ignored, the forward button, which opens
 * HomeActivity, is the only way to leave.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.MyTimer;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Titulo;

public class RecargaDiferida extends AppCompatActivity implements INavButtons {
	private SQLitePayallMensajesApp appMensajes;
	Titulo titulo;
	MyTimer timer;
    NavButtons nav;
    
	
	public RecargaDiferida() {
		this.timer = new MyTimer();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recarga_diferida);
		
		appMensajes = SQLitePayallMensajesApp.getInstance(this);
		titulo = (Titulo) findViewById(R.id.tituloRecargaExitosa);
		titulo.setText(appMensajes.getData("TITULO_APP_RECARGA_DIFERIDA"));	
		titulo.ocultar_menu();
        nav =(NavButtons)this.findViewById(R.id.recargaExitosaNav);
        nav.setNav(this); 
        nav.ocultar_atras();
	}

	@Override
	public void atras() {
	}

	@Override
	public void adelante() {
		// This activity is not finished here, so startActivity opens HomeActivity on top of it.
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
