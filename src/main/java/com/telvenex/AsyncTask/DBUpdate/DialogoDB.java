package com.telvenex.AsyncTask.DBUpdate;

import android.app.ProgressDialog;
import android.content.Context;

import com.telvenex.utils.Singleton;

/**
 * La Clase DialogoDB es la encargada de mostrar el dialogo de actualización de Base de datos
 * cuando se inicia la aplicacion o cuando se selecciona desde la opcion de actualizar DB en la vista de informacion
 */
public class DialogoDB extends ProgressDialog {

    private final Singleton singleton;

    private final Context contexto;

    /**
     * Constructor de la clase
     * @param context contexto donde se muestra el dialogo
     */
    public DialogoDB(Context context){
        super(context);
        this.contexto = context;
        singleton = (Singleton) context.getApplicationContext() ;
    }

    /**
     * El método {@link #ejecutarUpdate()} es para ejecutar el asyntask para actualizar
     * la base de datos.
     */
    public void ejecutarUpdate(){
        UpdateDB update = new UpdateDB();
        String urlDb = singleton.getIdPV().trim();

        update.addEventListener( event -> {
            setProgress(event.progress);

            if( event.progress == 100 ) dismiss();
        });

        update.setContext(contexto);
        update.execute(urlDb);
    }
}
