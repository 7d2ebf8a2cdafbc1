/*
 * Title bar view that inflates the `titulo` layout, fills a side-drawer list with nine menu
 * options and turns each option tap into an activity launch through menu_item_click. The menu
 * button toggles the drawer through iniciarMenu, and the drawer listener resets the same isVisible
 * flag when the drawer closes by any means. The same view also runs the app-update and
 * database-update flows: a confirmation dialog leads to a horizontal progress dialog that starts
 * the download. Those dialogs and leerEjecutar use the contexto field, so setContext (or a prior
 * menu tap) must happen before they are called.
 */
package com.telvenex.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenex.Actividades.CambiarPinActivity;
import com.telvenex.Actividades.CompraActivity;
import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.InfoActivity;
import com.telvenex.Actividades.MovimientosActivity;
import com.telvenex.Actividades.MovimientosCompraActivity;
import com.telvenex.Actividades.NotificacionesActivity;
import com.telvenex.Actividades.OperadorasActivity;
import com.telvenex.Actividades.ReclamoActivity;
import com.telvenex.Adaptadores.MenuItemAdapter;
import com.telvenex.AsyncTask.DBUpdate.DialogoDB;
import com.telvenex.AsyncTask.SaldoGlobalView;
import com.telvenex.AsyncTask.Update.Dialogo;
import com.telvenex.AsyncTask.Update.Leer;
import com.telvenex.R;
import com.telvenex.db.Android.Document.OpcionesMenu;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.forms.FormSettingsGeneral;

import java.util.ArrayList;

/**
 * Title bar with a home button and a side drawer menu.
 */
public class Titulo extends RelativeLayout{
    /**
     * Set by setContext and overwritten by menu_item_click with the view's own context; the update
     * dialogs, leerEjecutar and AppExit all read it, so it is null until one of those two has run.
     */
    Context contexto;
    ListView menuLista;
    ImageButton menuButton;
    ImageButton homeButton;

    ArrayList<String> parentItems = new ArrayList<String>();
    DrawerLayout drawer = null;
    /**
     * Entry order is the list position shown in the drawer, which onItemClick uses to find the
     * tapped option.
     */
    ArrayList<OpcionesMenu> listaMenu = new ArrayList<OpcionesMenu>();
    public  Dialogo pDialog;
    public DialogoDB pDialogDB;
    Leer leer=new Leer();
    /**
     * True only between an opening call to iniciarMenu and the next close, whether that close
     * comes from iniciarMenu or from onDrawerClosed.
     */
    private boolean isVisible=false;
    LayoutInflater mInflater;
    SQLitePayallMensajesApp appMensajes;

    /**
     * Every constructor sets mInflater and appMensajes before init(), because init inflates with
     * the first and reads menu labels from the second.
     */
    public Titulo(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        appMensajes = SQLitePayallMensajesApp.getInstance(context);
        init();

    }

    public Titulo(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        appMensajes = SQLitePayallMensajesApp.getInstance(context);
        init();

    }

