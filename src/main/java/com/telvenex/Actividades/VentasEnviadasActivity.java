/*
 * Shows the sent transactions for one day and one operator, with a row count and summed amount
 * above the list. onCreate fills the operator spinner and adds a list header. It then writes
 * today's date as a dd/MM/yyyy label and a yyyy-MM-dd query string, and loads the list. Choosing a
 * date in the dialog or an operator in the spinner updates the shared fields fecha or operadorSel
 * and calls listaCargar again, which queries, rebuilds the adapter and refreshes the total text.
 * Row clicks skip position 0, which is the header, and open a detail view for the chosen
 * transaction.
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
 * Acts as both the NavButtons callback (atras, adelante, home) and the spinner selection listener,
 * so both kinds of event reach the methods below.
 */
public class VentasEnviadasActivity extends AppCompatActivity implements INavButtons, AdapterView.OnItemSelectedListener {
    SQLitePayall dbPayall;
    SQLiteDatabase db;
    ListView listView;
    TransaccionAdapter transaccionAdapter;
    Cursor cursor;
    TextView total;
    private Singleton singleton;
    NavButtons nav;
    private TextView changeDate;
    Titulo titulo;

    /**
     * Keeps the header from being added to the ListView more than once for this instance.
     */
    boolean head = false;
    private SQLitePayallMensajesApp appMensajes;
    final ArrayList<Model> modelsArrayList = new ArrayList<Model>();

    /**
     * Reset to zero at the start of each actualizarCursor call, so the total reflects only the
     * latest query.
     */
    float totalmonto = 0;
    int countventas = 0;

    /**
     * Stays empty until the spinner reports a selection, and is passed unchanged as the operator
     * filter of the query.
     */
    private String operadorSel = "";

    /**
     * The date in yyyy-MM-dd form, shared by onCreate, the date listener and onItemSelected so
     * that every reload uses the current choice.
     */
    String fecha;




    /**
     * Request id that links showDialog to the matching case in onCreateDialog.
     */
    static final int DATE_PICKER_ID = 1111;

