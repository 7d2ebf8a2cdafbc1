/*
 * Edits three settings: the interval, the quick mode flag and the automatic deferred flag.
 * onCreate calls getSettings() and then reads static fields of SQLitePayallSettings to fill the
 * screen and copy the interval into the Singleton. Tapping the duration text opens a single-choice
 * dialog; each choice is written back, read again and copied to the Singleton. Both checkboxes get
 * their stored state before their listeners are attached, and every toggle is stored through the
 * Singleton. The recarga label set by the quick mode toggle is what adelante reports.
 */
package com.telvenex.forms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.PayallActivity;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

/**
 * FormSettingsGeneral
 *
 * Pantalla de configuracion general: duracion, modo rapido y diferida automatica.
 * Atras y adelante vuelven a HomeActivity; home no hace nada.
 */

public class FormSettingsGeneral extends PayallActivity implements INavButtons{
    TextView tiempo;
    Singleton singleton;
    AlertDialog alert;
    NavButtons nav;
    /**
     * Last interval picked in the dialog, taken from arrayTiempo; 0 until a choice is made.
     */
    int seleccion;
    private SQLitePayallSettings settings = null;
    CheckBox check;
    /**
     * Null until the quick mode box is toggled; afterwards it holds the label of the last chosen
     * mode, which adelante appends to its toast.
     */
    String recarga;
    //Mensaje App
    private SQLitePayallMensajesApp appMensajes;
    Titulo titulo;
    CheckBox checkAuto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_settings_general);
        singleton = (Singleton) getApplicationContext();

        //MENSAJES APP
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        //TITULO
        titulo = (Titulo) findViewById(R.id.tituloSettings);
        titulo.setText(appMensajes.getData("TITULO_APP_SETTINGS"));

        //CAMPO DE DURACION
        tiempo=(TextView) findViewById(R.id.editDuracion);

        //LEO LA BASE DE DATOS PARA SETTINGS
        settings = SQLitePayallSettings.getInstance(getBaseContext());
        // Called before the static segundos field is read on the next lines.
        settings.getSettings();

        singleton.setTiempoQ2(SQLitePayallSettings.segundos);
        // At startup the stored interval is shown with the APP_MINUTO message; after a dialog
        // choice the item label replaces it.
        tiempo.setText(singleton.getTiempoQ2()+" "+appMensajes.getData("APP_MINUTO"));

        //SELECCIONO  LAS OPCIONES
        final CharSequence[]items={"1 minuto","5 minuto","10 minuto"};
        AlertDialog.Builder builder= new AlertDialog.Builder(this);
        builder.setTitle(appMensajes.getData("APP_OPCION"));
        // Parallel to items: dialog index i maps to arrayTiempo[i], so picking "5 minuto" (i = 1)
        // stores 5.
        final int[] arrayTiempo=new int[]{1,5,10};
        // -1 means no item is preselected when the dialog opens.
        builder.setSingleChoiceItems(items,-1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                Toast.makeText(getApplicationContext(),items[i],Toast.LENGTH_SHORT).show();
                tiempo.setText(items[i]);
                seleccion=arrayTiempo[i];
                // The value is stored, read back and only then copied into the Singleton, so the
                // Singleton gets the value as read from settings.
                settings.updateSegundos(seleccion);
                settings.getSettings();
                singleton.setTiempoQ2(SQLitePayallSettings.segundos);
                System.out.println("Tiempo actualizado es: "+singleton.getTiempoQ2());
                // Closing on the first tap turns the single-choice list into a pick-once menu.
                dialog.dismiss();
            }
        });
        alert=builder.create();
        tiempo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.show();
            }
        });

        //CARGO NAV
        nav= (NavButtons) findViewById(R.id.navSettings);
        nav.setNav(this);
        nav.ocultar_botones();

        //CAMBIO MODO RAPIDO
        SQLitePayallSettings.getInstance(this).getSettings();


        check=(CheckBox) findViewById(R.id.checkTipoapp);
        check.setVisibility(View.VISIBLE);

        // The checked state is set before the listener is attached below, so showing the stored
        // value does not call updateTipo.
        if(SQLitePayallSettings.tipoApp == 1){
            check.setChecked(true);
        }
        else{
            check.setChecked(false);
        }
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked maps to tipo 1 and unchecked to 0; recarga keeps the matching label for
                // adelante.
                if(isChecked){
                    System.out.println("Cambio a Modo rápido");
                    singleton.updateTipo(1);
                    recarga="rápida";
                }else{
                    System.out.println("Desactivo modo rápido");
                    recarga="normal";
                    singleton.updateTipo(0);
                }
            }
        });

        //DIFERIDA AUTOMATICA
        checkAuto = (CheckBox) findViewById(R.id.difAuto);

        // As with the quick mode box, the state is set before the listener exists, so loading the
        // stored value does not call iniciarServicio.
        if(SQLitePayallSettings.diferida_automatica== 1){
            checkAuto.setChecked(true);
        }
        else{
            checkAuto.setChecked(false);
        }
        checkAuto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only enabling calls iniciarServicio(); disabling just stores 0 through the
                // Singleton.
                if(isChecked){
                    System.out.println("Cambio a Diferida Automática");
                    singleton.updateDiferidaAutomatica(1);
                    singleton.iniciarServicio();
                }else{
                    System.out.println("Desactivo Diferida Automática");
                    singleton.updateDiferidaAutomatica(0);
                }
            }
        });



    }
    /**
     * Empty without calling super, so the back key does not finish this screen; it is left through
     * atras or adelante.
     */
    @Override
    public void onBackPressed() {
    }
    //OPCIONES NAV
    @Override
    public void atras() {
        // HomeActivity is started without finish(), so this screen stays below it on the back
        // stack.
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void adelante() {
        // The toast shows only once the quick mode box has been toggled; toggling on and then off
        // still shows it, with "normal".
        if(recarga!=null)
            android.widget.Toast.makeText(this, appMensajes.getData("MESSAGE_APP_CAMBIO_MODO")+recarga, android.widget.Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, HomeActivity.class));
    }

    @Override
    public void home() {

    }
}
