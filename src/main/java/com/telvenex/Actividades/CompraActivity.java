/*
 * Shows a purchase screen with two tabs, bank transfer and C2P, each holding its own form. The
 * selected tab decides which screen the forward action opens. A tab change lowercases the tab tag
 * into compraType and sets the toolbar title; adelante switches on that value to start
 * CompraAction or CompraC2PTask. A toolbar menu links to purchase listings, movements and the
 * operator list, and both back and home start HomeActivity.
 */
package com.telvenex.Actividades;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TabHost;

import com.telvenex.AsyncTask.CompraAction;
import com.telvenex.AsyncTask.CompraC2PTask;
import com.telvenex.R;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.layout.CompraC2PForm;
import com.telvenex.layout.CompraTransferenciaForm;
import com.telvenex.utils.Titulo;

public class CompraActivity extends PayallActivity implements INavButtons {

    TabHost tabHost;
    Toolbar toolbar;
    CompraTransferenciaForm transferenciaForm;
    CompraC2PForm           c2pForm;
    /**
     * Holds the lowercased tab tag, "transferencia" or "c2p", which must match the case labels in
     * adelante.
     */
    String compraType;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.compra_tab_activity);

        Titulo titulo = (Titulo) findViewById(R.id.compraTitulo);
        titulo.bringToFront();

        toolbar = (Toolbar) findViewById(R.id.compraActivityToolbar);
        toolbar.inflateMenu(R.menu.menu_tipo_compra);
        // Maps itemListarCompras to MovimientosCompraActivity, itemListarRecargas to
        // MovimientosActivity and itemRecargar to OperadorasActivity. Any other item falls through
        // to the activity's normal options handling.
        toolbar.setOnMenuItemClickListener((item) -> {
            switch (item.getItemId()){
                case R.id.itemListarCompras:
                    gotoCompras();
                    return true;
                case R.id.itemListarRecargas:
                    gotoMovimientos();
                    return true;
                case R.id.itemRecargar:
                    gotoRecargas();
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
            }
        });

        tabHost = (TabHost) findViewById(R.id.tabHost);
        // setup() must run before tabs are added, because this TabHost comes from a layout rather
        // than a TabActivity.
        tabHost.setup();

        // The tags "Transferencia" and "C2P" lowercase to the exact strings adelante switches on,
        // so renaming a tag breaks that link.
        TabHost.TabSpec tab1 = tabHost.newTabSpec("Transferencia");
        TabHost.TabSpec tab2 = tabHost.newTabSpec("C2P");

        tab1.setContent(R.id.compraTransferenciaForm);
        tab2.setContent(R.id.compraC2PForm);

        // Context.getDrawable(int) exists only from API 21, so the icons are set only there; below
        // it the tabs show their names alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tab2.setIndicator("C2P", getDrawable(R.drawable.ic_c2p));
            tab1.setIndicator("Transferencia", getDrawable(R.drawable.ic_bank));
        } else {
            tab2.setIndicator("C2P");
            tab1.setIndicator("Transferencia");
        }

        tabHost.addTab(tab1);
        tabHost.addTab(tab2);

        // The listener is attached after addTab has already selected the first tab, so that first
        // selection never reaches it. For this reason onCreate sets the default by hand below.
        // Without that step compraType would stay null, and the String switch in adelante would
        // throw NullPointerException.
        tabHost.setOnTabChangedListener((String tabId) -> {
            setTipoCompra(tabId.toLowerCase());
        });

        transferenciaForm = (CompraTransferenciaForm) findViewById(R.id.compraTransferenciaForm);
        transferenciaForm.setParent(this);

        c2pForm = (CompraC2PForm) findViewById(R.id.compraC2PForm);
        c2pForm.setParent(this);

        //Valor por defecto para tipo de compra
        setTipoCompra("transferencia");

    }

    private void gotoMovimientos(){
        Intent intent = new Intent(this, MovimientosActivity.class);
        startActivity(intent);
    }

    private void gotoRecargas(){
        Intent intent = new Intent(this, OperadorasActivity.class);
        startActivity(intent);
    }

    private void gotoCompras(){
        Intent intent = new Intent(this, MovimientosCompraActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        return ;
    }

    /**
     * For example, tag "C2P" becomes "c2p" and gets the C2P title. Any other value, including
     * null, gets the purchase-registration title.
     */
    private void setTipoCompra(String tipo){
        compraType = tipo;
        if("c2p".equals(compraType)){
            toolbar.setTitle(R.string.pago_c2p);
        }else{
            toolbar.setTitle(R.string.registrar_compra);
        }
    }

    @Override
    public void atras() {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }

    @Override
    public void adelante() {
        Intent intent;
        // A value that matches neither case starts nothing.
        switch (compraType){
            case "transferencia":
                intent = new Intent(this, CompraAction.class);
                startActivity(intent);
                break;
            case "c2p":
                intent = new Intent(this, CompraC2PTask.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void home() {
        Intent intent = new Intent(this,HomeActivity.class);
        startActivity(intent);
    }

}
