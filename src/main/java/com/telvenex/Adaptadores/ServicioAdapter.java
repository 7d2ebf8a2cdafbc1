/*
 * Shows each Servicio of the given list as one row holding only its image, the bitmap from
 * getImage(); list indices serve as positions and as item ids.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvenex.R;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;

import java.util.List;

public class ServicioAdapter extends BaseAdapter {

    private Context context;
    private List<Servicio> servicios;
    boolean band = false;

    private SQLitePayallTest test;

    /**
     * The list is stored as passed, so later changes to it show once the adapter's data is
     * refreshed.
     */
    public ServicioAdapter(Context context, List<Servicio> servicios){
        this.context = context;
        this.servicios = servicios;
    }

    @Override
    public int getCount() {
        return servicios.size();
    }

    @Override
    public Object getItem(int position) {
        return servicios.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the list order rather than the service.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Servicio servicio = servicios.get(position);
        test = SQLitePayallTest.getInstance(context);

        // A recycled row is reused; only a missing one is inflated, against parent but not
        // attached, as the list attaches it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.servicio_item_layout, parent, false);
        }

        // The bitmap is set on every call, so a recycled row never keeps the previous service's
        // image.
        ImageView image = convertView.findViewById(R.id.imageServicio);
        image.setImageBitmap(servicio.getImage());

        return convertView;
    }
}
