/*
 * Runs one recharge transaction and then opens the screen that matches its outcome. onCreate
 * starts a PayallJPOS task, and that task's event listener passes the RecargaTipoResponse to
 * recargaResult. recargaResult picks the result activity class from the status, updates the stored
 * transaction and notifies through the application Singleton. It then calls next, which starts the
 * chosen activity and passes it the response code. The back key and the header buttons have no
 * effect while this screen is shown.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.HeaderView;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.PayallJPOS;
import com.telvenex.utils.Singleton;

public class RecargaAction extends PayallActivity implements INavButtons{

	PayallJPOS jposTask;
	/**
	 * The field is static, so every instance shares one SQLiteTransaccion handle, and each
	 * onCreate assigns it again.
	 */
	static SQLiteTransaccion transaccion;
	Singleton singleton;
	Class<?> actividadRecargaResult;
    SQLitePayallMensajesApp appMensajes;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recarga_action);
		singleton = (Singleton)getApplicationContext();
		singleton.setUuid("12345");
		appMensajes = SQLitePayallMensajesApp.getInstance(this);
		transaccion = SQLiteTransaccion.getInstance(getBaseContext());
        jposTask = new PayallJPOS(getApplicationContext());
        // The listener is attached before execute() starts the task, so the response event has a
        // handler to reach.
        jposTask.addEventListener(event -> recargaResult(event.response));
		jposTask.execute();
        HeaderView header = (HeaderView) findViewById(R.id.recargaHeaderView);
        header.setParent(this);
        header.ocultarBotones();
        
	}
	
	public void recargaResult(RecargaTipoResponse response){
		String responseStatus = response.getStatus();
		switch (responseStatus)
		{
		case "C":
			actividadRecargaResult = RecargaExitosa.class;
			break;
		case "X":
			actividadRecargaResult = RecargaFallida.class;
			break;
		case "D":
		// A status of "D" and an empty status both lead to the deferred-recharge screen.
		case "":
			actividadRecargaResult = RecargaDiferida.class;
			break;
    }

        // The transaction update and the notification run before next(), so both happen before the
        // result screen is started.
        transaccion.update(response);
		singleton.notificacion(response);
		next(response.getCodigo_respuesta());
		
	}
	
	public void next(String codigo){
		Intent intent = new Intent(this,actividadRecargaResult);
		// RecargaFallida reads this "codigo" extra to choose which failure message to show.
		intent.putExtra("codigo", codigo);
		startActivity(intent);
	}
	
	
	@Override
	public void onBackPressed() {
	}

	@Override
	public void atras() {
		
	}

	@Override
	public void adelante() {
		
	}

	@Override
	public void home() {
		
	}
	
}
