package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.telvenex.AsyncTask.ApiNotificaciones;
import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J19: the unread notifications through ApiNotificaciones, and marking one read. */
@RunWith(RobolectricTestRunner.class)
public class NotificacionesActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aNotificationMarkedReadLeavesTheList() throws Exception {
        standIn.activar();
        NotificacionesActivity activity = Robolectric.buildActivity(NotificacionesActivity.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaNoti);
        StandInRule.await(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 2);

        ApiNotificaciones api = new ApiNotificaciones("100");
        api.addEventListener(event -> activity.apiNotificacionListado());
        api.requestNotificacionLeida("1");
        StandInRule.await(() -> lista.getAdapter().getCount() == 1);
        assertEquals("Las compras por C2P se acreditan al instante",
                ((com.telvenex.Notificacion) lista.getAdapter().getItem(0)).getMensaje());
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
