/*
 * Lists the failed recharges for one day and one operator, together with their count and summed
 * amount. onCreate fills the operator spinner from the Singleton, adds a header row, sets today's
 * date and loads the list. Choosing a date in the picker or an operator in the spinner calls
 * listaCargar again, using the shared fecha and operadorSel fields. listaCargar gets its rows from
 * actualizarCursor, which also refreshes the total label, and binds them to a new
 * TransaccionAdapter whose row clicks open RecargaDetalleDialog.
 */
package com.telvenex.Actividades;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvenex.Adaptadores.TransaccionAdapter;
import com.telvenex.Adaptadores.TransaccionAdapterType;
import com.telvenex.Dialogs.RecargaDetalleDialog;
import com.telvenex.Model;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.db.Android.SQLite.SQLiteTransaccionCursorAdapter;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.util.ArrayList;
import java.util.Calendar;

public class Recargas_fallidas extends AppCompatActivity implements INavButtons,
		AdapterView.OnItemSelectedListener {
    private SQLitePayallMensajesApp appMensajes;
	Cursor cursor;
    ListView listView;
    NavButtons nav;
    TransaccionAdapter transaccionAdapter;
    TextView total;
    Titulo titulo;
    Singleton singleton;
    final ArrayList<Model> modelsArrayList = new ArrayList<Model>();
    /**
     * This flag guards adding the header view. It is a per-instance field, so each new activity
     * instance adds the header once.
     */
    boolean head = false;
    /**
     * Running sum and row count, both reset at the start of each actualizarCursor call and then
     * written to the total label.
     */
    float totalmonto = 0;
    int countventas = 0;
	/**
	 * The operator taken from the spinner's selected item and passed to the query; it stays empty
	 * until the spinner reports a selection.
	 */
	private String operadorSel = "";
    
    
	private TextView changeDate;
	/**
	 * Holds the last date set by onCreate or by the picker. The month is zero-based, as in
	 * Calendar, so the displayed month adds 1.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * The id passed to showDialog and matched again in onCreateDialog.
	 */
	static final int DATE_PICKER_ID = 1111;
	DatePickerDialog.OnDateSetListener pickerListener;
	/**
	 * Query date in year-month-day form with a two-digit month and day; every reload uses it.
	 */
	String fecha;
	/**
	 * cerof and mesof hold the day and the month padded to two digits.
	 */
	private String cerof;
	private String mesof;

	SQLiteDatabase db;
	SQLitePayall dbPayall;
	
	public Recargas_fallidas(){
		// The listener is built in the constructor, so it already exists when onCreateDialog hands
		// it to the DatePickerDialog.
		pickerListener = new DatePickerDialog.OnDateSetListener() {

            // when dialog box is closed, below method will be called.
			@Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                year  = selectedYear;
                month = selectedMonth;
                day   = selectedDay;
                
                // Pads the day and month to two digits. For example, day 5 and month index 2 give
                // cerof "05" and mesof "03", so the label reads 05/03/year and fecha becomes
                // year-03-05.
                if(day < 10){
                	 cerof = "0"+String.valueOf(day);
                }
                else cerof=String.valueOf(day);
                if(month+1 < 10) mesof = "0"+String.valueOf(month+1);
                else mesof=String.valueOf(month+1);
                System.out.println("MES:"+mesof+"Dia: "+cerof);
                
                changeDate.setText(new StringBuilder().append(cerof)
                        .append("/").append(mesof).append("/").append(year)
                        .append(" "));
                fecha = year+"-"+mesof+"-"+cerof;
                // Confirming a date reloads the list at once, still filtered by the current
                // operator.
                listaCargar(fecha);
                
            }
        };
	}

    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("Ha seleccionado el item: "+parent.getItemAtPosition(position));
		// toString() of the selected item gives the operator string from the list supplied to the
		// spinner's adapter.
		operadorSel = parent.getItemAtPosition(position).toString();
		// Reloads for the same fecha, now filtered by the newly selected operator.
		listaCargar(fecha);
    }

    @Override
	public void onNothingSelected(AdapterView<?> parent) {
                 
    }
	
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recargas_fallidas);
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        titulo = (Titulo) findViewById(R.id.tituloFallidas);
		titulo.setText(appMensajes.getData("TITULO_APP_RECARGAS_FALLIDAS"));	
		titulo.ocultar_menu();

		singleton = (Singleton)getApplicationContext();
        
        total = (TextView) findViewById(R.id.totalFallidas);
        dbPayall = SQLitePayall.getInstance(this);
	    listView=(ListView) findViewById(R.id.listaFallidas);
        db=dbPayall.getReadableDatabase();
        nav =(NavButtons)this.findViewById(R.id.navSelectFallidas);
        nav.setNav(this); 
        nav.ocultar_siguiente();

		ArrayList<String> operadores = singleton.listaOperadores();

		Spinner spinner = (Spinner)findViewById(R.id.spinner);
		// Setting the adapter selects the first operator, and the spinner reports that selection
		// to onItemSelected, which loads the list for that operator.
		spinner.setOnItemSelectedListener(this);

    //Crear adaptador del Spinner con la lista de Operadores
    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
        R.layout.item_spinner,
        operadores);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinner.setAdapter(adapter);

	  //Header de la lista
	  if(!head){
    	getLayoutInflater();
		  View ll = View.inflate(this, R.layout.header_list, null);
    	// The header occupies list position 0, which is why the click handlers ignore that
    	// position.
    	listView.addHeaderView(ll);
    	head = true;
        }
	  
	//Parte exclusiva del calendario
      changeDate = (TextView)findViewById(R.id.fechaFallidas);
      // The starting date is today's date from the device calendar.
      Calendar cal = Calendar.getInstance();
      year  = cal.get(Calendar.YEAR);
      month = cal.get(Calendar.MONTH);
      day   = cal.get(Calendar.DAY_OF_MONTH);
     
        if(day < 10){
       	cerof = "0"+String.valueOf(day);
        
        }else cerof=String.valueOf(day);
        if(month+1 < 10) mesof = "0"+String.valueOf(month+1);
        else mesof=String.valueOf(month+1);
      changeDate.setText(cerof+"/"+mesof+"/"+year+" ");
      
      // Tapping the date label opens the picker through showDialog with DATE_PICKER_ID.
      changeDate.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {
             showDialog(DATE_PICKER_ID);
          }
      });

      fecha = year+"-"+mesof+"-"+cerof;
      // First load, for today's date and whatever operator is selected at this point.
      listaCargar(fecha);
	   
	}
	/**
	 * Builds one TransaccionAdapterType for each row that getTransaccionesFallidasOperador returns
	 * for fecha and operadorSel, adding up monto as it goes. It then writes the count and the sum
	 * to the total label and closes the cursor. For example, rows with monto 10 and 5.5 give
	 * countventas 2 and totalmonto 15.5, so the label reads "2 ", then the message, then "15.5".
	 * An empty cursor skips the loop, and the label then shows 0 and 0.0.
	 */
	public ArrayList<TransaccionAdapterType> actualizarCursor(String fecha) {
        totalmonto = 0;
        countventas = 0;
        Cursor cursor = SQLiteTransaccion.getTransaccionesFallidasOperador(fecha, operadorSel);

		ArrayList<TransaccionAdapterType> llist = new ArrayList<>();

		// moveToFirst here, and moveToNext at the end of each pass, keep the cursor on row u for
		// the whole loop body.
		cursor.moveToFirst();

		for(int u=0;u<cursor.getCount();u++){

                int indexMonto = cursor.getColumnIndexOrThrow("monto");
                // The amount is read as a float for the total, and again below as a double for the
                // row object.
                Float monto = cursor.getFloat(indexMonto);

				totalmonto += monto;
                countventas++;
				

				TransaccionAdapterType atype = new TransaccionAdapterType();
				int idIndex = cursor.getColumnIndexOrThrow("transaccion_uuid");
				atype.setId_transaccion(cursor.getString(idIndex));
				int telIndex = cursor.getColumnIndexOrThrow("telefono");
                atype.setTelefono(cursor.getString(telIndex));
				int montoIndex = cursor.getColumnIndexOrThrow("monto");
				atype.setMonto(cursor.getDouble(montoIndex));
				int codRespIndex = cursor.getColumnIndexOrThrow("codigo_respuesta");
                atype.setCodigoRespuesta(cursor.getString(codRespIndex));
                int codAprobIndex = cursor.getColumnIndexOrThrow("codigo_aprobacion");
                atype.setCodigoAprobacion(cursor.getString(codAprobIndex));
                int fechaIndex = cursor.getColumnIndexOrThrow("fecha_out");
                atype.setFecha(cursor.getString(fechaIndex));
			    int operadoraIndex = cursor.getColumnIndexOrThrow("operadora");
                atype.setOperadora(cursor.getString(operadoraIndex));
                int idProductoIndex = cursor.getColumnIndexOrThrow("id_producto");
                atype.setId_producto(cursor.getString(idProductoIndex));
                int codigoProductoIndex = cursor.getColumnIndexOrThrow("codigo_producto");
                atype.setCodigo_producto(cursor.getString(codigoProductoIndex));
                int saldoDisponibleIndex = cursor.getColumnIndexOrThrow("saldo_disponible");
                atype.setSaldo_disponible(cursor.getString(saldoDisponibleIndex));
                int horaOutIndex = cursor.getColumnIndexOrThrow("hora_out");
                atype.setHora(cursor.getString(horaOutIndex));
				
				llist.add(atype);

                cursor.moveToNext();
            }
        cursor.close();

        total.setText(countventas+" "+appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS")+totalmonto);

        return llist;
	}
	
	public void listaCargar(String fecha) {
		ArrayList<TransaccionAdapterType> llist = actualizarCursor(fecha);
		// Each reload creates a new adapter, passing the string "fallidas", and it replaces the
		// previous one.
		transaccionAdapter = new TransaccionAdapter(this, 0, llist,"fallidas");
      listView.setAdapter(transaccionAdapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View v, int position,
                  long id) {

              // position 0 is the list header
              if (position > 0) {
            
				// Because a header is present, ListView maps the clicked position past the header,
				// so getItemAtPosition returns the row object for that position.
				TransaccionAdapterType object = (TransaccionAdapterType) parent
						.getItemAtPosition(position);
				
				RecargaDetalleDialog dialog = new RecargaDetalleDialog(Recargas_fallidas.this, object);
				dialog.show();
              }

          }
      });
	}
	/**
	 * Alternative loader that binds a SQLiteTransaccionCursorAdapter over getTransaccionesFallidas
	 * for the date, without an operator filter. A row click copies that row's columns into the
	 * Singleton and opens RecargaDetalleActivity.
	 */
	public void listaCargar2(String fecha) {

	  float ventastotal = SQLiteTransaccion.getTotal(fecha);

      int countventas = 0;
      // The cursor is kept in a field and left open because the cursor adapter below reads from
      // it.
      cursor = SQLiteTransaccion.getTransaccionesFallidas(fecha);
      cursor.moveToFirst();

      for(int u=0;u<cursor.getCount();u++){

                String codrespuesta = cursor.getString(cursor.getColumnIndexOrThrow("codigo_respuesta"));
                float monto = cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));

                ventastotal += monto;
                countventas++;
                cursor.moveToNext();
         }
      
        total.setText(countventas+" "+appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS")+ventastotal);
		  final SQLiteTransaccionCursorAdapter cursorAdapter = new SQLiteTransaccionCursorAdapter(this, cursor);
      listView.setAdapter(cursorAdapter);
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View v, int position,
                  long id) {

              if (position > 0) {
              Cursor cursor = cursorAdapter.getCursor();

              cursor.getString(7);

              // parseInt throws NumberFormatException if this column does not hold an integer
              // string.
              singleton.setDetMonto(Integer.parseInt(cursorAdapter.getCursor().getString(7)));
              singleton.setDetNumero(cursorAdapter.getCursor().getString(6));
              singleton.setDetCodrespuesta(cursorAdapter.getCursor().getString(8));
              singleton.setDetFecha(cursorAdapter.getCursor().getString(10));
              singleton.setHora(cursor.getString(cursor.getColumnIndexOrThrow("hora_out")));
              singleton.setCodAprobacion(cursor.getString(cursor.getColumnIndexOrThrow("codigo_aprobacion")));

              // These Singleton fields are the ones RecargaDetalleActivity reads in its onCreate,
              // so they are set before the intent is started.
              singleton.setNomTitulo("Detalle recarga fallida");

                  Intent intent= new Intent(Recargas_fallidas.this, RecargaDetalleActivity.class);
					
              startActivity(intent);

              }

          }
      });


	}
	@Override
    protected Dialog onCreateDialog (int id){
        switch(id){
           case DATE_PICKER_ID:
              // The dialog opens at the date currently held in year, month and day.
              return new DatePickerDialog(this, pickerListener, year, month,day){
                 // onDateChanged is overridden with an empty body, so moving the picker skips the
                 // dialog's default handling; only confirming a date calls
                 // pickerListener.onDateSet.
                 @Override
                 public void onDateChanged( DatePicker view, int year, int month,
                       int day){}
               };
            default:
                // Any other id gets no dialog.
                return null;
        }        
    }  
	@Override
	public void atras() {
		// The back button starts ConsultasActivity; this activity is not finished.
		Intent intent = new Intent(this, ConsultasActivity.class);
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

}
