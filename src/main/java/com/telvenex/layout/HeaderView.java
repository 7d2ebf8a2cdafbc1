/*
 * Header bar with back and home buttons. It inflates its own layout and forwards taps to the
 * INavButtons owner: back calls atras and home calls home. Call setParent before a tap, because
 * the handlers call the owner without a null check. ocultarBotones hides both buttons.
 */
package com.telvenex.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.telvenex.R;
import com.telvenex.interfaces.INavButtons;

public class HeaderView extends RelativeLayout {
    LayoutInflater mInflater;
    ImageButton headerViewButtonBack;
    ImageButton headerViewButtonHome;
    INavButtons parent;

    public void setParent(INavButtons parent) {
        this.parent = parent;
    }

    public HeaderView(Context context) {
        super(context);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_header_view, this, true);
        headerViewButtonBack = findViewById(R.id.headerViewButtonBack);
        headerViewButtonHome = findViewById(R.id.headerViewButtonHome);
        headerViewButtonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.atras();
            }
        });
        headerViewButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parent.home();
            }
        });
    }

    public void ocultarBotones(){
        // GONE rather than INVISIBLE, so the hidden buttons also give up their space in the
        // layout. Nothing in this class shows them again.
        headerViewButtonBack.setVisibility(GONE);
        headerViewButtonHome.setVisibility(GONE);
    }
}
