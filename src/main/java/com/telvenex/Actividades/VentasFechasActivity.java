/*
 * Shows the sales stored between a start date and an end date, filtered by the operator picked in
 * a spinner, as a list with a count and sum line above it. Both dates start at today. Each date is
 * kept three ways: picker fields, zero-padded day and month strings, and a yyyy-MM-dd query
 * string. A change of either date or of the operator calls listaCargar, which runs
 * actualizarCursor to copy the matching rows into models and refresh the total, then installs a
 * new adapter. Tapping a row opens a detail dialog, and the date pickers are managed dialogs
 * opened through showDialog and built in onCreateDialog.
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
 * Implements INavButtons so the nav bar can call atras, adelante and home, and
 * OnItemSelectedListener so the operator spinner reports to this activity.
 */
public class VentasFechasActivity extends AppCompatActivity implements INavButtons,AdapterView.OnItemSelectedListener {
    private NavButtons nav;
    private TextView changeDateIni,changeDateFin;
    /**
     * The two ids only need to differ, since onCreateDialog switches on them to tell which bound
     * is being edited.
     */
    static final int DATE_PICKER_ID = 1111;
    static final int DATE_PICKER_ID_FIN = 11211;
    final ArrayList<Model> modelsArrayList = new ArrayList<>();
    /**
     * Months here are zero-based as Calendar and DatePicker use them, so they get +1 before being
     * formatted.
     */
    private int yearIni,yearFin;
    private int monthIni,monthFin;
    private int dayIni, dayFin;
    SQLiteDatabase db = null;
    SQLitePayall dbPayall;
    /**
     * Query bounds in yyyy-MM-dd form. They are rebuilt after every date change and reused by
     * onItemSelected when only the operator changes.
     */
    String fechaini,fechafin;
    Cursor cursor;
    ListView listView;
    TextView total;
    /**
     * Set once the list header has been added, so that block adds it only once on this instance.
     */
    boolean head=false;
    Titulo titulo;
    /**
     * Running sum and row count from the last load, rebuilt from zero by every actualizarCursor
     * call.
     */
    float totalmonto = 0;
    int countventas = 0;
    private Singleton singleton;
    /**
     * Two-digit day (cerof) and month (mesof) strings for each bound; for day 5 and month index 2
     * they hold 05 and 03.
     */
    private           String cerofIni, cerofFin, mesofIni, mesofFin;

    TransaccionAdapter transaccionAdapter;

