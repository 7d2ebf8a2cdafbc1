/*
 * Turns a list of OpcionesMenu into menu rows, each with an icon resource from getImage and a
 * title from getTitle, and uses the position as each row's id. getView leaves the most recently
 * bound icon and title views in fields. The getters and setters work on those fields, so they
 * refer to whichever row was drawn last, not to a particular position.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.db.Android.Document.OpcionesMenu;

import java.util.ArrayList;
import java.util.List;

/*
ADPATADOR PARA LAS OPCIONES DEL MENU
 */

public class MenuItemAdapter extends BaseAdapter {

    private Context context;
    private List<OpcionesMenu> items;

    private ImageView ivItem;
    private TextView tvTitle;

    public MenuItemAdapter(Context context, ArrayList<OpcionesMenu> items) {
        this.context = context;
        // The caller's list is held by reference, so changes to it appear only after
        // notifyDataSetChanged.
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
        // Ids are positions, so they change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //if this is the first time the item is being drawn…
        if (convertView == null) {
            //inflate the view for a single row
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.menu_item,parent,false);
        }
        //handle the text view and the image view
        ivItem = convertView.findViewById(R.id.menuItemIcon);
        tvTitle = convertView.findViewById(R.id.menuItemText);
        // getImage must return a drawable resource id, which setImageResource loads.
        ivItem.setImageResource(items.get(position).getImage());
        tvTitle.setText( items.get(position).getTitle());
        //return the view ready for display
        return convertView;
    }

    /**
     * Returns null until the first getView call.
     */
    public ImageView getIvItem() {
        return ivItem;
    }

    /**
     * The next getView call overwrites whatever is set here.
     */
    public void setIvItem(ImageView ivItem) {
        this.ivItem = ivItem;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }
}
