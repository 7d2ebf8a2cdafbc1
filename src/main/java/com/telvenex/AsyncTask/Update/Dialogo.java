package com.telvenex.AsyncTask.Update;

import android.app.ProgressDialog;
import android.content.Context;

import com.telvenex.event.UpdateEvent;
import com.telvenex.utils.Singleton;

/**
 *
 * Clase para descargar apk a partir de la url (se ejecutara un dialogo para cada actualizacion de
 * las versions existentes)
 */
public class Dialogo extends ProgressDialog {
    public Dialogo(Context context) {
        super(context);
    }

    /**
     * Método que se encarga de ejecutar el Async Task de actualizar
     */
    public void ejecutarUpdate() {
        UpdateApp atualizaApp = new UpdateApp();
        atualizaApp.addEventListener(
                (UpdateEvent ev) -> {
                    setProgress(ev.progress);
                    if(ev.progress >= 100) dismiss();
                });
        Singleton singleton = (Singleton) getContext().getApplicationContext();
        atualizaApp.execute("http://" + singleton.getHostControl() + ":" + singleton.getPortControl() + "/api/app/apk");
    }


}
