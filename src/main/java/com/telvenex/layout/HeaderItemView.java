/*
 * Header row view that inflates its own layout holding a title text and an image button. Callers
 * set the title with setTitulo and show or hide the button through buttonVisibility.
 */
package com.telvenex.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvenex.R;

public class HeaderItemView extends RelativeLayout {
    LayoutInflater mInflater;
    TextView textView;
    ImageView button;

    public HeaderItemView(Context context) {
        super(context);
        init(context);
    }

    public HeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_headeritem_view, this, true);
        textView = findViewById(R.id.headerViewText);
        button = findViewById(R.id.headerViewButton);
    }

    public void setTitulo(String titulo) {
        this.textView.setText(titulo);
    }

    /**
     * Takes one of the View visibility constants (VISIBLE, INVISIBLE or GONE) and applies it to
     * the image only.
     */
    public void buttonVisibility(int visibility){
        this.button.setVisibility(visibility);
    }
}
