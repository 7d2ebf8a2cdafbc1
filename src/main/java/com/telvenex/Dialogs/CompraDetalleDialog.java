/*
 * Shows one purchase's details in a dialog without a title bar, using the layout's title, text
 * fields and navigation bar. The purchase id, movement number, amount, date and time all come from
 * the application-wide Singleton, not from the adapter item passed to the constructor. Only the
 * back button stays active, and it closes the dialog.
 */
package com.telvenex.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.telvenex.Adaptadores.CompraAdapterType;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

public class CompraDetalleDialog extends Dialog implements INavButtons {
    NavButtons nav;
    CompraAdapterType compra;

    TextView idcompra;
    TextView movimientoText;
    TextView montoText;
    TextView fecha;
    Titulo titulo;
    public CompraDetalleDialog(Context context, CompraAdapterType compraAdapterType) {
        super(context);
        this.compra = compraAdapterType;
        // Android requires window features to be requested before any content is added, so this
        // call must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final SQLitePayallMensajesApp appMensajes =  SQLitePayallMensajesApp.getInstance(context);
        // The cast works only when the app's Application class is Singleton; any other Application
        // class throws ClassCastException here.
        Singleton singleton = (Singleton) context.getApplicationContext();

        setContentView(R.layout.activity_compra_detalle);
        this.titulo = findViewById(R.id.tituloDetCompras);
        this.titulo.setText(appMensajes.getData("MESSAGE_APP_COMPRA_DET"));
        this.titulo.ocultar_menu();
        this.idcompra = findViewById(R.id.compraDetalle_id);
        this.idcompra.setText(singleton.getIdcompra());
        this.movimientoText = findViewById(R.id.compramovimiento);
        this.movimientoText.setText(singleton.getNumMovimiento());
        this.montoText = findViewById(R.id.compramonto);
        // String.valueOf makes sure setText receives the amount as text.
        this.montoText.setText(String.valueOf(singleton.getMontoCompra()));
        // The date and the time are joined with one space, so the field reads as the date followed
        // by the time.
        String fhora = singleton.getFechaCompra() + " " +singleton.getHoraCompra();
        this.fecha = findViewById(R.id.detfechacompra);
        fecha.setText(fhora);
        this.nav = findViewById(R.id.navSelectDetalleCo);
        // The nav bar calls back into adelante, atras and home on this dialog.
        this.nav.setNav(this);
        this.nav.ocultar_siguiente();
        this.nav.ocultar_imagen();

    }

    @Override
    public void adelante() {

    }

    @Override
    public void atras() {
        this.dismiss();
    }

    @Override
    public void home() {

    }
}
