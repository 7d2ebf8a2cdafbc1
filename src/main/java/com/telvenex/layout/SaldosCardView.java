/*
 * Balance card with a toolbar title and a text line that callers fill through settitle and
 * setText; it loads no data itself. It offers two entry points: the purchase button opens
 * CompraActivity, and the action bar opens MovimientosCompraActivity. Both use the context passed
 * to the constructor.
 */
package com.telvenex.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenex.Actividades.CompraActivity;
import com.telvenex.Actividades.MovimientosCompraActivity;
import com.telvenex.R;

public class SaldosCardView extends CardView {
    Toolbar toolbar;
    TextView saldoTextView;
    ImageButton compraButton;
    LayoutInflater mInflater;
    LinearLayout actionBar;

    public SaldosCardView(Context context) {
        super(context);
        init(context);
    }

    public SaldosCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SaldosCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_saldo_panel, this, true);

        toolbar = findViewById(R.id.saldosToolbar);
        saldoTextView = findViewById(R.id.saldosInfo);
        compraButton = findViewById(R.id.saldoCompraButton);
        // The anonymous listener captures the init context parameter, as the lambda below does;
        // both behave the same.
        compraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CompraActivity.class));
            }
        });

        actionBar = findViewById(R.id.btnMovimientosCompra);
        actionBar.setOnClickListener(view -> {
            context.startActivity(new Intent(context, MovimientosCompraActivity.class));
        });
    }

    /**
     * Replaces the toolbar title on each call.
     */
    public void settitle(String msj) {
        toolbar.setTitle(msj);
    }

    /**
     * Shows the message as given, with no formatting applied.
     */
    public void setText(String msg) {
        saldoTextView.setText(msg);
    }
}
