/*
 * Information and update screen. It shows the local APK version, the catalogue version, the
 * point-of-sale id and the call-center text, and starts VersionUtils to fetch the remote versions
 * into the public views and progress bars. The APK path runs confirmation, then onCreateDialog
 * (progress dialog and UpdateActivity), then ejecutarUpdate: the download feeds the progress
 * dialog, and on completion the local database is deleted and the screen restarted. The data path
 * asks for confirmation and opens initDatabase. Storage permissions are requested once the buttons
 * are wired.
 */
package com.telvenex.Actividades;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvenex.AsyncTask.Update.Leer;
import com.telvenex.AsyncTask.Update.UpdateApp;
import com.telvenex.AsyncTask.Update.VersionUtils;
import com.telvenex.BuildConfig;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLitePayallInfo;
import com.telvenex.db.Android.SQLite.SQLitePayallMensajesApp;
import com.telvenex.interfaces.INavButtons;
import com.telvenex.utils.NavButtons;
import com.telvenex.utils.Singleton;
import com.telvenex.utils.Titulo;

import java.io.File;

public class InfoActivity extends PayallActivity implements INavButtons {
    private SQLitePayallMensajesApp appMensajes;

    Leer leer;

    public TextView txtCallCenter;
    TextView tvIDPV;
    public TextView tvVersionDataLocal;
    public TextView tvVersionDataRemota;
    public TextView tvVersionApkRemota;
    TextView tvVersionApkLocal;

    public ProgressBar pgbVersionDataRemota;
    public ProgressBar pgbVersionApkRemota;

    public Button btnActualizarApk;
    public Button btnActualizarData;

    Context context;
    Singleton singleton;
    Titulo titulo;

    NavButtons nav;

    VersionUtils versionUtils;

    String versionApkLocal;

    /**
     * Created in onCreateDialog and updated by ejecutarUpdate's listener. It stays null until the
     * user accepts an APK update on this instance.
     */
    public ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        context       = getApplicationContext();
        singleton     = (Singleton) getApplicationContext();
        // The build's version name is shown as the local APK version. It is not read from the installed
        // package.
        versionApkLocal = BuildConfig.VERSION_NAME;

        appMensajes = SQLitePayallMensajesApp.getInstance(this);

        tvIDPV = findViewById(R.id.tvIDPV);
        txtCallCenter         = findViewById(R.id.textCallCenter);
        tvVersionDataLocal    = findViewById(R.id.tvVersionDataLocal);
        tvVersionDataRemota   = findViewById(R.id.tvVersionDataRemota);
        tvVersionApkRemota    = findViewById(R.id.tvVersionApkRemota);
        tvVersionApkLocal     = findViewById(R.id.tvVersionApkLocal);
        pgbVersionDataRemota  = findViewById(R.id.pgbVersionDataRemota);
        pgbVersionApkRemota   = findViewById(R.id.pbActualizarApkRemota);
        btnActualizarData     = findViewById(R.id.btnActualizarDataLocal);
        nav                   = findViewById(R.id.navSelecInfo);
        tvVersionApkLocal.setText(versionApkLocal);
        // The catalogue's version, also for VersionUtils' comparison, whichever screen opened this.
        singleton.setVersionGUIDB(SQLitePayallInfo.getInstance(this).getVersionDB());
        tvVersionDataLocal.setText(singleton.getVersionGUIDB());

        titulo = findViewById(R.id.tituloInfo);
        titulo.bringToFront();
        titulo.setContext(this);

        tvIDPV.setText(singleton.getIdPV());

        nav.setNav(this);
        nav.ocultar_botones();

        btnActualizarApk = findViewById(R.id.buttonUpdateApk);

        // VersionUtils receives this activity both at construction and as its execute argument.
        // Its actualizarApk and versionApk fields are read later, when the APK button is pressed.
        versionUtils = new VersionUtils(this);
        versionUtils.execute(this);

        leer = new Leer();
        leer.setContext(this);

        // The data update needs no storage, so its button is wired before the check below.
        accionActualizarData();

        // On API 23 and up, if either storage permission is missing, both are requested with code
        // 100 and onCreate returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String perms[] = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};