    /**
     * Stays empty until the spinner reports a selection, so the loads made from onCreate pass an
     * empty operator to the query.
     */
    private String operadorSel = "";
    private SQLitePayallMensajesApp appMensajes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventas_fechas);
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        titulo = (Titulo) findViewById(R.id.ventasVefTitulo);
        titulo.setText(appMensajes.getData("TITULO_APP_VENTAS_FECHAS"));
        titulo.ocultar_menu();
        singleton = (Singleton) getApplicationContext();
        total = (TextView)findViewById(R.id.totalVef);
        dbPayall = SQLitePayall.getInstance(this);
        listView = (ListView)findViewById(R.id.listaVentasVef);
        db = dbPayall.getReadableDatabase();
        nav = (NavButtons) findViewById(R.id.navSelectVef);
        nav.setNav(this);
        nav.ocultar_siguiente();

        final ArrayList<String> operadores = singleton.listaOperadores();
        final Spinner spinner = (Spinner) findViewById(R.id.spinner);
        // A Spinner reports its initial selection once laid out, so onItemSelected reloads the
        // list with the first operator soon after onCreate.
        spinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(this,
                R.layout.item_spinner, operadores);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        // Runs before listaCargar first calls setAdapter, because older ListView versions reject a
        // header added after an adapter is set.
        if (!head) {
            this.getLayoutInflater();
            View myHeader = View.inflate(this, R.layout.header_list, null);
            listView.addHeaderView(myHeader);
            head = true;
        }



        changeDateIni = (TextView) findViewById(R.id.fechaVefIni);
        // get current date
        Calendar cal = Calendar.getInstance();
        yearIni = cal.get(Calendar.YEAR);
        monthIni = cal.get(Calendar.MONTH);
        dayIni = cal.get(Calendar.DAY_OF_MONTH);
        // Zero-pads the day so both the label and the query string have fixed width; day 7 becomes
        // 07 and day 12 stays 12.
        if(dayIni < 10){
            cerofIni = "0"+String.valueOf(dayIni);
        }else{
            cerofIni = String.valueOf(dayIni);
        }
        // Calendar months run 0 to 11, so 1 is added before padding; month index 8 gives 09 and
        // index 9 gives 10.
        if(monthIni + 1 < 10){
            mesofIni = "0"+String.valueOf(monthIni + 1);
        }else{
            mesofIni = String.valueOf(monthIni + 1);
        }


        // Label is shown as dd/MM/yyyy with a trailing space, while the query uses yyyy-MM-dd.
        changeDateIni.setText(cerofIni
                + "/"
                + (mesofIni)
                + "/" + yearIni + " ");



        changeDateIni.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showDialog(DATE_PICKER_ID);

            }
        });


        // The end fields are not filled yet, so this first load builds both bounds from the start
        // parts and covers today only.
        fechaini = yearIni+"-"+(mesofIni )+"-"+cerofIni;
        fechafin = yearIni+"-"+(mesofIni )+"-"+cerofIni;
        listaCargar(fechaini,fechafin);


        changeDateFin = (TextView) findViewById(R.id.fechaVefFin);
        // get current date
        Calendar calfin = Calendar.getInstance();
        yearFin = calfin.get(Calendar.YEAR);
        monthFin = calfin.get(Calendar.MONTH);
        dayFin = calfin.get(Calendar.DAY_OF_MONTH);
        if(dayFin < 10){
            cerofFin = "0"+String.valueOf(dayFin);
        }else{
            cerofFin = String.valueOf(dayFin);
        }
        if(monthFin + 1 < 10){
            mesofFin = "0"+String.valueOf(monthFin + 1);
        }else{
            mesofFin = String.valueOf(monthFin + 1);
        }


        changeDateFin.setText(cerofFin
                + "/"
                + (mesofFin )
                + "/" + yearFin + " ");


        changeDateFin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showDialog(DATE_PICKER_ID_FIN);

            }
        });


        fechaini = yearIni+"-"+(mesofIni)+"-"+cerofIni;
        fechafin = yearFin+"-"+(mesofFin )+"-"+cerofFin;
        // Reloads now that the end fields hold today as well, which gives the same range as the
        // load above.
        listaCargar(fechaini,fechafin);
    }

    /**
     * Copies every row of the date and operator query into a new model list and, as a side effect,
     * writes the total line. The sum and count are reset first so repeated reloads do not add up.
     */
    public ArrayList<TransaccionAdapterType> actualizarCursor(String fechaini_transaccion, String fechafin_transaccion){
        totalmonto = 0;
        countventas = 0;
        Cursor cursor = SQLiteTransaccion.getTransaccionesFechasOperador(fechaini_transaccion, fechafin_transaccion, operadorSel);
        ArrayList<TransaccionAdapterType> array_cursor = new ArrayList<TransaccionAdapterType>();
        // Moves to the first row and then loops getCount times. On an empty cursor the loop never
        // runs, and the total shows 0 sales and 0.0.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {

            // The sum is taken as float while the model stores the same column as a double, so the
            // total line can show float rounding.
            totalmonto += cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));
            countventas++;
            TransaccionAdapterType model = new TransaccionAdapterType();
            // Columns are read by name, and getColumnIndexOrThrow throws IllegalArgumentException
            // if the query result lacks one.
            model.setId_transaccion(cursor.getString(cursor.getColumnIndexOrThrow("transaccion_uuid")));
            model.setTelefono(cursor.getString(cursor.getColumnIndexOrThrow("telefono")));
            model.setMonto(cursor.getDouble(cursor.getColumnIndexOrThrow("monto")));
            model.setCodigoRespuesta(cursor.getString(cursor.getColumnIndexOrThrow("codigo_respuesta")));
            model.setCodigoAprobacion(cursor.getString(cursor.getColumnIndexOrThrow("codigo_aprobacion")));
            model.setFecha(cursor.getString(cursor.getColumnIndexOrThrow("fecha_out")));
            model.setOperadora(cursor.getString(cursor.getColumnIndexOrThrow("operadora")));
            model.setId_producto(cursor.getString(cursor.getColumnIndexOrThrow("id_producto")));
            model.setCodigo_producto(cursor.getString(cursor.getColumnIndexOrThrow("codigo_producto")));
            model.setSaldo_disponible(cursor.getString(cursor.getColumnIndexOrThrow("saldo_disponible")));
            model.setHora(cursor.getString(cursor.getColumnIndexOrThrow("hora_out")));
            array_cursor.add(model);
            cursor.moveToNext();
        }
        // Closed once the rows are copied, because the adapter works on the model list and not on
        // the cursor.
        cursor.close();
        // Count, a space, the message and then the sum with no separator, so three rows of 10 give
        // 3, the message and 30.0.
        total.setText(countventas+" "+appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS")+""+totalmonto);
        return array_cursor;
    }

    /**
     * Builds a fresh TransaccionAdapter and click listener on every call instead of updating the
     * existing adapter.
     */
    public void listaCargar(String fechaini_transaccion, String fechafin_transaccion){
        ArrayList<TransaccionAdapterType> array_cursor;

        array_cursor = actualizarCursor(fechaini_transaccion,fechafin_transaccion);


        transaccionAdapter = new TransaccionAdapter(this, 0, array_cursor, "fechas");
        listView.setAdapter(transaccionAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position 0 is the list header
                if(position > 0){
                    // With a header present, getItemAtPosition goes through the header-aware
                    // wrapper, so position maps to the model for that row.
                    TransaccionAdapterType transaccionAdapterType = (TransaccionAdapterType) parent.getItemAtPosition(position);
                    RecargaDetalleDialog recargaDetalleDialog = new RecargaDetalleDialog(VentasFechasActivity.this, transaccionAdapterType);
                    recargaDetalleDialog.show();
                }
            }
        });
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // showDialog calls this only the first time an id is requested. After that the activity
        // keeps the dialog and reopens the same instance.
        switch (id) {
            case DATE_PICKER_ID:

                // open datepicker dialog at the selected start date
                // add pickerListener listner to date picker
                return new DatePickerDialog(this, pickerListenerIni, yearIni, monthIni,
                        dayIni){
                    // Scrolling to a year later than the current one snaps the picker back to
                    // the stored start date; month and day are not capped.
                    public void onDateChanged(DatePicker view, int years, int months, int days) {
                        if(years > Calendar.getInstance().get(Calendar.YEAR)){
                            view.updateDate(yearIni, monthIni, dayIni);
                        }
                    }
                };

            case DATE_PICKER_ID_FIN:

                // open datepicker dialog at the selected end date
                // add pickerListener listner to date picker
                return new DatePickerDialog(this, pickerListenerFin, yearFin, monthFin,
                        dayFin) {
                    // Same cap as the start picker, but it snaps back to the stored end date.
                    public void onDateChanged(DatePicker view, int years, int months, int days) {
                        if(years > Calendar.getInstance().get(Calendar.YEAR)){
                            view.updateDate(yearFin, monthFin, dayFin);
                        }
                    }
                };

        }
        // Any other id yields no dialog.
        return null;
    }
    /**
     * Stores the chosen start date, refreshes its padded strings and label, then reloads with the
     * end bound left as last set.
     */
    private DatePickerDialog.OnDateSetListener pickerListenerIni = new DatePickerDialog.OnDateSetListener() {

        // called when a date is set in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearIni = selectedYear;
            monthIni = selectedMonth;
            dayIni = selectedDay;

            // Same padding as in onCreate; picking month index 0 and day 1 yields the label 01/01
            // followed by the year.
            if(dayIni < 10){
                cerofIni = "0"+String.valueOf(dayIni);
            }else{
                cerofIni = String.valueOf(dayIni);
            }
            if(monthIni + 1 < 10){
                mesofIni = "0"+String.valueOf(monthIni + 1);
            }else{
                mesofIni = String.valueOf(monthIni + 1);
            }

            System.out.println("MES:"+mesofIni+"Dia: "+cerofIni);
            changeDateIni.setText(cerofIni
                    + "/"
                    + (mesofIni)
                    + "/" + yearIni + " ");
            // Both bounds are rebuilt from the stored strings, so the end part keeps whatever the
            // end picker last produced.
            fechaini = yearIni+"-"+(mesofIni)+"-"+cerofIni;
            fechafin = yearFin+"-"+(mesofFin)+"-"+cerofFin;
            listaCargar(fechaini, fechafin);
        }
    };

    /**
     * Mirror of the start listener: it stores the end date, relabels it and reloads with the start
     * bound unchanged.
     */
    private DatePickerDialog.OnDateSetListener pickerListenerFin = new DatePickerDialog.OnDateSetListener() {

        // called when a date is set in the dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            yearFin = selectedYear;
            monthFin = selectedMonth;
            dayFin = selectedDay;

            if(dayFin < 10){
                cerofFin = "0"+String.valueOf(dayFin);
            }else{
                cerofFin = String.valueOf(dayFin);
            }
            if(monthFin + 1 < 10){
                mesofFin = "0"+String.valueOf(monthFin + 1);
            }else{
                mesofFin = String.valueOf(monthFin + 1);
            }

            System.out.println("MES:"+mesofFin+"Dia: "+cerofFin);
            changeDateFin.setText(cerofFin
                    + "/"
                    + (mesofFin )
                    + "/" + yearFin + " ");
            fechaini = yearIni+"-"+(mesofIni)+"-"+cerofIni;
            fechafin = yearFin+"-"+(mesofFin)+"-"+cerofFin;
            listaCargar(fechaini,fechafin);
        }
    };

    /**
     * An alternative load that shows rows straight from the cursor through
     * SQLiteTransaccionCursorAdapter. On tap it copies the selected row into the singleton and
     * opens RecargaDetalleActivity.
     */
    public void listaCargar2(String fechaini_transaccion, String fechafin_transaccion){
        float total2 = 0;
        int countventas2 = 0;
        total2 = SQLiteTransaccion.getTotalFechas(fechaini_transaccion, fechafin_transaccion);
        System.out.println("ini : "+fechaini_transaccion+"Fin: "+fechafin_transaccion);
        cursor = SQLiteTransaccion.getTransaccionesFechas(fechaini_transaccion,fechafin_transaccion);
        cursor.moveToFirst();
        for(int i=0; i < cursor.getCount();i++){

            total2 += cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));
            countventas2++;
            cursor.moveToNext();
        }
        total.setText(countventas2+" "+appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS")+""+total2);

        // The cursor stays open and in the field because the cursor adapter reads it for as long
        // as it backs the list.
        SQLiteTransaccionCursorAdapter cursorAdapter = new SQLiteTransaccionCursorAdapter(VentasFechasActivity.this, cursor);
        listView.setAdapter(cursorAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Cursor sel_cursor;
                if(position > 0){

                    sel_cursor = cursorAdapter.getCursor();
                    sel_cursor.getString(7);
                    // The positional reads depend on the column order of getTransaccionesFechas.
                    // parseInt throws NumberFormatException if column 7 is not a whole number.
                    singleton.setDetMonto(Integer.parseInt(cursorAdapter.getCursor().getString(7)));
                    singleton.setDetNumero(cursorAdapter.getCursor().getString(6));
                    singleton.setDetCodrespuesta(cursorAdapter.getCursor().getString(8));
                    singleton.setDetFecha(cursorAdapter.getCursor().getString(10));
                    singleton.setHora(sel_cursor.getString(sel_cursor.getColumnIndexOrThrow("hora_out")));
                    singleton.setCodAprobacion(sel_cursor.getString(sel_cursor.getColumnIndexOrThrow("codigo_aprobacion")));
                    singleton.setNomTitulo("Detalle Venta");
                    Intent intent = new Intent(VentasFechasActivity.this, RecargaDetalleActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Left empty without calling super, so the system back key does nothing and leaving goes
     * through the nav bar's atras.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void atras() {
        // Starts ConsultasActivity as a new activity and does not finish this one.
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
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("Ha seleccionado el item: " + parent.getItemAtPosition(position));
        // Stores the spinner text as the operator filter and reloads with the current date bounds.
        operadorSel = parent.getItemAtPosition(position).toString();
        listaCargar(fechaini,fechafin);
    }
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }
}
