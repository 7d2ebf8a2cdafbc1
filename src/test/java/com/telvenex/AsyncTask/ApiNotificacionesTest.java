package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;

import com.telvenex.StandInRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J19: the notifications list and marking one read, read as NotificacionesActivity reads them. */
@RunWith(RobolectricTestRunner.class)
public class ApiNotificacionesTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The ids in the reply to the list request, parsed on OkHttp's thread as the activity does. */
    private List<String> listado(ApiNotificaciones api) throws Exception {
        List<String> ids = new ArrayList<>();
        int[] codigo = new int[1];
        api.addEventListener(event -> {
            try {
                JSONArray lista = new JSONArray(event.response.body().string());
                for (int i = 0; i < lista.length(); i++) {
                    ids.add(lista.getJSONObject(i).getString("id"));
                }
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            codigo[0] = event.response.code();
        });
        api.requestNotificaciones();
        StandInRule.await(() -> codigo[0] != 0);
        return ids;
    }

    @Test
    public void aNotificationMarkedReadLeavesTheList() throws Exception {
        assertEquals(2, listado(new ApiNotificaciones("100")).size());

        boolean[] leida = new boolean[1];
        ApiNotificaciones api = new ApiNotificaciones("100");
        api.addEventListener(event -> leida[0] = event.response.isSuccessful());
        api.requestNotificacionLeida("1");
        StandInRule.await(() -> leida[0]);

        List<String> ids = listado(new ApiNotificaciones("100"));
        assertEquals(1, ids.size());
        assertEquals("2", ids.get(0));
    }

    @Test
    public void anUnknownPointOfSaleHasNoNotifications() throws Exception {
        assertEquals(0, listado(new ApiNotificaciones("999")).size());
    }
}
