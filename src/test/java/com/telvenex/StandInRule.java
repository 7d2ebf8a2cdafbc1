package com.telvenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.telvenex.Actividades.AsignarActivity;
import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.initDatabase;
import com.telvenex.AsyncTask.AsignarAction;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.stub.HttpHost;
import com.telvenex.stub.IsoHost;
import com.telvenex.stub.Ledger;
import com.telvenex.utils.Singleton;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the stand-in (ISO and HTTP sides on one Ledger) on free ports, with the server
 * addresses of the app's settings row pointed at it, and the host's part of Android: start the
 * launcher, follow the Intents the app starts, tap keypads. Nothing else of the row is written:
 * tests activate through the app's own screens (activar). The app's static database helpers
 * outlive a Robolectric test, so they are dropped before and after.
 */
public class StandInRule extends ExternalResource {

    public Ledger ledger;
    public IsoHost iso;
    public HttpHost http;
    public Singleton singleton;

    @Override
    protected void before() throws Exception {
        resetStatics();
        ledger = new Ledger(Ledger.DEFAULT_ACTIVATION_PIN);
        iso = new IsoHost(ledger, 0);
        iso.start();
        http = new HttpHost(ledger, 0);
        http.start();
        singleton = (Singleton) RuntimeEnvironment.getApplication();
        SQLitePayall.getInstance(singleton).getWritableDatabase().execSQL("UPDATE settingmachine SET"
                        + " host_recarga1 = ?, port_recarga1 = ?, host_recarga2 = ?, port_recarga2 = ?,"
                        + " host_recarga3 = ?, port_recarga3 = ?, host_control = ?, port_control = ?,"
                        + " host_air = ?, port_air = ?",
                new Object[]{"127.0.0.1", iso.getPort(), "127.0.0.1", iso.getPort(), "127.0.0.1", iso.getPort(),
                        "127.0.0.1", http.getPort(), "127.0.0.1", http.getPort()});
    }

    @Override
    protected void after() {
        http.stop();
        try {
            iso.stop();
        } catch (Exception ignored) {
        }
        resetStatics();
    }

    /**
     * Activates from the launcher as a user does: SplashScreenActivity, AsignarActivity with the
     * stand-in's activation PIN on the keypad, AsignarAction, initDatabase (the catalogue download
     * by AppDB); returns the HomeActivity reached.
     */
    public HomeActivity activar() throws InterruptedException {
        asignar(Ledger.DEFAULT_ACTIVATION_PIN);
        initDatabase.class.cast(siguiente());
        return (HomeActivity) siguiente();
    }

    /** From the launcher, types pin on AsignarActivity's keypad and accepts; returns AsignarAction. */
    public static AsignarAction asignar(String pin) throws InterruptedException {
        AsignarActivity asignar = (AsignarActivity) iniciar();
        teclear(asignar, R.id.tecladoAsignar, pin, true);
        return (AsignarAction) siguiente();
    }

    /** Starts the launcher activity of the manifest, as Android does, and returns the screen it opens. */
    public static Activity iniciar() throws InterruptedException {
        abrir(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        return siguiente();
    }

    /** Waits for the next Intent the app starts and opens its screen (created, started, resumed). */
    public static Activity siguiente() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            // The latest Intent is the screen on top; the system's own (a permission request) are left
            // to the system, and the older ones are dropped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next[0] == null && i.getComponent() != null) {
                    next[0] = i;
                }
            }
            return next[0] != null;
        });
        return abrir(next[0]);
    }

    @SuppressWarnings("unchecked")
    private static Activity abrir(Intent intent) {
        try {
            return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps digitos on the keypad (a Teclado) with that id, then its accept key if aceptar. */
    public static void teclear(Activity activity, int teclado, String digitos, boolean aceptar) {
        ViewGroup keypad = activity.findViewById(teclado);
        ViewGroup teclas = keypad.findViewById(R.id.teclado);
        List<String> letras = Arrays.asList(activity.getResources().getStringArray(R.array.array));
        for (char c : digitos.toCharArray()) {
            teclas.getChildAt(letras.indexOf(String.valueOf(c))).performClick();
        }
        if (aceptar) {
            keypad.findViewById(R.id.tecladoButtonAceptar).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (network replies and timers come on other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no reply in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** As in a new process: no database helper, and the settings statics (firstSet reads some) unset. */
    private static void resetStatics() {
        try {
            for (Field f : SQLitePayallSettings.class.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())
                        && !f.getName().equals("ipAsignar")) {
                    f.setAccessible(true);
                    f.set(null, f.getType() == int.class ? (Object) 0 : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (String name : new String[]{"SQLitePayall", "SQLitePayallUI", "SQLitePayallTest",
                "SQLitePayallMensajesApp", "SQLitePayallMensajeCodigos", "SQLitePayallIsoMensajes", "SQLitePayallInfo",
                "SQLitePayallCuentas", "SQLiteTransaccion", "SQLiteCompra"}) {
            try {
                Field f = Class.forName("com.telvenex.db.Android.SQLite." + name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
