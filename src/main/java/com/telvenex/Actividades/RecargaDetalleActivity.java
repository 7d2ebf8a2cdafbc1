/*
 * Shows the details of one recharge that was picked on another screen. Every value comes from
 * getters on the application Singleton, so the caller must fill those fields before it starts this
 * activity. Each label's prefix is read by key from SQLitePayallMensajesApp. The response code is
 * shown together with the description that PayallUtils.getMessage returns for it. The only working
 * navigation is back, which closes the activity.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.PayallUtils;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class RecargaDetalleActivity extends AppCompatActivity implements INavButtons {
	private SQLitePayallMensajesApp appMensajes;
	
	TextView idPV;
	TextView t1;
	TextView codrespuesta;
	TextView fecha;
	TextView codaprobacion;
    TextView t2;
    Titulo titulo;
    NavButtons nav;
	Singleton singleton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState){ 
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_venta);
        singleton =(Singleton)getApplicationContext();
		appMensajes = SQLitePayallMensajesApp.getInstance(this);
		
		titulo = (Titulo) findViewById(R.id.tituloDetVentas);
		titulo.setText(singleton.getNomTitulo());
		titulo.ocultar_menu();
		
		System.out.println("Numero:"+singleton.getDetNumero()+" monto: "+singleton.getDetMonto());
    	idPV = (TextView) this.findViewById(R.id.ventaDetalle_idPV);
		idPV.setText(appMensajes.getData("APP_POS")+"POS: "+singleton.getIdPV());
    	t1 = (TextView) this.findViewById(R.id.ventanumero);
	    t1.setText(appMensajes.getData("APP_NUMERO")+singleton.getDetNumero());
	    
	    codrespuesta = (TextView) this.findViewById(R.id.codRespuesta);
	    // Only the lookup uses the trimmed code; the label shows the value as stored.
	    // getDetCodrespuesta must not return null here, because trim() is called on its result.
	    String desc = PayallUtils.getMessage(singleton.getDetCodrespuesta().trim());
	    codrespuesta.setText(singleton.getDetCodrespuesta()+" "+desc);
	    
        System.out.println("format fecha:"+singleton.getDetFecha());
	    fecha =(TextView) this.findViewById(R.id.detfecha);
	    // The date is shown exactly as held in the Singleton, after the APP_FECHA prefix.
	    fecha.setText(appMensajes.getData("APP_FECHA")+singleton.getDetFecha());
	    
	    codaprobacion = (TextView) this.findViewById(R.id.codAprobacion);
	    codaprobacion.setText(appMensajes.getData("APP_COD_APROBACION")+singleton.getCodAprobacion());
	    
	    t2 = (TextView) this.findViewById(R.id.ventamonto);
	    t2.setText(appMensajes.getData("APP_MONTO")+singleton.getDetMonto());
	    
        nav =(NavButtons)this.findViewById(R.id.navSelectDetalleVe);  
        nav.setNav(this);
        // With the forward button hidden, atras is the only navigation action that does anything.
        nav.ocultar_siguiente();
	}

	@Override
	public void atras() {
 
		Intent intent = new Intent(this, VentasDiariasActivity.class);
		// finish() closes this screen and returns to the activity below it in the back stack.
		finish();
	
	}

	@Override
	public void adelante() {
		
	}

	@Override
	public void home() {
		
	}

	@Override
	public void onBackPressed() {
		
	}
}
