/*
 * Home-screen summary card that requests the first limit (50) recharge records for the date set
 * when the view was created. It sends that request during construction and again on each refresh.
 * The response fills the list and puts the formatted day's sales total in the title. There is no
 * paging; tapping the action bar opens MovimientosActivity for the full list.
 */
package com.telvenex.layout;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.kotlin.adapters.MovimientoAdapter;
import com.kotlin.async.MovimientosLoad;
import com.kotlin.document.Movimiento;
import com.kotlin.document.MovimientoApiResponse;
import com.kotlin.utils.EmptyDataObserver;
import com.telvenex.Actividades.MovimientosActivity;
import com.telvenex.R;
import com.telvenex.interfaces.IMovimientosLoad;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Utils;

import java.util.Date;
import java.util.List;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOUtil;

public class MovimientosHomeCardView extends CardView implements IMovimientosLoad {
    LayoutInflater mInflater;
    RecyclerView transaccionesView;
    Toolbar toolbar;
    ImageButton refreshButton;
    String idPv;
    Singleton singleton;
    /**
     * searchDate is set at construction and never reassigned here, so every refresh queries that
     * same day.
     */
    Date searchDate = new Date();
    Object parent;
    LinearLayout actionBar;
    int limit = 50;


    public MovimientosHomeCardView(Context context) {
        super(context);
        init(context);
    }

    public MovimientosHomeCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MovimientosHomeCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setParent(Object parent) {
        this.parent = parent;
    }

    private void init(Context context) {
        singleton = (Singleton) context.getApplicationContext();

        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_movimientos_panel, this, true);
        toolbar =  findViewById(R.id.transaccionesToolbar);
        transaccionesView =  findViewById(R.id.transaccionesView);

        refreshButton = findViewById(R.id.movimietosUpdateButton);
        refreshButton.setOnClickListener(v -> loadMovimientos());

        actionBar = findViewById(R.id.btnPanelMovimientos);
        actionBar.setOnClickListener(view -> {
            context.startActivity(new Intent(context, MovimientosActivity.class));
        });

        // loadMovimientos runs only after idPv has been padded, so the first request starts during
        // construction. A padding failure aborts construction with an unchecked exception.
        try {
            idPv = ISOUtil.zeropad(singleton.getIdPV(), 16);
            loadMovimientos();
        } catch (ISOException e) {
            throw new RuntimeException(e);
        }
    }

    private void loadMovimientos() {
        MovimientosLoad asyncTask = new MovimientosLoad();
        String searchDateStr = Utils.setDateFromFormat(searchDate, "yyyy-MM-dd");
        // The subtitle combines the dd-MM-yyyy date with the record limit, e.g. the date followed
        // by " últimos 50".
        setSubTitle(Utils.setDateFromFormat(searchDate, "dd-MM-yyyy")+" últimos "+limit);
        // The loading state (spinning button, dimmed list) is cleared in showMovimientos.
        refreshButton.animate().rotation(180).start();
        refreshButton.startAnimation(Utils.rotate());
        transaccionesView.setAlpha(0.3f);
        asyncTask.setParent(this);
        // The request always asks for recharges, page 1, with this card's limit.
        asyncTask.loadRecargas(idPv, searchDateStr, 1, limit);
    }

    public void showMovimientos(MovimientoApiResponse movimientoApiResponse) {
        System.out.println(movimientoApiResponse);

        // Reverses the loading state set in loadMovimientos before the new data is shown.
        refreshButton.clearAnimation();
        transaccionesView.setAlpha(1.0f);
        List<Movimiento> movimientoList = movimientoApiResponse.getMovimientos();
        View emptyView = findViewById(R.id.empty_data_parent);
        MovimientoAdapter movimientoAdapter =  new MovimientoAdapter(movimientoList);
        transaccionesView.setAdapter(movimientoAdapter);
        // getVenta is formatted through Utils.moneyFormat, and setTitle prepends the venta_dia
        // label to the result.
        setTitle(Utils.moneyFormat(movimientoApiResponse.getVenta()));
        movimientoAdapter.registerAdapterDataObserver(new EmptyDataObserver(transaccionesView, emptyView));
    }

    public void setTitle(String title) {
        // The label comes from string resources and is joined to the given text with a single
        // space.
        String labelVentaDia = getContext().getString(R.string.venta_dia);
        toolbar.setTitle(labelVentaDia+" "+title);
    }

    public void setSubTitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }
}
