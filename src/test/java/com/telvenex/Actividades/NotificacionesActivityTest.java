/*
 * Drives the notifications screen against the rule's ledger, which holds two unread notifications
 * for the activated point of sale. The list fills asynchronously, so each check waits on the
 * adapter and its count instead of reading them at once. Marking a notification read goes through
 * a confirmation dialog and then a reload, and opening the other notification marks it read as
 * well. The remaining tests cover a row rebound before confirming, an unknown point of sale, and a
 * server that answers with an error.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J19: the unread notifications through ApiNotificaciones: one marked read, another opened. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aNotificationIsMarkedReadAndAnotherOpened() throws Exception {
        standIn.activar();
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaNoti);
        // Waits for both the adapter and its two rows; while the adapter is null, loading has not
        // finished.
        StandInRule.await(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);

        // The check icon asks for confirmation. The positive button marks the row read, and the
        // reload that follows leaves one row.
        lista.getAdapter().getView(0, null, lista).findViewById(R.id.imageView8).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInRule.await(() -> lista.getAdapter().getCount() == 1);

        lista.getAdapter().getView(0, null, lista).findViewById(R.id.mensajeNoti).performClick();
        TextView mensaje = StandInRule.siguiente().findViewById(R.id.mensajeDetalleNoti);
        // Waits for the detail text and for every ledger notification to be read, since opening
        // the message marks it read too.
        StandInRule.await(() -> mensaje.length() > 0
                && standIn.ledger.getNotificaciones().stream().allMatch(n -> n.leida));
        assertEquals("Las compras por C2P se acreditan al instante", mensaje.getText().toString());
    }

    @Test
    public void aRowBoundAgainBeforeConfirmStillReloadsAndARecycledRowShowsItsCheck() throws Exception {
        standIn.activar();
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaNoti);
        StandInRule.await(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);

        // The row bound to position 0 is tapped, then position 1 is bound into a new view before
        // the dialog is confirmed.
        View fila = lista.getAdapter().getView(0, null, lista);
        fila.findViewById(R.id.imageView8).performClick();
        lista.getAdapter().getView(1, null, lista);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After confirming, the same row view is recycled for position 1. It must show the check
        // again with no spinner, not the state left by the confirm on position 0, while the reload
        // still drops one row.
        lista.getAdapter().getView(1, fila, lista);
        assertEquals(View.VISIBLE, fila.findViewById(R.id.imageView8).getVisibility());
        assertEquals(View.GONE, fila.findViewById(R.id.progressBar2).getVisibility());
        StandInRule.await(() -> lista.getAdapter().getCount() == 1);
    }

    @Test
    public void anUnknownPointOfSaleHasNoNotifications() throws Exception {
        standIn.activar();
        // Point 999 has no notifications, so the adapter is set but empty.
        standIn.singleton.setIdPV("999");
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaNoti);
        StandInRule.await(() -> lista.getAdapter() != null);
        assertEquals(0, lista.getAdapter().getCount());
    }

    /** An answer that is no list (a server error) lists nothing. */
    @Test
    public void anAnswerThatIsNoListShowsNoNotifications() throws Exception {
        standIn.activar();
        // Port 0 lets the system pick a free loopback port; every path answers 500 with the
        // five-byte body Error.
        HttpServer caido = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        caido.createContext("/", ex -> {
            ex.sendResponseHeaders(500, 5);
            ex.getResponseBody().write("Error".getBytes(StandardCharsets.UTF_8));
            ex.close();
        });
        caido.start();
        try {
            // Points the app's control requests at this server.
            SQLitePayallSettings.port_control = caido.getAddress().getPort();
            NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
            ListView lista = activity.findViewById(R.id.listaNoti);
            StandInRule.await(() -> lista.getAdapter() != null);
            assertEquals(0, lista.getAdapter().getCount());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            caido.stop(0);
        }
    }
}