    // Variable for storing current date
    private int year;
    private int month;
    private int day;
    /**
     * cerof holds the day and mesof the one-based month, each padded to two digits.
     */
    private String cerof;
    private String mesof;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ventas_enviadas);

        appMensajes = SQLitePayallMensajesApp.getInstance(this);
        titulo = (Titulo) findViewById(R.id.ventasDiariasTitulo);
        titulo.setText(appMensajes.getData("TITULO_APP_VENTAS_ENVIADAS"));
        titulo.ocultar_menu();
        singleton = (Singleton) getApplicationContext();
        total = (TextView) findViewById(R.id.total);

        dbPayall = SQLitePayall.getInstance(this);
        listView = (ListView) findViewById(R.id.listaVentasDia);
        db = dbPayall.getReadableDatabase();
        nav = (NavButtons) findViewById(R.id.navSelectDiarias);
        nav.setNav(this);
        nav.ocultar_siguiente();


        //se cargan los operadores activos
        ArrayList<String> nombreOperador = singleton.listaOperadores();
        // spiner operador
        Spinner mySpinner = (Spinner) findViewById(R.id.spinner);
        mySpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> myAdapter = new ArrayAdapter<String>(this, R.layout.item_spinner ,nombreOperador);
        myAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mySpinner.setAdapter(myAdapter);

        // Added before the first setAdapter call in listaCargar, since older Android versions only
        // accept headers added before an adapter is set; the header takes list position 0.
        if (!head){getLayoutInflater();View headerView = View.inflate(this, R.layout.header_list, null);listView.addHeaderView(headerView);head = true;}





        //cargar fecha en caja de texto
        changeDate = (TextView) findViewById(R.id.fechaVen);
        final Calendar c = Calendar.getInstance();
        // Current Year
        year = c.get(Calendar.YEAR);
        // Current Month
        month = c.get(Calendar.MONTH);
        // Current Day
        day = c.get(Calendar.DAY_OF_MONTH);
        // Zero padding keeps the strings at fixed width: day 7 becomes "07", day 12 stays "12".
        if(day < 10){
            cerof = "0" + String.valueOf(day);
        }else{
            cerof = String.valueOf(day);}
        // Calendar.MONTH counts from 0, so index 0 becomes "01" and index 9 becomes "10".
        if((month + 1) < 10){
            mesof = "0" + String.valueOf(month + 1) ;
        }else{ mesof = String.valueOf(month + 1);  }
        changeDate.setText(cerof + "/" + mesof + "/" + year + " ");
        changeDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // A managed dialog: onCreateDialog builds it on the first request and the activity
                // reuses that instance on later clicks.
                showDialog(DATE_PICKER_ID);
            }
        });

        // The same parts in reverse order for the query: day "07", month "03" and the year give
        // year-03-07, while the label reads 07/03/year.
        fecha = year + "-" + mesof + "-" + cerof;
        listaCargar(fecha);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Any id other than DATE_PICKER_ID yields null, so no dialog is shown.
        switch (id) {
            case DATE_PICKER_ID:
                // The picker opens on the date held in the fields, which is today until a date has
                // been chosen.
                DatePickerDialog dateDialog = new DatePickerDialog(this, pickerListener, year, month, day){
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        // Only the year is checked: a year after the current one snaps the picker
                        // back to the date held in the fields, today or the last date chosen. A
                        // later month or day in the current year is allowed.
                        if (year > Calendar.getInstance().get(Calendar.YEAR)){
                            view.updateDate(VentasEnviadasActivity.this.year, VentasEnviadasActivity.this.month, VentasEnviadasActivity.this.day); }
                    }
                };
                return dateDialog;
        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener pickerListener= new DatePickerDialog.OnDateSetListener() {
        // Cuando el usuario selecciona una fecha del Dialog
        @Override
        public void onDateSet(DatePicker view, int selectedYear,int selectedMonth, int selectedDay) {
            // Storing the choice here also makes it the fallback date that onDateChanged snaps
            // back to.
            year= selectedYear; month= selectedMonth; day= selectedDay;
            if(day < 10){
                cerof = "0" + String.valueOf(day);
            }else{
                cerof = String.valueOf(day);}
            if((month + 1) < 10){
                mesof = "0" + String.valueOf(month + 1) ;
            }else{ mesof = String.valueOf(month + 1);  }
            // Prints the padded month and day to standard output.
            System.out.println("MES:" + mesof + "Dia: " + cerof);
            changeDate.setText(new StringBuilder()
                    // Mes es month+1 porque enero es 0 , febrero es 1 etc..
                    .append(cerof).append("/").append(mesof).append("/").append(year).append(" "));

            // Rebuilds the query string in the same form as onCreate and reloads with the operator
            // already selected.
            fecha = year + "-" + mesof + "-" + cerof;
            listaCargar(fecha);
        }
    };

    /**
     * Runs the date and operator query and copies each row into a TransaccionAdapterType. Along
     * the way it counts the rows and sums monto, then writes both to the total view before
     * returning the list.
     */
    public ArrayList<TransaccionAdapterType> actualizarCursor(String fecha) {
        totalmonto = 0; countventas=0;
        Cursor cursor = SQLiteTransaccion.getTransaccionesEnviadasOperador(fecha, operadorSel);
        ArrayList<TransaccionAdapterType> transerli = new ArrayList<TransaccionAdapterType>();
        // The loop runs exactly getCount times; with zero rows the body never runs, so the list is
        // empty and the total shows 0 and 0.0.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            // monto is read twice: as a float for the running total and as a double for the item.
            totalmonto = totalmonto + cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));
            countventas++;
            TransaccionAdapterType adapterType = new TransaccionAdapterType();
            adapterType.setId_transaccion(cursor.getString(cursor.getColumnIndexOrThrow("transaccion_uuid")));
            adapterType.setTelefono(cursor.getString(cursor.getColumnIndexOrThrow("telefono")));
            adapterType.setMonto(cursor.getDouble(cursor.getColumnIndexOrThrow("monto")));
            adapterType.setCodigoRespuesta(cursor.getString(cursor.getColumnIndexOrThrow("codigo_respuesta")));
            adapterType.setCodigoAprobacion(cursor.getString(cursor.getColumnIndexOrThrow("codigo_aprobacion")));
            adapterType.setFecha(cursor.getString(cursor.getColumnIndexOrThrow("fecha_out")));
            adapterType.setOperadora(cursor.getString(cursor.getColumnIndexOrThrow("operadora")));
            adapterType.setId_producto(cursor.getString(cursor.getColumnIndexOrThrow("id_producto")));
            adapterType.setCodigo_producto(cursor.getString((cursor.getColumnIndexOrThrow("codigo_producto"))));
            adapterType.setSaldo_disponible(cursor.getString(cursor.getColumnIndexOrThrow("saldo_disponible")));
            adapterType.setHora(cursor.getString(cursor.getColumnIndexOrThrow("hora_out")));
            transerli.add(adapterType);
            cursor.moveToNext();
        }
        // The cursor is closed once every row is copied, so the returned list no longer depends on
        // it.
        cursor.close();
        // For example, three rows of 5.0 each give the count 3, the message text, then 15.0 from
        // float string conversion.
        total.setText(countventas + " " + appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS") +totalmonto );
        return transerli;
    }

    /**
     * Replaces the adapter on every call and sets the click listener again, so the list always
     * reflects the latest fecha and operadorSel.
     */
    public void listaCargar(String fecha){
        ArrayList<TransaccionAdapterType> lista = actualizarCursor(fecha);
        transaccionAdapter = new TransaccionAdapter(this,0,lista, "enviadas");
        listView.setAdapter(transaccionAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // La posicion 0 es la cabecera de la lista
                if (position>0){
                    // With a header present, getItemAtPosition on the list skips the header
                    // offset, so position 1 returns the first transaction.
                    TransaccionAdapterType recarga = (TransaccionAdapterType)parent.getItemAtPosition(position);
                    RecargaDetalleDialog recargaDetalleDialog = new RecargaDetalleDialog(VentasEnviadasActivity.this,recarga);
                    recargaDetalleDialog.show();
                }
            }
        });
    }

    /**
     * Starts the sum from SQLiteTransaccion.getTotal(fecha) and adds each row's monto to it, with
     * no operator filter. The cursor is kept in the field because the cursor adapter reads rows
     * from it while the list is shown.
     */
    public void listaCargar2(String fecha){
        float countmonto = SQLiteTransaccion.getTotal(fecha);

        cursor = SQLiteTransaccion.getTransaccionesEnviadas(fecha);
        cursor.moveToFirst();
        // This local counter hides the field of the same name, so the field keeps its value from
        // the last actualizarCursor call.
        int countventas =0;
        for(int x=0;x<cursor.getCount();x++){
            countmonto = countmonto + cursor.getFloat(cursor.getColumnIndexOrThrow("monto"));
            countventas++;
            cursor.moveToNext();

        }
        total.setText(countventas + " " + appMensajes.getData("MESSAGE_APP_TOTAL_COMPRAS") +countmonto );
        final SQLiteTransaccionCursorAdapter cursorAdapter = new SQLiteTransaccionCursorAdapter(this, cursor);
        listView.setAdapter(cursorAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Obtener el cursor
                if (position>0){
                    Cursor cursor = cursorAdapter.getCursor();
                    cursor.getString(7);
                    // Column 7 must hold integer text: Integer.parseInt throws
                    // NumberFormatException on a decimal or empty value.
                    singleton.setDetMonto(Integer.parseInt(cursorAdapter.getCursor().getString(7)));
                    singleton.setDetNumero(cursorAdapter.getCursor().getString(6));
                    singleton.setDetCodrespuesta(cursorAdapter.getCursor().getString(8));
                    singleton.setDetFecha(cursorAdapter.getCursor().getString(10));
                    singleton.setHora(cursor.getString(cursor.getColumnIndexOrThrow("hora_out")));
                    singleton.setCodAprobacion(cursor.getString(cursor.getColumnIndexOrThrow("codigo_aprobacion")));
                    // The detail values travel through the application Singleton rather than
                    // Intent extras, so RecargaDetalleActivity has to read them from there.
                    singleton.setNomTitulo("Detalle Venta");
                    //mostrar recarga
                    Intent intent = new Intent(VentasEnviadasActivity.this,RecargaDetalleActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        System.out.println("Ha seleccionado el item: " + parent.getItemAtPosition(position));
        // The spinner entry's text becomes the operator filter, then the list reloads with the
        // current fecha.
        operadorSel = parent.getItemAtPosition(position).toString();
        listaCargar(fecha);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Back navigation starts ConsultasActivity as a new activity instead of finishing this one.
     */
    @Override
    public void atras() {
        Intent intent = new Intent(VentasEnviadasActivity.this,ConsultasActivity.class);
        startActivity(intent);
    }

    /**
     * Forward does nothing on this screen.
     */
    @Override
    public void adelante() {

    }

    /**
     * Home does nothing on this screen.
     */
    @Override
    public void home() {

    }

    /**
     * Overriding without calling super makes the system back key do nothing here; the on-screen
     * back button (atras) is the way out.
     */
    @Override
    public void onBackPressed() {

    }
}
