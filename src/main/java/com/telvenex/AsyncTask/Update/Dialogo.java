package com.telvenex.AsyncTask.Update;

import android.app.ProgressDialog;
import android.content.Context;

import com.telvenex.event.UpdateEvent;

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
        atualizaApp.execute("https://cdn.vendor.example/app.apk");
    }


}
