/*
 * Shows one day's movement records one page at a time, fetched through MovimientosLoad as either
 * "recargas" or "compras" depending on tipoMvto. Picking a date in the toolbar calendar, or
 * tapping refresh (which picks today), resets to page 1 and reloads. The loader calls back
 * showMovimientos, which fills the RecyclerView and recomputes totalPages from the returned count.
 * nextPage and previousPage move within 1..totalPages and reload. The footer nav bar is handed
 * this card as its parent and shows the record count and current page.
 */
package com.telvenex.layout;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.kotlin.adapters.MovimientoAdapter;
import com.kotlin.async.MovimientosLoad;
import com.kotlin.document.Movimiento;
import com.kotlin.document.MovimientoApiResponse;
import com.kotlin.utils.EmptyDataObserver;
import com.telvenex.Actividades.CompraActivity;
import com.telvenex.Actividades.OperadorasActivity;
import com.telvenex.R;
import com.telvenex.interfaces.ICardViewNav;
import com.telvenex.interfaces.IMovimientosLoad;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jpos.iso.ISOException;
import org.jpos.iso.ISOUtil;

public class MovimientosAllCardView extends CardView implements IMovimientosLoad, ICardViewNav {
    LayoutInflater mInflater;
    RecyclerView transaccionesView;
    Toolbar toolbar;
    ImageButton refreshButton;
    String idPv;
    Singleton singleton;
    DatePickerDialog calendarDialog;
    CardViewNav nav;
    Date searchDate = new Date();
    /**
     * page is 1-based; count and totalPages stay 0 until the first response arrives, so nextPage
     * does nothing before then.
     */
    int page = 1, limit=30, count = 0, totalPages = 0;
    /**
     * Only the exact strings "recargas" and "compras" send a request in loadMovimientos; any other
     * value loads nothing.
     */
    String tipoMvto = "recargas";

    public MovimientosAllCardView(Context context) {
        super(context);
        init(context);
    }

    public MovimientosAllCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MovimientosAllCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        singleton = (Singleton) context.getApplicationContext();

        mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.layout_movimientos_all, this, true);
        toolbar =  findViewById(R.id.transaccionesToolbar);
        toolbar.inflateMenu(R.menu.menu_movimientos);
        // The listener returns true for every item, so the click is consumed even for menu IDs it
        // does not handle.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.viewCalendar) {
                showCalendar();
            }
            if (item.getItemId() == R.id.itemRecargar) {
                openActivity(OperadorasActivity.class);
            }
            if (item.getItemId() == R.id.itemComprar) {
                openActivity(CompraActivity.class);
            }
            return true;
        });
        transaccionesView =  findViewById(R.id.transaccionesView);

        refreshButton = findViewById(R.id.movimietosAllUpdateButton);
        // Refresh does not just repeat the last query: it switches the date to today and goes back
        // to page 1.
        refreshButton.setOnClickListener(v -> setDate(new Date()));

        nav = findViewById(R.id.movimientosNavBar);
        nav.setParent(this);

        // The point-of-sale id is left-padded with zeros to 16 characters for the requests; an
        // ISOException is rethrown unchecked, so construction of the view fails.
        try {
            idPv = ISOUtil.zeropad(singleton.getIdPV(), 16);
        } catch (ISOException e) {
            throw new RuntimeException(e);
        }
        // The date dialog is built once here, so its initial selection is the day the view was
        // created. No load is started during construction; the first request comes from a
        // loadMovimientos call, refresh or a date pick.
        setCalendar();
    }

    public void loadMovimientos() {
        MovimientosLoad asyncTask = new MovimientosLoad();

        // The same searchDate is formatted twice: yyyy-MM-dd for the request and dd-MM-yyyy for
        // the subtitle.
        String searchDateStr = Utils.setDateFromFormat(searchDate, "yyyy-MM-dd");
        setSubTitle(Utils.setDateFromFormat(searchDate, "dd-MM-yyyy"));

        // The list is dimmed and the refresh button spins while a request is pending;
        // showMovimientos restores both.
        transaccionesView.setAlpha(0.3f);
        rotateRefreshButton(true);
        asyncTask.setParent(this);

        if ("recargas".equals(getTipoMvto())) asyncTask.loadRecargas(idPv, searchDateStr, page, limit);
        if ("compras".equals(getTipoMvto())) asyncTask.loadCompras(idPv, searchDateStr, page, limit);
    }

    public void showMovimientos(MovimientoApiResponse movimientoApiResponse) {
        // count is the total number of matching records reported by the response, not the size of
        // this page; updateNavigation derives totalPages from it.
        count = movimientoApiResponse.getCount();
        rotateRefreshButton(false);
        transaccionesView.setAlpha(1.0f);
        List<Movimiento> movimientoList = movimientoApiResponse.getMovimientos();

        View emptyView = findViewById(R.id.empty_data_parent);
        // A fresh adapter replaces the previous one on every response, and the empty-state
        // observer is attached to that new adapter.
        MovimientoAdapter movimientoAdapter =  new MovimientoAdapter(movimientoList);
        transaccionesView.setAdapter(movimientoAdapter);
        movimientoAdapter.registerAdapterDataObserver(new EmptyDataObserver(transaccionesView, emptyView));

        updateNavigation();
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setSubTitle(String subTitle) {
        toolbar.setSubtitle(subTitle);
    }

    public void nextPage() {
        if (page < totalPages) {
            page = page + 1;
            loadMovimientos();
        }
    }

    public void previousPage() {
        if (page > 1) {
            page = page - 1;
            loadMovimientos();
        }
    }

    private void updateNavigation() {
        // The cast to double keeps the division from truncating, and ceil rounds up: count 61,
        // limit 30 gives 2.03, so 3 pages. With count 0 there are 0 pages and the footer reads "0
        // registros, Pagina: 1/0".
        double pagesNum = (double) count / limit;
        totalPages = (int) Math.ceil(pagesNum);
        nav.setMovimientosFooterText(count+" registros, Pagina: "+page+"/"+totalPages);
    }

    private void rotateRefreshButton(boolean b) {
        if (b) {
            // animate() leaves the button rotated to 180 degrees, so later calls produce no
            // further turn; the spin comes from the Animation returned by Utils.rotate, which
            // clearAnimation stops.
            refreshButton.animate().rotation(180).start();
            refreshButton.startAnimation(Utils.rotate());
        } else {
            refreshButton.clearAnimation();
        }
    }

    private void setDate(Date date) {
        searchDate = date;
        // The page resets because the page count of the previous day no longer applies.
        page = 1;
        loadMovimientos();
    }

    public String getTipoMvto() {
        return tipoMvto;
    }

    /**
     * Changing the kind does not reload; it takes effect on the next loadMovimientos call.
     */
    public void setTipoMvto(String tipoMvto) {
        this.tipoMvto = tipoMvto;
    }

    private void setCalendar() {
        final Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // DatePickerDialog reports a 0-based month, which is the same convention Calendar.set
        // uses; myCal keeps the current time of day.
        DatePickerDialog.OnDateSetListener onDateSetListener = (view1, year, month, dayOfMonth) -> {
            Calendar myCal = Calendar.getInstance();
            myCal.set(year, month, dayOfMonth);
            setDate(myCal.getTime());
        };
        calendarDialog = new DatePickerDialog(getContext(), onDateSetListener, y, m, d);
    }

    private void showCalendar() {
        calendarDialog.show();
    }

    private void openActivity(Class<?> classRef) {
        getContext().startActivity( new Intent(getContext(), classRef));
    }
}
