/*
 * Shows one day's transactions in a list, filtered by the operator chosen in a spinner, with a
 * count and summed amount above it. onCreate fills the spinner from the application-wide
 * Singleton, sets the date to today and loads the list. The date picker's onDateSet and the
 * spinner's onItemSelected each store their choice in the shared fields fecha or operadorSel, then
 * call listaCargar again so both filters always apply together. listaCargar goes through
 * actualizarCursor, which reads rows from SQLiteTransaccion, sums them and writes the total text,
 * before a fresh TransaccionAdapter is set on the list. Tapping a row opens a detail dialog for
 * it.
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

/**
 * The activity is its own spinner listener and the handler for the NavButtons bar, so spinner
 * selections and the bar's buttons arrive at methods of this class.
 */
public class VentasDiariasActivity extends AppCompatActivity implements INavButtons, AdapterView.OnItemSelectedListener {

    NavButtons nav;
    ListView listView;
    Cursor cursor;
    SQLiteDatabase db;
    TextView total;
    SQLitePayall dbPayall;
    TransaccionAdapter transaccionAdapter;
    /**
     * Makes sure the list header is added only once; that header occupies list position 0, which
     * is why both click listeners ignore position 0.
     */
    boolean head = false;
    final ArrayList<Model> modelsArrayList = new ArrayList<Model>();
    private Singleton singleton;
    private TextView  changeDate;
    /**
     * month is zero-based as Calendar returns it, so it is passed to the picker unchanged and gets
     * +1 only when formatted.
     */
    private int day,month,year;
    /**
     * Two-digit day and month strings, e.g. day 5 gives "05" and month index 8 gives "09".
     */
    private String cerof,mesof;
    /**
     * Running sum and row count for the current load; actualizarCursor resets both before each
     * query.
     */
    float totalmonto=0;
    int countventas=0;
    /**
     * Empty until the spinner reports a selection; it is passed as-is to getTransaccionesOperador.
     */
    private String operadorSel="";
    private SQLitePayallMensajesApp appMensajes;
    Titulo titulo;
    /**
     * Query date in year-MM-dd form, kept so a spinner change can reload the same day.
     */
    String fecha;
    /**
     * Id handed to showDialog and matched in onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1111;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.ventas__diarias_activity);
        // Loaded first because the title and the total label take their text from it.
        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        titulo = (Titulo) this.findViewById(R.id.ventasDiariasTitulo);
        titulo.setText(appMensajes.getData("TITULO_APP_VENTAS_DIARIAS"));
        titulo.ocultar_menu();

        // The application object is cast to Singleton, so the manifest's application class must be
        // Singleton or this cast throws.
        singleton = (Singleton) getApplicationContext();
        total = (TextView)findViewById(R.id.total);
        dbPayall = SQLitePayall.getInstance(this);

        listView = (ListView) findViewById(R.id.listaVentasDia);
        db = dbPayall.getReadableDatabase();

        nav = (NavButtons) this.findViewById(R.id.navSelectDiarias);
        this.nav.setNav(this);
        // This screen has no next step, so only the other navigation buttons remain.
        nav.ocultar_siguiente();
        ArrayList<String> listaOpe = singleton.listaOperadores();
        Spinner spinner =findViewById(R.id.spinner);

        // The spinner normally reports its initial item after layout, which sets operadorSel and
        // reloads the list for that operator.
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner, listaOpe);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerArrayAdapter);


        if(!head){

            getLayoutInflater();
            // The header is added before any adapter is set, which older ListView versions
            // require.
            View header = View.inflate(this, R.layout.header_list, null);
            listView.addHeaderView(header);
            head=true;
        }
        changeDate = (TextView) findViewById(R.id.fechaVen);
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Pads to two digits so the display and the query string share one fixed width.
        if(day<10){
            cerof="0"+String.valueOf(day);
        }else{
            cerof=String.valueOf(day);
        }
        if(month+1<10){
            mesof="0"+String.valueOf(month+1);
        }else{
            mesof=String.valueOf(month+1);
        }
        // Shown as day/month/year with a trailing space, while the query below uses
        // year-month-day.
        changeDate.setText(cerof+"/"+mesof+"/"+year+" ");

        // showDialog asks onCreateDialog for the dialog the first time this id is used.
        changeDate.setOnClickListener(v -> showDialog(DATE_PICKER_ID));

        this.fecha=""+year+"-"+mesof+"-"+cerof+"";
        // First load covers today with whatever operadorSel holds at this point.
        listaCargar(this.fecha);

    }


    @Override
    protected Dialog onCreateDialog(int id) {

        // Only DATE_PICKER_ID builds a dialog; any other id falls through to null.
        switch (id) {
            case DATE_PICKER_ID:

                // The picker opens on the stored year, month and day.
                DatePickerDialog _date = new DatePickerDialog(this,
                        pickerListener, year, month,day){
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {

                        // Snaps the picker back to the stored date only when the chosen year is
                        // past the current year, whatever date the user picked last.
                        if(year>Calendar.getInstance().get(Calendar.YEAR)) {
                            view.updateDate(VentasDiariasActivity.this.year, VentasDiariasActivity.this.month, VentasDiariasActivity.this.day);
                        }
                    }
                };

                return _date;
        }
        return null;
    }


    /**
     * Writes the picked date back into the fields, so a later spinner change reloads the chosen
     * day, not today.
     */
    private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Same zero-padding as onCreate, e.g. selectedMonth 0 gives mesof "01".
            if(day<10){
                cerof="0"+String.valueOf(day);
            }else{
                cerof=String.valueOf(day);
            }
            if(month+1<10){
                mesof="0"+String.valueOf(month+1);
            }else{
                mesof=String.valueOf(month+1);
            }
            System.out.println("MES:"+mesof+"Dia: "+cerof);
            changeDate.setText(new StringBuilder().append(cerof).append("/")
                    .append(mesof).append("/").append(year).append(" "));
            // Rebuilds the query date and reloads with the current operator.
            fecha=""+year+"-"+mesof+"-"+cerof+"";
            listaCargar(fecha);
        }
    };


    /**
     * Copies each row into a TransaccionAdapterType and updates the total label as a side effect,
     * so it must run on the UI thread.
     */
    public ArrayList<TransaccionAdapterType> actualizarCursor(String fecha, String operador) {
        totalmonto=0;
        countventas=0;
        // This local cursor shadows the cursor field and is closed below once its rows are copied.
        final Cursor cursor = SQLiteTransaccion.getTransaccionesOperador(fecha,operador);
        ArrayList<TransaccionAdapterType> arrayTransacciones = new ArrayList<TransaccionAdapterType>();


        // The loop runs getCount times, so an empty result gives zero iterations, a count of 0 and
        // a total of 0.0.
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            // Example: amounts 10 and 25.5 give countventas 2 and totalmonto 35.5, shown as "2 "
            // plus the message plus "35.5".
            totalmonto += cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));
            countventas++;

            TransaccionAdapterType transaccionAdapterType = new TransaccionAdapterType();
            transaccionAdapterType.setId_transaccion(cursor.getString(cursor.getColumnIndexOrThrow("transaccion_uuid")));
            transaccionAdapterType.setTelefono(cursor.getString(cursor.getColumnIndexOrThrow("telefono")));
            transaccionAdapterType.setMonto(cursor.getDouble(cursor.getColumnIndexOrThrow("monto")));
            transaccionAdapterType.setCodigoRespuesta(cursor.getString(cursor.getColumnIndexOrThrow("codigo_respuesta")));
            transaccionAdapterType.setCodigoAprobacion(cursor.getString(cursor.getColumnIndexOrThrow("codigo_aprobacion")));
            transaccionAdapterType.setFecha(cursor.getString(cursor.getColumnIndexOrThrow("fecha_out")));
            transaccionAdapterType.setOperadora(cursor.getString(cursor.getColumnIndexOrThrow("operadora")));
            transaccionAdapterType.setId_producto(cursor.getString(cursor.getColumnIndexOrThrow("id_producto")));
            transaccionAdapterType.setCodigo_producto(cursor.getString(cursor.getColumnIndexOrThrow("codigo_producto")));
            transaccionAdapterType.setSaldo_disponible(cursor.getString(cursor.getColumnIndexOrThrow("saldo_disponible")));
            transaccionAdapterType.setHora(cursor.getString(cursor.getColumnIndexOrThrow("hora_out")));
            arrayTransacciones.add(transaccionAdapterType);
            cursor.moveToNext();
        }
        cursor.close();

        // The count, a space, the message and the float total are joined with no other separator.
        total.setText(countventas+" "+appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS") + totalmonto);
        return arrayTransacciones;
    }

    public void listaCargar(String fecha){
        ArrayList<TransaccionAdapterType> arrayTransacciones = actualizarCursor(fecha,this.operadorSel);

        // A new adapter is built on every reload instead of updating the old one.
        transaccionAdapter = new TransaccionAdapter(this, 0, arrayTransacciones,"diarias");
        listView.setAdapter(transaccionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> list, View arg1, int position, long id) {

                // Position 0 is the header; getItemAtPosition accounts for the header offset, so
                // position 1 returns the first transaction.
                if(position>0){

                    TransaccionAdapterType item = (TransaccionAdapterType) list.getItemAtPosition(position);
                    RecargaDetalleDialog rdd = new RecargaDetalleDialog(VentasDiariasActivity.this,item);
                    rdd.show();
                }
            }
        });

    }

    public void listaCargar2(String fecha){
        // total starts from SQLiteTransaccion.getTotal and each row's monto is then added to it.
        float total = 0;
        int count =0;
        total=SQLiteTransaccion.getTotal(fecha);

        // Kept in the field because the cursor adapter reads rows from it while the list is shown.
        this.cursor = SQLiteTransaccion.getTransacciones(fecha);
        cursor.moveToFirst();

        for (int i = 0; i < cursor.getCount(); i++) {
            total += cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));
            count++;
            cursor.moveToNext();
        }
        this.total.setText(count+" "+this.appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS") + total);
        final SQLiteTransaccionCursorAdapter cursorAdapter = new SQLiteTransaccionCursorAdapter(this,cursor);
        listView.setAdapter(cursorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> list, View arg1, int position, long id) {

                if(position>0){
                    Cursor cursor = cursorAdapter.getCursor();
                    cursor.getString(7);
                    // Column 7 is parsed as an int, so a non-integer value there throws
                    // NumberFormatException.
                    int monto = Integer.parseInt(cursorAdapter.getCursor().getString(7));
                    // The detail values travel through Singleton setters; the Intent below carries
                    // no extras.
                    singleton.setDetMonto(monto);
                    singleton.setDetNumero(cursorAdapter.getCursor().getString(6));
                    singleton.setDetCodrespuesta(cursorAdapter.getCursor().getString(8));
                    singleton.setDetFecha(cursorAdapter.getCursor().getString(10));
                    singleton.setHora(cursor.getString(cursor.getColumnIndexOrThrow("hora_out")));
                    singleton.setCodAprobacion(cursor.getString(cursor.getColumnIndexOrThrow("codigo_aprobacion")));
                    singleton.setNomTitulo("Detalle Venta");
                    Intent myIntent = new Intent(VentasDiariasActivity.this, RecargaDetalleActivity.class);
                    VentasDiariasActivity.this.startActivity(myIntent);
                }
            }
        });

    }


    @Override
    public void atras() {
        // Starts ConsultasActivity without finishing this one.
        Intent intent = new Intent(this, ConsultasActivity.class);
        this.startActivity(intent);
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

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        System.out.println("Ha seleccionado el item: "+parent.getItemAtPosition(position));
        // The item's toString becomes the operator filter, and the list reloads for the current
        // fecha.
        this.operadorSel =parent.getItemAtPosition(position).toString();
        listaCargar(this.fecha);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public ArrayList<String> listaOperadores(){
        ArrayList<String>operadores = new ArrayList<>();
        operadores.add("Todos");
        for (int i = 0; i < singleton.getItems().size(); i++) {
            operadores.add(singleton.getItems().get(i).getTitle());
        }
        return  operadores;
    }


}
