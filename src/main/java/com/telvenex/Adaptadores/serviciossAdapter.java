/*
 * Adapts a list of Item to a grid of images. getCount and getItem read the list directly, and the
 * item id is the position. getView reuses a recycled row when one is given and sets its bitmap on
 * every call.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvenex.Item;
import com.telvenex.R;

import java.util.List;

/**
 * Operator grid of the Home and Operadoras screens: one image per Item, in the list's order, so a
 * tapped position indexes the same list.
 */
public class serviciossAdapter extends BaseAdapter {

    private Context context;
    private List<Item> items;

    public serviciossAdapter(Context context, List<Item> items){
        this.context = context;
        this.items = items;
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
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.servicio_item_layout, parent, false);
        }

        ImageView image = convertView.findViewById(R.id.imageServicio);
        // Set on every bind, so a reused row never shows the previous item's image.
        image.setImageBitmap(items.get(position).getImage());

        return convertView;
    }
}
