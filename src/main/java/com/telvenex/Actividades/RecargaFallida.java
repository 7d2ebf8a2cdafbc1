/*
 * Reports a failed recharge, with a message chosen by the response code that arrives in the
 * "codigo" extra. SQLitePayallMensajeCodigos maps the code to a text, and when that text is empty
 * the string resource recarga_fallida is shown instead. The forward button opens HomeActivity, the
 * back button is hidden and the back key does nothing.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajeCodigos;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class RecargaFallida extends PayallActivity implements INavButtons{
	
	TextView mensajeTxt;
	SQLitePayallMensajesApp appMensajes;
	SQLitePayallMensajeCodigos mensajeCodigos;
	Titulo titulo;
	String codigo;
	NavButtons nav;
	Singleton singleton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recarga_fallida);
		appMensajes = SQLitePayallMensajesApp.getInstance(this);
		mensajeCodigos = SQLitePayallMensajeCodigos.getInstance(this);
		singleton = (Singleton)getApplicationContext();
		titulo = (Titulo) findViewById(R.id.tituloRecargaFallida);
		titulo.setText(appMensajes.getData("MESSAGE_VENTA_FALLA"));	
		titulo.ocultar_menu();	
		mensajeTxt = (TextView)this.findViewById(R.id.mensajeTxt);
		// When the intent carries no extras the code becomes "", and that empty code still goes
		// through the lookup below.
		codigo = (getIntent().getExtras() != null) ?  getIntent().getExtras().getString("codigo" ) : "";
		// The lookup is repeated for the log line and for the label. A result that equals "" falls
		// back to the resource string. getMensajeCodigo must not return null here, because equals
		// is called on its result.
		if(!mensajeCodigos.getMensajeCodigo(codigo).equals("")){
			System.out.println("cosas de null:"+mensajeCodigos.getMensajeCodigo(codigo));
			mensajeTxt.setText(mensajeCodigos.getMensajeCodigo(codigo));
		}else{
			mensajeTxt.setText(R.string.recarga_fallida);
		}
		nav =(NavButtons)this.findViewById(R.id.recargaFallidaNav);
        nav.setNav(this); 
        nav.ocultar_atras();
		
	}

	@Override
	public void atras() {
	}

	@Override
	public void adelante() {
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
