/*
 * Shows the details of one top-up transaction in a dialog without a title bar. The phone number,
 * approval code, amount, response code and available balance come from the passed transaction, and
 * the point-of-sale id comes from the Singleton. The transaction's timestamp is reformatted for
 * display. The response code is shown with the first matching description from the Singleton's
 * list of ISO messages. Only the back button stays active.
 */
package com.telvenex.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.telvenex.Adaptadores.TransaccionAdapterType;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecargaDetalleDialog extends Dialog implements INavButtons {
    Singleton singleton;
    SQLitePayallMensajesApp appMensajes;
    /**
     * This holds the response-code description. It stays empty until the loop over the ISO
     * messages finds a match.
     */
    String status = "";
    TextView idPV;
    TextView telefonoText;
    TextView fecha;
    TextView codaprobacion;
    TextView montoText;
    TextView codrespuesta;
    TextView saldoDis;
    /**
     * This keeps the response-code view's text as it was before the transaction's code replaced
     * it. It is used only to print that text.
     */
    String codigores;
    Titulo titulo;
    NavButtons nav;

    public RecargaDetalleDialog(Context context, TransaccionAdapterType transaccion) {
        super(context);
        this.appMensajes = SQLitePayallMensajesApp.getInstance(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        singleton = (Singleton) context.getApplicationContext();

        setContentView(R.layout.activity_detalle_venta);

        this.titulo = findViewById(R.id.tituloDetVentas);
        this.titulo.setText(this.appMensajes.getData("APP_RECARGA"));
        this.titulo.ocultar_menu();

        this.idPV = findViewById(R.id.posText);
        this.idPV.setText(singleton.getIdPV());

        this.telefonoText = findViewById(R.id.numText);
        this.telefonoText.setText(transaccion.getTelefono());

        // The pattern expects the transaction date as year-month-day, then hours, minutes and
        // seconds in 24-hour form.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("America/Caracas"));
        String fechaControversial = transaccion.getFecha();
        Date myDate = null;
        try{
            // If parsing fails, the ParseException is caught and myDate stays null. The raw string
            // is then shown as it is.
            myDate = sdf.parse(fechaControversial);
            System.out.println("Fecha parse: " + myDate.toString());
        }catch (ParseException ex){
            ex.printStackTrace();
        }
        // A parsed date is written back as day/month/year with the same 24-hour time.
        SimpleDateFormat newFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        // Si la fecha no se pudo interpretar se muestra tal como viene
        String finalText = myDate != null ? newFormat.format(myDate) : fechaControversial;
        this.fecha = findViewById(R.id.fechaText);
        fecha.setText(finalText);

        this.codaprobacion = findViewById(R.id.codaText);
        this.codaprobacion.setText(transaccion.getCodigoAprobacion());

        this.montoText = findViewById(R.id.montoText);
        this.montoText.setText(String.valueOf(transaccion.getMonto()));

        this.codrespuesta = findViewById(R.id.codrText);
        codigores = this.codrespuesta.getText().toString();
        // At this point status is still empty, so this first text is the code followed by four
        // spaces. It is replaced once the lookup below has run.
        this.codrespuesta.setText(transaccion.getCodigoRespuesta()+"    "+this.status);

        // Each entry's code is compared to the transaction's response code as a string. When
        // several entries match, the last one wins. With no match, status stays empty.
        for (int i = 0; i < singleton.getListaIsoMensajes().size(); i++){
            String codtemp = singleton.getListaIsoMensajes().get(i).getCodigo().toString();
            System.out.println("POSI:" +codtemp);
            if (codtemp.equals(transaccion.getCodigoRespuesta()) == true){
                status = singleton.getListaIsoMensajes().get(i).getMensaje();
            }
        }
        // The code is written again, now followed by the description found in the loop.
        this.codrespuesta.setText(transaccion.getCodigoRespuesta()+"    "+this.status);
        System.out.println(codigores);

        this.saldoDis = findViewById(R.id.valorsaldo);
        // Boxing through Double always shows a decimal part. For example, a balance of 150 is
        // shown as "150.0".
        this.saldoDis.setText((Double.valueOf(transaccion.getSaldo_disponible()).toString()));

        // The nav bar sends its button presses to this dialog's adelante, atras and home methods.
        // Next and the image are hidden, so only back acts, and it dismisses the dialog.
        this.nav = findViewById(R.id.navSelectDetalleVe);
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
