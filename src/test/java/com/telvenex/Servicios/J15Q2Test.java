/*
 * Checks that a sale made while the ISO host takes requests but never answers keeps status D, is
 * sent again once per five-minute interval by Q2, and reaches status C once a real host is back on
 * the same port. callar stands in that port and counts each whole request it reads. Q2 runs
 * through Robolectric's service controller and the main looper's clock, and esperarTareas drains
 * the serial AsyncTask queue before each count is read.
 */
package com.telvenex.Servicios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;

import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.RecargaDiferida;
import com.telvenex.J10Pasos;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.stub.IsoHost;
import com.telvenex.stub.Ledger;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** J15: Q2 re-sends the deferred sales to the re-send host every interval and records the answer. */
@RunWith(RobolectricTestRunner.class)
public class J15Q2Test {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aSaleDeferredWhileTheHostIsMuteIsResentEveryIntervalUntilItIsBack() throws Exception {
        HomeActivity home = standIn.activar();
        int port = standIn.iso.getPort();
        // The port is read before stopping so the silent listener can take the port the settings
        // row already points at.
        standIn.iso.stop();
        AtomicInteger leidas = new AtomicInteger();
        ServerSocket mudo = reabrir(() -> new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        // accept blocks, so this runs on its own thread; leidas counts each complete request, that
        // is each send attempt.
        new Thread(() -> callar(mudo, leidas)).start();
        Activity diferida = J10Pasos.vender(home, Ledger.DEFAULT_PIN);
        assertEquals(RecargaDiferida.class, diferida.getClass());
        assertEquals("D", status());

        // Q2 is started by the sale's operators screen and again by the next visit to it; it
        // still tries once an interval (5 minutes) while the host is mute.
        diferida.findViewById(R.id.navButtonAceptar).performClick();
        StandInRule.siguiente().findViewById(R.id.destacadosHeaderView).performClick();
        StandInRule.siguiente();
        // Both Intents Q2 was started with go to one service instance, with start ids 1 and 2, as
        // two starts of a running service do.
        ServiceController<Q2> q2 = Robolectric.buildService(Q2.class, siguienteServicio()).create().startCommand(0, 1);
        q2.withIntent(siguienteServicio()).startCommand(0, 2);
        esperarTareas();
        // This is the baseline after the first attempts; moving the looper clock 5 minutes must
        // add exactly one, e.g. 2 reads become 3, though Q2 was started twice.
        int intentos = leidas.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        esperarTareas();
        assertEquals(intentos + 1, leidas.get());
        assertEquals("D", status());

        mudo.close();
        // A real IsoHost on the same port and ledger, so the resent sale is booked in
        // standIn.ledger; assigning it to standIn.iso lets the rule's after stop it.
        standIn.iso = reabrir(() -> {
            IsoHost host = new IsoHost(standIn.ledger, port);
            host.start();
            return host;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        StandInRule.await(() -> "C".equals(status()));
        assertEquals(1, standIn.ledger.getSales().size());
        assertEquals(Ledger.OK, standIn.ledger.getSales().get(0).codigo);
    }

    private Intent siguienteServicio() {
        return shadowOf(standIn.singleton).getNextStartedService();
    }

    /** Waits for the background tasks already queued (Q2's re-sends run one after another). */
    private static void esperarTareas() throws InterruptedException {
        // Idling first hands tasks posted on the main looper to the executor. SERIAL_EXECUTOR runs
        // tasks one at a time in order, so the marker runs only after every task queued before it.
        // Twenty seconds without it fails the test.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch hecho = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(hecho::countDown);
        assertTrue(hecho.await(20, TimeUnit.SECONDS));
    }

    private String status() {
        try (Cursor c = SQLitePayall.getInstance(standIn.singleton).getReadableDatabase()
                .rawQuery("SELECT status FROM transaccion", null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** Binds a port again: a listener just closed lets it go a moment later. */
    private static <T> T reabrir(Callable<T> bind) throws Exception {
        // Up to 101 tries 50 ms apart, about 5 seconds. Only BindException is retried, and the
        // last one is rethrown.
        for (int i = 0; ; i++) {
            try {
                return bind.call();
            } catch (BindException e) {
                if (i == 100) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    /** A host that takes each request whole and hangs up without answering. */
    private static void callar(ServerSocket mudo, AtomicInteger leidas) {
        try {
            while (true) {
                try (Socket s = mudo.accept()) {
                    DataInputStream in = new DataInputStream(s.getInputStream());
                    // A request is a two-byte unsigned length followed by that many bytes. The
                    // count rises only once the whole body is read, and the socket then closes
                    // with no reply. Closing mudo makes accept throw, which ends the loop.
                    in.readFully(new byte[in.readUnsignedShort()]);
                    leidas.incrementAndGet();
                }
            }
        } catch (IOException closed) {
            // the test closed the host
        }
    }
}
