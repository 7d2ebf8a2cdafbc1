/*
 * Shows the deferred top-up transactions stored in local SQLite, lets the user check rows, and
 * either deletes the checked rows or resends them to the host. actualizarCursor turns the
 * deferred-transactions cursor into adapter items and refreshes the total line, and listaCargar
 * and actualizarVista bind those items to the ListView. Deleting runs on the UI thread and then
 * reloads the list. Sending blocks the screen with a progress dialog, calls solicitarRecarga for
 * each checked item inside JPOSAsyncTask, then reloads and unblocks. The lifecycle callbacks keep
 * a flag on the application Singleton: false while this screen is started or resumed, true once it
 * is paused, stopped or destroyed.
 */
package com.telvenex.Actividades;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.Adaptadores.TransaccionAdapter;
import com.telvenex.Adaptadores.TransaccionAdapterType;
import com.telvenex.Dialogs.RecargaDetalleDialog;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.jpos.JPOS;
import com.telvenex.tipo.RecargaTipo;
import com.telvenex.tipo.RecargaTipoResponse;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.PayallJPOS;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.InputStream;
import java.util.ArrayList;

import org.jpos.iso.packager.GenericPackager;

public class VentasDiferidasActivity extends Activity implements INavButtons {
	TransaccionAdapter transaccionAdapter;
	CheckBox checkTodos;
	SQLiteTransaccion sqLiteTransaccion;
	Titulo titulo;
	TextView total;
	AlertDialog alerta;
	ListView listView;
	ProgressDialog progress;
	SQLitePayallMensajesApp appMensajes;
	ImageButton eliminar, procesar;
	NavButtons nav;
	private Singleton singleton;
	SQLiteDatabase db;
	SQLitePayall dbPayall;

	/**
	 * Guards the header row so it is added only once to this instance's ListView.
	 */
	boolean head = false;

