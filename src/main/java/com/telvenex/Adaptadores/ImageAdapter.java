/*
 * Shows the bitmaps of a list of ItemFavoritos, one view per item, in the servicio_item_layout
 * layout. getCount follows that list, and getView sets each view's image from getImage with
 * center-crop scaling. getItem returns null and getItemId returns 0 for every position, so the
 * adapter gives out items only as views.
 */
package com.telvenex.Adaptadores;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.telvenex.ItemFavoritos;
import com.telvenex.R;
import com.telvenex.db.Android.Document.Servicio;
import com.telvenex.db.Android.SQLite.SQLitePayallTest;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<ItemFavoritos> mTituloIds;
    private Bitmap[] mThumbIds;
    private List<Servicio> items;
    private View convertView;
    private ViewGroup parent;
    private int position;

    private int x,y,p;
    private SQLitePayallTest test;


    /**
     * p is the padding in pixels on every side of each newly inflated view.
     */
    public ImageAdapter(Context c, ArrayList<ItemFavoritos> mTituloIds, int x, int y, int p) {
        mContext = c;
        this.x = x;
        this.y = y;
        this.p = p;
        this.mTituloIds = mTituloIds;
    }

    public int getCount() {
        return mTituloIds.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    // inflate a favourite item and show its image
    public View getView(int position, View convertView, ViewGroup parent) {
        test = SQLitePayallTest.getInstance(mContext);

        if (convertView == null) {
            View view;
            LayoutInflater layoutInflater;
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.servicio_item_layout, parent, false);
            // if it's not recycled, initialize some attributes

            convertView = view;

            // Padding is set only when a view is inflated, and a recycled view keeps it, which is
            // correct because p is the same for the whole adapter.
            convertView.setPadding(p, p, p, p);
        }
        System.out.println("LOG#fav");

        ImageView img = convertView.findViewById(R.id.imageServicio);
        // Center-crop fills the view and trims the edges of the bitmap that do not fit its aspect
        // ratio.
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The position indexes mTituloIds directly, so it must be below getCount.
        img.setImageBitmap(mTituloIds.get(position).getImage());
        return convertView;
    }

}
