/*
 * Shows the splash layout, loads stored settings and copies them into the application-wide
 * Singleton, makes sure a device identifier is set, then moves on to the next screen. onCreate
 * reads purchases and settings through the SQLite helpers. It copies connection endpoints, flags
 * and the PIN into the Singleton. It then either reuses the stored IMEI or creates one: getID on
 * large screens, getIMEINumber and getLine1Number otherwise. Finally it starts a MyTimer with a
 * 1000 ms delay and passes itself as the ICompleteTask; execute() picks the next activity and
 * finishes the splash.
 */
package com.telvenex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.telvenex.Actividades.AsignarActivity;
import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.initDatabase;
import com.telvenex.R;
import com.telvenex.db.Android.SQLite.SQLiteCompra;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.db.Android.SQLite.SQLiteTransaccion;
import com.telvenex.interfaces.ICompleteTask;

import java.io.File;

public class SplashScreenActivity extends Activity implements ICompleteTask {

    /**
     * Delay in milliseconds handed to MyTimer before execute() routes onward.
     */
    private static final long SPLASH_SCREEN_DELAY = 1000;
    Context contexto;
    SQLiteCompra compra;
    private SQLitePayallSettings settings;
    SQLiteTransaccion transaccion;
    private Singleton singleton;
    /**
     * True for large and extra-large screens: the mask isolates the size bits of screenLayout, and
     * the size constants rise in order (small, normal, large, xlarge), so >= LARGE covers both.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyTimer timer = new MyTimer();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);

        Window w = getWindow();
        // Status and navigation bar colours exist only from API 21; clearing the translucent flag
        // and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the white colours set below take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            w.setNavigationBarColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
        }
        contexto = this.getBaseContext();
        //Inicilizar Singleton
        singleton =  (Singleton)getApplicationContext();
        compra=SQLiteCompra.getInstance(this);
        compra.mostrarCompras();

        // getSettings() runs before any static field of SQLitePayallSettings is read below, and
        // every Singleton setter in this block copies from those fields.
        settings = SQLitePayallSettings.getInstance(this);
        settings.getSettings();

        transaccion = SQLiteTransaccion.getInstance(this.getBaseContext());

        singleton.setTipoApp(SQLitePayallSettings.tipoApp);
        // Any value other than 1, including 0 or an unexpected code, turns automatic deferral off.
        if(SQLitePayallSettings.diferida_automatica==1){
            singleton.setDiferidosAutomatico(1);
        }else{
            singleton.setDiferidosAutomatico(0);
        }
        singleton.setHost(SQLitePayallSettings.host_recarga1);
        singleton.setPort(SQLitePayallSettings.port_recarga1);
        singleton.setIpEnvio(SQLitePayallSettings.host_recarga2);
        singleton.setPuertoEnvio(SQLitePayallSettings.port_recarga2);
        singleton.setIdPV(SQLitePayallSettings.idPV);
        singleton.setIpasignar(SQLitePayallSettings.host_recarga3);
        singleton.setPuertoasignar(SQLitePayallSettings.port_recarga3);
        singleton.setHostControl(SQLitePayallSettings.host_control);
        singleton.setPortControl(SQLitePayallSettings.port_control);
        singleton.setHostAir(SQLitePayallSettings.host_air);
        singleton.setPortAir(SQLitePayallSettings.port_air);
        singleton.setPinSeguridad(String.valueOf(SQLitePayallSettings.pin_seguridad));
        // A null stored IMEI means no identifier has been saved yet: large-screen devices get a
        // generated "TBL" id, others read the telephony IMEI and line number; a non-null value is
        // reused as is.
        if(SQLitePayallSettings.imei==null) {
            if(isTablet(SplashScreenActivity.this)){
                getID();
            }else{
                getPhoneNumber();
            }
        }else{
            singleton.setImeiPhone(SQLitePayallSettings.imei);
            System.out.println("IMEI: "+singleton.getImeiPhone());
        }

        // The activity itself is passed as the ICompleteTask, so execute() below is the callback
        // tied to this delay.
        timer.startTimer(SPLASH_SCREEN_DELAY,this);
    }

    /**
     * The singleton takes SQLitePayallSettings.imei, which updateIMEI() sets to the stored value.
     */
    private void getPhoneNumber() {
        String imi = getIMEINumber();
        String phone = getLine1Number();
        settings.updateIMEI(imi);
        singleton.setNumeroPhone(phone);
        singleton.setImeiPhone(SQLitePayallSettings.imei);
        System.out.println("Número: "+singleton.getNumeroPhone()+ "IMEI: "+singleton.getImeiPhone());
    }

    /**
     * Returns "" when READ_PHONE_STATE is not granted; on API 26+ it uses getImei(), earlier
     * getDeviceId(). Any exception, such as a SecurityException, is printed and the value obtained
     * so far is returned.
     */
    private String getIMEINumber() {
        String result = "";
        try {
            if (ActivityCompat.checkSelfPermission(
                    this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    result = telephonyManager.getImei();
                }else{
                    result = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns "" without READ_PHONE_STATE; unlike getIMEINumber it has no try/catch, so a
     * telephony exception propagates into onCreate.
     */
    private String getLine1Number() {
        String result = "";
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                result = telephonyManager.getLine1Number();
            }else{
                result = telephonyManager.getLine1Number();
            }
        }
        return result;
    }

    @Override
    public void execute() {
        // With no idPV stored the device is marked not activated and sent to AsignarActivity;
        // otherwise it is marked activated, and whether the recargateGUI.db file exists chooses
        // between HomeActivity and initDatabase.
        if(singleton.getIdPV()==null){
            singleton.setActivado(false);
            startActivity(new Intent().setClass(SplashScreenActivity.this, AsignarActivity.class));
        }else{
            singleton.setActivado(true);
            final File database = getApplicationContext().getDatabasePath("recargateGUI.db");
            Intent intent = new Intent();
            if(database.exists()){
                intent.setClass(SplashScreenActivity.this, HomeActivity.class);
            }else{
                intent.setClass(SplashScreenActivity.this, initDatabase.class);
            }
            startActivity(intent);
        }
        // finish() runs on both paths, so pressing back on the next screen does not return to the
        // splash.
        finish();
    }
    /**
     * Builds a tablet identifier from the clock by keeping the last 13 digits, e.g. 12345678901234
     * ms becomes 2345678901234 and the id "TBL2345678901234"; the <= 0 guard forces 1 when the
     * remainder is zero. It is stored through updateIMEI, and the phone number is set to a fixed
     * run of zeros.
     */
    public void getID() {
        long time = System.currentTimeMillis();
        time %= 10000000000000L;
        if (time <= 0) time=1;
        String Id="TBL"+String.valueOf(time);
        System.out.println("Imei tablet: "+Id);
        settings.updateIMEI(Id);
        singleton.setNumeroPhone("00000000000000");
        singleton.setImeiPhone(SQLitePayallSettings.imei);
    }
}