	@Override
	public void atras() {
		// Starts ConsultasActivity without finishing this one; with onBackPressed emptied, the nav
		// bar's back button is the only way off this screen.
		Intent intent=new Intent(this, ConsultasActivity.class);
		startActivity(intent);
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

	/**
	 * Filled only by actualizarCursor, which resets both before each pass, so the totals always
	 * match the rows last loaded.
	 */
	float totalmonto=0;
	int countventas=0;

	@Override
	protected void onStart() {
		super.onStart();
		// Clears the shared flag whenever the screen becomes visible; onResume repeats this after
		// a pause.
		singleton.setDiferidosProcesar(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		singleton.setDiferidosProcesar(false);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Sets the flag again as soon as the screen leaves the foreground; onStop and onDestroy
		// set it too.
		singleton.setDiferidosProcesar(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		singleton.setDiferidosProcesar(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		singleton.setDiferidosProcesar(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ventas_diferidas);
		singleton=(Singleton) getApplicationContext();
		appMensajes=SQLitePayallMensajesApp.getInstance(this);
		titulo=(Titulo) findViewById(R.id.ventasDiferidasTitulo);
		titulo.setText(appMensajes.getData("TITULO_APP_VENTAS_DIFERIDAS"));
		titulo.ocultar_menu();
		
		total=(TextView) findViewById(R.id.totalDiferidas);
		dbPayall=SQLitePayall.getInstance(this);
		sqLiteTransaccion=SQLiteTransaccion.getInstance(this);
		listView = (ListView) findViewById(R.id.listaVentasDiferidas);
		db = dbPayall.getReadableDatabase();
		nav = (NavButtons) findViewById(R.id.navSelectDiferidas);
		nav.setNav(this);
		nav.ocultar_siguiente();
		eliminar = (ImageButton) findViewById(R.id.eliminarIm);
		procesar = (ImageButton) findViewById(R.id.procesar);		
		procesar.setVisibility(View.INVISIBLE);
		
		// Inflates the header that holds the select-all checkbox. Adding it as a ListView header
		// shifts row positions by one, which is why the click handler ignores position 0.
		View head_check = View.inflate(this , R.layout.header_diferidas, null);
		checkTodos = (CheckBox) head_check.findViewById(R.id.checkAll);
	
		if (!head) {
			listView.addHeaderView(head_check);
			head = true;
		}
		listaCargar();
		setListeners();
	}

	/**
	 * Walks adapter indices 0 to size-1, not ListView positions, so the header is not counted.
	 * notifyDataSetChanged then redraws every row's checkbox.
	 */
	public void checkAll (boolean check) {
		for (int i = 0; i < transaccionAdapter.getTransacciones().size(); i++) {
			TransaccionAdapterType item = transaccionAdapter.getItem(i);
			item.setChecked(check);
		}
		transaccionAdapter.notifyDataSetChanged();
	}

	public void actualizarVista(){
		// Builds a brand-new adapter from fresh database rows, so check marks on the old items are
		// not carried over. The click listener stays on the ListView and keeps working.
		ArrayList<TransaccionAdapterType> new_list = actualizarCursor();
		transaccionAdapter = new TransaccionAdapter(VentasDiferidasActivity.this, 0, new_list, "diferidas");
		listView.setAdapter(transaccionAdapter);
	}

	/**
	 * Reads every deferred row into a new item and sums monto. For example, two rows of 10.5 and
	 * 20 give countventas 2 and totalmonto 30.5. With an empty cursor, moveToFirst fails, the loop
	 * runs zero times and the text shows 0 and 0.0.
	 */
	public ArrayList<TransaccionAdapterType> actualizarCursor(){
		totalmonto=0;
		countventas=0;
		Cursor c = SQLiteTransaccion.getTransaccionesDiferidas();
		ArrayList<TransaccionAdapterType> new_list = new ArrayList<TransaccionAdapterType>();
		c.moveToFirst();
		for (int i = 0; i < c.getCount(); i++) {
			TransaccionAdapterType type = new TransaccionAdapterType();
			// monto is read twice: as a float for the running total and as a double for the item
			// itself.
			totalmonto+=c.getFloat(c.getColumnIndexOrThrow("monto"));
			countventas++;
			type.setId_transaccion(c.getString(c.getColumnIndexOrThrow("transaccion_uuid")));
			type.setTelefono(c.getString(c.getColumnIndexOrThrow("telefono")));
			type.setMonto(c.getDouble(c.getColumnIndexOrThrow("monto")));
			type.setCodigoRespuesta(c.getString(c.getColumnIndexOrThrow("codigo_respuesta")));
			type.setCodigoAprobacion(c.getString(c.getColumnIndexOrThrow("codigo_aprobacion")));
			type.setFecha(c.getString(c.getColumnIndexOrThrow("fecha_out")));
			type.setOperadora(c.getString(c.getColumnIndexOrThrow("operadora")));
			type.setId_producto(c.getString(c.getColumnIndexOrThrow("id_producto")));
			type.setCodigo_producto(c.getString(c.getColumnIndexOrThrow("codigo_producto")));
			type.setSaldo_disponible(c.getString(c.getColumnIndexOrThrow("saldo_disponible")));
			type.setHora(c.getString(c.getColumnIndexOrThrow("hora_out")));
			new_list.add(type);
			c.moveToNext();
		}
		c.close();
		// The message text is joined straight onto the total, with no separator between them.
		total.setText(countventas + " " + appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS") + totalmonto);
		return new_list;
	}

	public void listaCargar(){
		ArrayList<TransaccionAdapterType> new_list =  actualizarCursor();
		transaccionAdapter = new TransaccionAdapter(VentasDiferidasActivity.this,0, new_list,"diferidas");
		listView.setAdapter(transaccionAdapter);
		// The listener is set only here; later reloads swap the adapter but keep this listener.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()  {
			@Override
			public void onItemClick(AdapterView<?> a, View v, int position, long id) {
				// position 0 is the header row
				if (position>0){
					// getItemAtPosition goes through the ListView's header-aware adapter, so a
					// header-adjusted position still maps to the right transaction.
					TransaccionAdapterType itemSelect = (TransaccionAdapterType) a.getItemAtPosition(position);
					RecargaDetalleDialog recargaD=new RecargaDetalleDialog(VentasDiferidasActivity.this, itemSelect);
					recargaD.show();
				}
			}
		});
	}

	/**
	 * Deletes each checked row by its transaction uuid on the UI thread, then reloads the list and
	 * the totals.
	 */
	private void eliminarDiferidas() {
		for (int i=0; i<transaccionAdapter.getTransacciones().size(); i++) {
			TransaccionAdapterType item = transaccionAdapter.getItem(i);
			if (item.isChecked()) {
				System.out.println(item.getId_transaccion());
				sqLiteTransaccion.eliminarTransaccionesDiferidas(item.getId_transaccion());

			}
		}
		actualizarVista();
	}

	public void procesarConfirmacion() {

		// Only the positive button starts sending. The negative button has a null listener, so it
		// just closes the dialog.
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		//Title
		.setTitle(appMensajes.getData("MESSAGE_APP_PROCESAR_DIFERIDAS"))
		//Message
		.setMessage(appMensajes.getData("MESSAGE_APP_DIFERIDAS_ALERT"))
		//'Yes' 
		.setPositiveButton(appMensajes.getData("MESSAGE_APP_ACEPTAR"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				/////////START JPOS ASYNC TASK
				procesarDiferidas();
			}
		})
		//'No'
		.setNegativeButton(appMensajes.getData("MESSAGE_APP_CANCELAR"), null).show();  

	}

	public void eliminarConfirmacion() {

		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		//Title
		.setTitle(appMensajes.getData("MESSAGE_APP_ELIMINAR_DIFERIDAS"))
		//Message
		.setMessage(appMensajes.getData("MESSAGE_APP_DIFERIDAS_ELIMINAR_ALERT"))
		//'Yes' 
		.setPositiveButton(appMensajes.getData("MESSAGE_APP_ACEPTAR"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				eliminarDiferidas();
			}
		})
		//'No'
		.setNegativeButton(appMensajes.getData("MESSAGE_APP_CANCELAR"), null).show();  

	}

	public void setListeners() {
		
		eliminar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eliminarConfirmacion();
			}
		});
		
		checkTodos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAll(checkTodos.isChecked());
				
			}
		});
	}

	/**
	 * The non-cancelable dialog stops input while requests are in flight. unblock dismisses this
	 * same instance, so block must run first.
	 */
	public void block(){
		// Create the progress verification for online request        
		progress = new ProgressDialog(this);        
		progress.setTitle(appMensajes.getData("MESSAGE_APP_DIFERIDAS"));
		progress.setMessage(appMensajes.getData("MESSAGE_APP_SOLICITUDES_ALERT"));
		progress.setCancelable(false);        
		progress.show();      
	}
	
	public void unblock(){
		System.out.println("Entroo a UNBLOCK");
		progress.setCancelable(true);
		progress.dismiss();   
	}
	
	/**
	 * Shows the dialog before starting the task, so the screen is already blocked while the
	 * background work runs.
	 */
	private void procesarDiferidas(){
		block();
		new JPOSAsyncTask().execute();
	}
	
	/**
	 * doInBackground does the network requests off the UI thread. onPostExecute runs back on the
	 * UI thread, where it reloads the list and closes the dialog.
	 */
	public class JPOSAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPostExecute(Void result) {
			actualizarVista();
			unblock();
		};

		@Override
		protected Void doInBackground(Void... params) {
			actualizarDiferidos();
			return null;
		}
		
		/**
		 * Request data comes from the adapter's items, not from the cursor. The cursor is only
		 * moved forward once per checked item and then closed. A row is updated only when a
		 * response arrived and isRespond is true; any other row stays deferred and reappears after
		 * the reload.
		 */
		private void actualizarDiferidos () {
			Cursor c = SQLiteTransaccion.getTransaccionesDiferidas();
			for (int i = 0; i< transaccionAdapter.getTransacciones().size(); i++) {
				TransaccionAdapterType item = transaccionAdapter.getItem(i);
				if (item.isChecked()) {
					RecargaTipoResponse resultado = solicitarRecarga(item);
					// resultado is null when solicitarRecarga hit an exception.
					if (resultado != null && resultado.isRespond()){
						System.out.println("Actualizando diferida " + resultado.getUuid());
						sqLiteTransaccion.updateDiferidaId(resultado, item.getId_transaccion());
					}
					c.moveToNext();
				}
				System.out.println("Actualizando diferida " + item.getId_transaccion());
			}
			c.close();
		}

		
	}
	/**
	 * Called from the background task once per checked item. Each call reloads the ISO packager
	 * from the app's assets into the shared JPOS instance. It then builds a RecargaTipo from the
	 * item plus host, port, point-of-sale id and IMEI taken from the Singleton, and sends it
	 * through PayallJPOS.solicitar.
	 */
	public RecargaTipoResponse solicitarRecarga(TransaccionAdapterType item) {
		JPOS jpos = JPOS.getInstance();
		RecargaTipoResponse resultado = null;
		Singleton singleton = (Singleton) getApplicationContext();
		PayallJPOS impl = new PayallJPOS(getApplicationContext());
		try {
			InputStream xml = getAssets().open("cfg/RecargatePOSPackage.xml");
			jpos.setPackager(new GenericPackager(xml));

			int pin_seguridad=SQLitePayallSettings.pin_seguridad;
			String idPV = singleton.getIdPV();
			// Reuses the stored transaction uuid, so the resend goes out under the same id that
			// updateDiferidaId later matches.
			String uuid = item.getId_transaccion();
			double monto = item.getMonto();
			String telefono = item.getTelefono();
			String id_producto = item.getId_producto();
			String cod_producto = item.getCodigo_producto();
			String operadora = item.getOperadora();
			String imei = singleton.getImeiPhone();

			RecargaTipo recargaTipo = new RecargaTipo();
			recargaTipo.setHost(singleton.getHost());
			recargaTipo.setPuerto(singleton.getPort());
			recargaTipo.setPin(String.valueOf(pin_seguridad));
			recargaTipo.setIdPV(idPV);
			recargaTipo.setUuid(uuid);
			recargaTipo.setMonto(monto);
			recargaTipo.setTelefono(telefono);
			recargaTipo.setMac("####");
			recargaTipo.setIMEI(imei);
			recargaTipo.setTipo_operacion("recarga");	
			recargaTipo.setCod_producto(cod_producto);
			recargaTipo.setId_producto(id_producto);
			recargaTipo.setOperadora(operadora);
			resultado = impl.solicitar(recargaTipo);


		} catch (Exception e) {
			e.getStackTrace();

		}
		// Any exception in the asset, packager or request steps is caught, leaving resultado null,
		// which the caller treats as no response.
		return resultado;
	}

}
