package com.telvenex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.stub.HttpHost;
import com.telvenex.stub.IsoHost;
import com.telvenex.stub.Ledger;
import com.telvenex.utils.Singleton;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: the stand-in (ISO and HTTP sides on one Ledger) on free ports, with the settings
 * row of the app pointed at it and loaded into the Singleton as the app loads it. The app's
 * static database helpers outlive a Robolectric test, so they are dropped before and after.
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
                        + " host_recarga3 = ?, port_recarga3 = ?, host_control = ?, port_control = ?,"
                        + " host_air = ?, port_air = ?, idPV = ?, pin_seguridad = ?",
                new Object[]{"127.0.0.1", iso.getPort(), "127.0.0.1", http.getPort(), "127.0.0.1", http.getPort(),
                        Ledger.DEFAULT_ID_PV, Ledger.DEFAULT_PIN});
        singleton.initSettings();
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

    /** Runs the main looper until done holds (network replies arrive on other threads). */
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

    private static void resetStatics() {
        for (String name : new String[]{"SQLitePayall", "SQLitePayallSettings", "SQLitePayallUI", "SQLitePayallTest",
                "SQLitePayallMensajesApp", "SQLitePayallMensajeCodigos", "SQLitePayallIsoMensajes", "SQLitePayallInfo",
                "SQLitePayallCuentas", "SQLiteTransaccion", "SQLiteCompra"}) {
            try {
                java.lang.reflect.Field f = Class.forName("com.telvenex.db.Android.SQLite." + name).getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
