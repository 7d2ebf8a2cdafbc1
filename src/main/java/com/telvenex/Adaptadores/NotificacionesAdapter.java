/*
 * Lists Notificacion messages in item_notificacion rows. Tapping the message opens
 * DetalleNotificacionActivity with the notification's id. Tapping the check icon creates an
 * ApiNotificaciones client and opens a confirmation dialog. Confirm then sends
 * requestNotificacionLeida for that id and replaces the row's check with a progress bar. When the
 * client reports its event, the listener calls apiNotificacionListado on the owning screen, which
 * can pass a new list to updateResults.
 */
package com.telvenex.Adaptadores;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvenex.Actividades.DetalleNotificacionActivity;
import com.telvenex.AsyncTask.ApiNotificaciones;
import com.telvenex.Notificacion;
import com.telvenex.R;
import com.telvenex.event.ApiNotificacionesEvent;
import com.telvenex.event.ApiNotificacionesEventListener;
import com.telvenex.interfaces.INotificacionesActivity;
import com.telvenex.utils.Singleton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/*
ADAPTADOR PARA LAS NOTIFICACIONES DE LOS USUARIOS
 */

public class NotificacionesAdapter extends BaseAdapter {

    private Context context;
    private List<Notificacion> items;
    /**
     * Holds the dialog that is open, and the button listeners read it through this field.
     */
    private AlertDialog theDialog;
    Singleton singleton;
    ApiNotificaciones apiClient;
    INotificacionesActivity iNotificacionesActivity;
    String idpv;

    /**
     * This constructor leaves iNotificacionesActivity and idpv null, and the check-icon flow uses
     * both of them.
     */
    public NotificacionesAdapter(Context context, List<Notificacion> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Use this constructor when rows can be marked as read: idpv goes to each ApiNotificaciones,
     * and iNotificacionesActivity receives the reload call.
     */
    public NotificacionesAdapter(Context context, List<Notificacion> items, INotificacionesActivity iNotificacionesActivity,String idpv) {
        this.iNotificacionesActivity = iNotificacionesActivity;
        this.context =context;
        this.items = items;
        this.idpv = idpv;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView messageView;
        ImageView checkView;
        ProgressBar progressBar;
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_notificacion,parent,false);
        }
        messageView = convertView.findViewById(R.id.mensajeNoti);
        checkView = convertView.findViewById(R.id.imageView8);
        progressBar = convertView.findViewById(R.id.progressBar2);
        // A recycled row may still show the progress of a row confirmed earlier.
        progressBar.setVisibility(View.GONE);
        checkView.setVisibility(View.VISIBLE);

        Notificacion notificacion = items.get(position);

        messageView.setText(notificacion.getMensaje());

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent detalle_notificacion = new Intent(context,DetalleNotificacionActivity.class);
                detalle_notificacion.putExtra("id",notificacion.getId());
                // NEW_TASK lets startActivity succeed when the context is not an Activity.
                detalle_notificacion.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(detalle_notificacion);
            }
        });

        checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap gets its own client in the shared field, which the dialog's Confirm
                // uses; rows bound meanwhile leave it alone. When the response arrives, the owning
                // screen reloads the notification list.
                apiClient = new ApiNotificaciones(idpv);
                apiClient.addEventListener(new ApiNotificacionesEventListener() {
                    @Override
                    public void eventOcurred(ApiNotificacionesEvent evt) {
                        Response response = evt.response;
                        iNotificacionesActivity.apiNotificacionListado();
                    }

                });

                // This row's own progress bar and check icon are passed so that Confirm switches
                // the views of the row that was tapped.
                dialogo_confirmacion(notificacion.getId(),progressBar,checkView);
            }
        });

        return convertView;
    }

    public void dialogo_confirmacion(String id, ProgressBar progressBar, ImageView checkView) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Marcar como leída");
        builder.setMessage("¿Desea marcar esta notificación como leída?");
        // Back and touches outside the dialog do not close it, so it closes only through one of
        // the two buttons.
        builder.setCancelable(false);

        // Listeners are attached after show, once the buttons exist. A listener set this way
        // replaces the builder's default, so the dialog stays open until dismiss is called.
        builder.setPositiveButton("Confirmar", null);

        builder.setNegativeButton("Cancelar",null);

        theDialog = builder.create();
        theDialog.setCancelable(false);
        theDialog.show();

        theDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling both buttons stops a second tap from sending the request again before
                // the dialog closes.
                theDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                theDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);

                // This uses apiClient as assigned by the check-icon tap that opened this dialog.
                apiClient.requestNotificacionLeida(id);
                theDialog.dismiss();
                progressBar.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.GONE);
            }
        });

        theDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                theDialog.dismiss();
            }
        });

        // The message view can be found only after show. setTextSize with a single float uses sp
        // units.
        TextView textView = theDialog.findViewById(android.R.id.message);
        textView.setTextSize(23);
    }

    /**
     * Replaces the list reference, and getCount and getView read the new list once
     * notifyDataSetChanged redraws the rows.
     */
    public void updateResults(ArrayList<Notificacion> updateItems) {
        items = updateItems;
        //Triggers the list update
        notifyDataSetChanged();
    }

}
