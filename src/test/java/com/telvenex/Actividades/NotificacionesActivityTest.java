package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;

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
        StandInRule.await(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);

        lista.getAdapter().getView(0, null, lista).findViewById(R.id.imageView8).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandInRule.await(() -> lista.getAdapter().getCount() == 1);

        lista.getAdapter().getView(0, null, lista).findViewById(R.id.mensajeNoti).performClick();
        TextView mensaje = StandInRule.siguiente().findViewById(R.id.mensajeDetalleNoti);
        StandInRule.await(() -> mensaje.length() > 0
                && standIn.ledger.getNotificaciones().stream().allMatch(n -> n.leida));
        assertEquals("Las compras por C2P se acreditan al instante", mensaje.getText().toString());
    }

    @Test
    public void anUnknownPointOfSaleHasNoNotifications() throws Exception {
        standIn.activar();
        standIn.singleton.setIdPV("999");
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaNoti);
        StandInRule.await(() -> lista.getAdapter() != null);
        assertEquals(0, lista.getAdapter().getCount());
    }
}