            for (String p : perms){
                if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    this.requestPermissions(perms,100);
                    return;
                }
            }
        }
    }
    /**
     * Wires the APK button. versionUtils.actualizarApk and versionApk are read at the moment of
     * the click, not now, so they hold whatever the version check has set by then. This must run
     * after onCreate has assigned btnActualizarApk.
     */
    public void accionActualizarApk(){
        btnActualizarApk.setOnClickListener(v -> {
            confirmarActualizar(versionUtils.actualizarApk, versionUtils.versionApk);
        });
    }

    public void accionActualizarData(){

        btnActualizarData.setOnClickListener(v -> {
            confirmarActualizarBD();
        });
    }

    /**
     * When an update is pending, asks for confirmation and continues to onCreateDialog on accept.
     * Otherwise it only shows a latest-version toast. All dialog and toast texts come from the
     * message table by key.
     */
    public void confirmarActualizar(boolean actualizarApk, String versionApk){
        System.out.println("SERVI: "+versionApk);

        if(actualizarApk) {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(appMensajes.getData("MESSAGE_APP_CONFIRMAR_ACTUALIZAR"))
                    .setMessage(appMensajes.getData("MESSAGE_APP_ACTUALIZAR_ALERT"))
                    .setPositiveButton(appMensajes.getData("MESSAGE_APP_ACEPTAR"), (dialog, whichButton) -> onCreateDialog())
                    .setNegativeButton(appMensajes.getData("MESSAGE_APP_CANCELAR"), null).show();
        }else {
            Toast.makeText(InfoActivity.this, appMensajes.getData("MESSAGE_APP_ULTIMA_VERSION"), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a determinate horizontal progress dialog running from 0 to 100, then opens
     * UpdateActivity. ejecutarUpdate reports into this same pDialog, so this method has to run
     * first.
     */
    public void onCreateDialog(){

        pDialog = new ProgressDialog(this);
        pDialog.setMessage(appMensajes.getData("MESSAGE_APP_DESCARGA"));

        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.show();
        openUpdateActivity();
    }

    public void openUpdateActivity(){
        Intent intent = new Intent(InfoActivity.this, UpdateActivity.class);
        startActivity(intent);
    }

    /**
     * Downloads the APK from the control host and mirrors the download progress into pDialog.
     * pDialog must already exist, created by onCreateDialog.
     */
    public void ejecutarUpdate(){
        UpdateApp appUpdateapk = new UpdateApp();
        appUpdateapk.addEventListener(resp -> {
            // A progress of 0 leaves the bar as it is. A progress of 100 or more both sets the bar
            // and dismisses the dialog: for example, 100 sets the bar to 100 and then closes it.
            if (resp.progress > 0) {
                pDialog.setProgress(resp.progress);
            }
            if (resp.progress >= 100) {
                // dismiss the dialog after the file was downloaded
                pDialog.dismiss();
            }
            // Completion is checked separately from progress. The database file is deleted first,
            // and then the screen is restarted so it is rebuilt without that file.
            if (resp.complete){
                clearDB();
                restartApp();
            }
        });
        appUpdateapk.setContext(this);
        appUpdateapk.execute("http://" + singleton.getHostControl() + ":" + singleton.getPortControl() + "/api/app/apk");
    }


    /**
     * Finishing first and then starting this activity's own intent replaces the current screen
     * with a fresh instance.
     */
    private void restartApp(){
        finish();
        startActivity(getIntent());
    }

    /**
     * Deletes recargateGUI.db from the app's database directory. The log reads Error both when the
     * delete fails and when the file was absent, because del stays false in either case.
     */
    private void clearDB(){
        File file = context.getDatabasePath("recargateGUI.db");
        boolean del = false;
        if(file.exists()){
            del = file.delete();
        }
        Log.e("Borrado DB", (del)? "Borrada":"Error");
    }

    /**
     * Data update path. Accepting only opens initDatabase through startApp; no download or file
     * deletion happens here.
     */
    public void confirmarActualizarBD(){

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(appMensajes.getData("MESSAGE_APP_CONFIRMAR_ACTUALIZAR"))
                .setMessage(appMensajes.getData("MESSAGE_APP_ACTUALIZAR_ALERT"))
                .setPositiveButton(appMensajes.getData("MESSAGE_APP_ACEPTAR"), (dialog, whichButton) ->{
                    startApp();
                })

                .setNegativeButton(appMensajes.getData("MESSAGE_APP_CANCELAR"),null).show();

    }

    private void startApp(){
        Intent intentInitDatabase = new Intent().setClass(this, initDatabase.class);
        startActivity(intentInitDatabase);
    }

    @Override
    public void home() {
    }

    @Override
    public void atras() {
            // Back opens a new HomeActivity instead of finishing this screen.
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
    }

    @Override
    public void adelante() {
    }
}