    public Titulo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        appMensajes = SQLitePayallMensajesApp.getInstance(context);
        init();
    }

    public void setContext(Context contexto){
        this.contexto = contexto;

    }

    /**
     * Inflating with attachToRoot true makes the layout's children part of this view, so the
     * findViewById calls below resolve on this. listaMenu is not cleared here, so each further
     * call appends nine more entries.
     */
    public void init(){
        mInflater.inflate(R.layout.titulo, this, true);

        parentItems.clear();

        // The first argument is the id that menu_item_click switches on; labels come from
        // appMensajes keys, string resources, or a literal.
        listaMenu.add(new OpcionesMenu("compra", R.drawable.ic_add_shopping_cart_black_24dp,appMensajes.getData("APP_REALIZAR_COMPRAS")));
        listaMenu.add(new OpcionesMenu("compras", R.drawable.ic_view_list,getResources().getString(R.string.ver_todos_compras)));
        listaMenu.add(new OpcionesMenu("recarga", R.drawable.ic_recarga,getResources().getString(R.string.menu_recargar)));
        listaMenu.add(new OpcionesMenu("recargas", R.drawable.ic_view_list,getResources().getString(R.string.ver_todos_movimientos)));
        listaMenu.add(new OpcionesMenu("sugerencia", R.drawable.ic_feedback_black_24dp, "Sugerencia"));
        listaMenu.add(new OpcionesMenu("configuracion", R.drawable.ic_settings_black_24dp,appMensajes.getData("APP_CONFIGURACION")));
        listaMenu.add(new OpcionesMenu("info", R.drawable.ic_info_outline_black_24dp,appMensajes.getData("APP_INFORMACION")));
        listaMenu.add(new OpcionesMenu("seguridad", R.drawable.ic_lock_black_24dp,appMensajes.getData("APP_SEGURIDAD")));
        listaMenu.add(new OpcionesMenu("salir", R.drawable.ic_highlight_off_black_24dp,appMensajes.getData("APP_SALIR")));


        MenuItemAdapter adapter = new MenuItemAdapter(getContext(),listaMenu);

        menuLista = (ListView)findViewById(R.id.menuLista);

        menuLista.setAdapter(adapter);
        menuLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position indexes listaMenu directly because the adapter was built from that same
                // list.
                final OpcionesMenu op = listaMenu.get(position);
                menu_item_click(op.getId());
            }
        });

        menuButton = (ImageButton) findViewById(R.id.tituloMenuButton);

        menuButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                iniciarMenu();
            }
        });

        homeButton = (ImageButton) findViewById(R.id.tituloSettingsButton);

        homeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Always opens HomeActivity, whatever icon setHomeButtonImage has put on the
                // button.
                getContext().startActivity(new Intent(getContext(), HomeActivity.class));
            }
        });

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        // Hidden at start; only iniciarMenu makes it visible, and onDrawerClosed hides it again.
        drawer.setVisibility(GONE);
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
                System.out.println("Abierto");
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                System.out.println("Cerrado");
                // Closed by a swipe or a tap outside too, so the next menu tap opens it again.
                isVisible=false;
                drawer.setVisibility(GONE);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset)
            {
            }

            @Override
            public void onDrawerStateChanged(int newState)
            {
            }
        });

        // Moves this view to the top of its parent's z-order so the bar and the drawer draw above
        // sibling views.
        bringToFront();
    }

    public void setText(String str){
        ((TextView)findViewById(R.id.tituloText)).setText(str);
    }

    public void ocultarHomeButton(){
        homeButton.setVisibility(GONE);
    }

    /**
     * Any other value, for example "x", falls to the notifications icon; a null tipo throws
     * NullPointerException at the string switch.
     */
    public void setHomeButtonImage(String tipo){

        int imagen=0;
        switch (tipo){
            case "home":
                imagen=R.drawable.ic_home;
                break;
            case "info":
                imagen=R.drawable.ic_info_outline_black_24dp;
                break;
            case "settings":
                imagen=R.drawable.ic_settings_black_24dp;
                break;
            default:
                imagen=R.drawable.ic_notifications;
                break;
        }

        this.homeButton.setImageResource(imagen);
    }

    /**
     * Toggles the drawer. On the first call isVisible is false, so the drawer is made visible and
     * opened from START. On the next call it closes menuDrawer, and onDrawerClosed then sets the
     * drawer to GONE. Returns the same drawer instance each time.
     */
    public DrawerLayout iniciarMenu(){
        menuLista = (ListView)findViewById(R.id.menuLista);
        RelativeLayout menuDrawer= (RelativeLayout)findViewById(R.id.menuDrawer);
        if (isVisible){
            isVisible=false;
            drawer.closeDrawer(menuDrawer);
        } else {

            isVisible=true;
            drawer.setVisibility(VISIBLE);
            drawer.openDrawer(Gravity.START);
        }
        return drawer;
    }



    /**
     * The version is only printed. With an update available, "Si" opens the progress dialog that
     * starts the download; otherwise only a toast is shown. It needs contexto to be set.
     */
    public void confirmarActualizar(boolean hayActualizacion, String version){
        System.out.println("SERVI: "+version);
        if (hayActualizacion){
            new AlertDialog.Builder(contexto)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Confirmar actualizar")
                    .setMessage("Desea actualizar su aplicación?")
                    .setPositiveButton("Si", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onCreateDialog();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        } else {
            Toast.makeText(contexto,"Ya tiene la última versión",Toast.LENGTH_LONG ).show();
        }

    }

    /**
     * The network check runs only after the user taps "Si". A null active network, or one that is
     * not connected, shows mensajeConexion instead of starting the database download.
     */
    public void confirmarActualizarBD(){
        new AlertDialog.Builder(contexto)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Confirmar actualizar")
            .setMessage("Desea actualizar su aplicación?")
            .setPositiveButton("Si", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ConnectivityManager connMgr = (ConnectivityManager)
                            contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
                    if (networkInfo != null && networkInfo.isConnected()) {
                        onCreateDialogDB();
                    } else {
                        mensajeConexion();
                    }
                }
            })
            .setNegativeButton("No", null)
            .show();
    }

    public void mensajeConexion(){
        new AlertDialog.Builder(contexto)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Mensaje de Red")
                .setMessage("Conexión de red no disponible")
                .setPositiveButton("Ok", null)
                .show();
    }
    /**
     * The single Leer instance created with this Titulo gets the application context and then runs
     * with this view as its argument.
     */
    public void leerEjecutar(){
        leer.setContext(contexto.getApplicationContext());
        leer.execute(this);

    }

    /**
     * Only asks for confirmation; the network check and database download follow from
     * confirmarActualizarBD.
     */
    public void leerEjecutarDB(){
        confirmarActualizarBD();
    }

    /**
     * contexto is replaced by the view's own context, so launches work even without setContext.
     * "notificaciones" and "saldo" are not in listaMenu and are reached only by direct calls.
     * "salir" has no break, so after AppExit it reaches default and nothing else starts. Any
     * unknown id starts nothing.
     */
    public void menu_item_click(String opcion){
        contexto=this.getContext();
        Intent intent;
        switch (opcion){
            case "compra":
                intent=new Intent(contexto,CompraActivity.class);
                break;
            case "compras":
                intent=new Intent(contexto,MovimientosCompraActivity.class);

                break;
            case "recarga":
                intent=new Intent(contexto,OperadorasActivity.class);
                break;
            case "recargas":
                intent=new Intent(contexto,MovimientosActivity.class);
                break;
            case "sugerencia":
                intent=new Intent(contexto, ReclamoActivity.class);
                break;
            case "configuracion":
                intent=new Intent(contexto, FormSettingsGeneral.class);
                break;
            case "seguridad":
                intent=new Intent(contexto, CambiarPinActivity.class);
                break;
            case "info":
                intent=new Intent(contexto, InfoActivity.class);
                break;
            case "notificaciones":
                intent=new Intent(contexto, NotificacionesActivity.class);
                break;
            case "saldo":
                intent=new Intent(contexto, SaldoGlobalView.class);
                break;
            case "salir":
                AppExit();
            default:
                intent=null;

                break;
        }
        if(intent!=null)
            contexto.startActivity(intent);
    }

    /**
     * Starts SplashScreenActivity, then sends a home-screen intent with FLAG_ACTIVITY_NEW_TASK, so
     * the launcher comes to the front after the splash is queued.
     */
    public void AppExit() {
        Intent intent = new Intent(contexto, SplashScreenActivity.class);
        contexto.startActivity(intent);

        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contexto.startActivity(startMain);
    }

    public void ocultar_menu(){
        menuButton.setVisibility(INVISIBLE);
    }

    /**
     * Builds a horizontal progress dialog with a 0–100 range, shows it before ejecutarUpdate
     * starts the work, and keeps it in pDialog as well as returning it.
     */
    public ProgressDialog onCreateDialog(){

        pDialog=new Dialogo(contexto);
        pDialog.setMessage("Downloading file. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.show();
        pDialog.ejecutarUpdate();
        return pDialog;

    }

    /**
     * Same as onCreateDialog, except setCancelable(false) stops the back key from dismissing the
     * dialog during the database update.
     */
    public ProgressDialog onCreateDialogDB(){

        pDialogDB=new DialogoDB(contexto);
        pDialogDB.setMessage("Downloading file. Please wait...");
        pDialogDB.setIndeterminate(false);
        pDialogDB.setMax(100);
        pDialogDB.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialogDB.setCancelable(false);
        pDialogDB.show();
        pDialogDB.ejecutarUpdate();
        return pDialogDB;

    }

    public ImageButton getHomeButton() {
        return homeButton;
    }

    /**
     * Replaces only the reference. The click listener set in init stays on the original button,
     * while ocultarHomeButton and setHomeButtonImage then act on the new one.
     */
    public void setHomeButton(ImageButton homeButton) {
        this.homeButton = homeButton;
    }


}
