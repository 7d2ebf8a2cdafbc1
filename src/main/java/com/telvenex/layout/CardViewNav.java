/*
 * Footer view for paging through a list. It inflates its own layout, forwards taps on its backward
 * and forward buttons to the ICardViewNav owner, and shows a footer text that the owner supplies.
 * Call setParent before either button is tapped, because the click handlers call the owner without
 * a null check.
 */
package com.telvenex.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.interfaces.ICardViewNav;

public class CardViewNav extends LinearLayout {
    LayoutInflater mInflater;
    ImageButton backwardButton;
    ImageButton forwardButton;
    TextView movimientosFooterText;
    ICardViewNav parent;

    public void setParent(ICardViewNav parent) {
        this.parent = parent;
    }

    public CardViewNav(Context context) {
        super(context);
        init();
    }

    public CardViewNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardViewNav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor ends here, so the layout is inflated and both listeners are wired however
     * the view is created.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.layout_cardview_nav, this, true);
        backwardButton = findViewById(R.id.movimientosBackward);
        backwardButton.setOnClickListener(view -> {
            this.parent.previousPage();
        });
        forwardButton = findViewById(R.id.movimientosForward);
        forwardButton.setOnClickListener(view -> this.parent.nextPage());
        movimientosFooterText = findViewById(R.id.movimientosFooterText);
    }

    public void setMovimientosFooterText(String movimientosFooterText) {
        this.movimientosFooterText.setText(movimientosFooterText);
    }
}
