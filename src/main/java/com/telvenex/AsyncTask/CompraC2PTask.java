/*
 * Shows a waiting screen while the C2P purchase is sent, then shows how it ended. onCreate puts
 * the processing text in the title and hides the footer and result text behind the progress bar.
 * It then starts the call, passing this activity both as the context and as the ICompraComplete
 * that receives the reply. compraComplete builds one text from the stored success or failure
 * message plus the server's message, puts it in both title and body, records the outcome in the
 * Singleton's estatusCompra and swaps the progress bar for the footer. Of the footer's buttons
 * only atras acts.
 */
package com.telvenex.AsyncTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kotlin.async.ApiClient;
import com.telvenex.Actividades.CompraActivity;
import com.telvenex.Actividades.PayallActivity;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.document.CompraApiResponse;
import com.telvenex.interfaces.ICompraComplete;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

/**
 * The C2P purchase that CompraC2PForm left in the Singleton, sent to the operator's REST API
 * (ApiClient.compraC2P); a progress bar while it runs, then the result in title and message, as
 * CompraAction shows the transfer. atras returns to CompraActivity.
 */
public class CompraC2PTask extends PayallActivity implements INavButtons, ICompraComplete {

    private Singleton singleton;
    private SQLitePayallMensajesApp appMensajes;
    NavButtons nav;
    Titulo titulo;
    ProgressBar progressBar;
    TextView message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compra_action);
        singleton = (Singleton) getApplicationContext();
        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        titulo = (Titulo) findViewById(R.id.header);
        titulo.setText(appMensajes.getData("MESSAGE_APP_COMPRA_PROCESANDO"));
        titulo.ocultar_menu();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        message = (TextView) findViewById(R.id.tvResult);

        nav = (NavButtons) findViewById(R.id.navFooter);
        nav.setNav(this);
        nav.ocultar_siguiente();

        // Until compraComplete runs, the footer stays invisible, so its back button cannot be
        // pressed while the request is pending.
        progressBar.setVisibility(View.VISIBLE);
        nav.setVisibility(View.INVISIBLE);
        message.setVisibility(View.INVISIBLE);

        // Nothing here waits for the reply; the screen changes only when compraComplete is called
        // back.
        ApiClient.compraC2P(this, this);
    }

    /**
     * The server's message, when it gives one (the reference, or why it refused), follows the
     * result's text.
     */
    @Override
    public void compraComplete(CompraApiResponse response) {
        String tempMessage;
        if (response.getSuccess()) {
            tempMessage = appMensajes.getData("MESSAGE_APP_COMPRA_EXITOSA");
            singleton.setEstatusCompra("Exitosa");
        } else {
            tempMessage = appMensajes.getData("MESSAGE_APP_COMPRA_FALLIDA");
            // Any reply without success counts as failed, and getEstatusCompra returns this word
            // afterwards.
            singleton.setEstatusCompra("Fallida");
        }
        // A null message leaves the stored text alone; otherwise it is appended after a space,
        // e.g. a refused reply with message X shows the failure text followed by " X".
        if (response.getMessage() != null) {
            tempMessage = tempMessage + " " + response.getMessage();
        }
        titulo.setText(tempMessage);
        message.setText(tempMessage);
        progressBar.setVisibility(View.INVISIBLE);
        nav.setVisibility(View.VISIBLE);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void atras() {
        // Opens a new CompraActivity without finishing this one.
        startActivity(new Intent(this, CompraActivity.class));
    }

    @Override
    public void adelante() {
    }

    @Override
    public void home() {
    }
}
