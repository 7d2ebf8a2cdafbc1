/*
 * RelativeLayout that inflates the list_item layout into itself and shows an Item's bitmap in its
 * ImageView. Nothing is displayed until setImage is called.
 */
package com.telvenex.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telvenex.Item;
import com.telvenex.R;

public class OperadoraLayout extends RelativeLayout {
    LayoutInflater mInflater;
    ImageView itemImage;

    public OperadoraLayout(Context context) {
        super(context);
        init(context);
    }

    public OperadoraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OperadoraLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.list_item, this, true);
        itemImage =  findViewById(R.id.ivItem);
    }

    /**
     * The bitmap is taken straight from item.getImage(); a null item throws a NullPointerException
     * here.
     */
    public void setImage(Item item) {
        itemImage.setImageBitmap(item.getImage());
    }
}
