package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.stub.Ledger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetalleNotificacionActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J19: the notification of the "id" extra is shown and marked read. */
    @Test
    public void showsTheNotificationAndMarksItRead() throws Exception {
        standIn.activar();
        Intent intent = new Intent(standIn.singleton, DetalleNotificacionActivity.class).putExtra("id", "2");
        DetalleNotificacionActivity activity = Robolectric.buildActivity(DetalleNotificacionActivity.class, intent)
                .setup().get();
        TextView mensaje = activity.findViewById(R.id.mensajeDetalleNoti);
        StandInRule.await(() -> mensaje.length() > 0
                && standIn.ledger.getNotificaciones().stream().anyMatch(n -> n.id.equals("2") && n.leida));

        assertEquals("Las compras por C2P se acreditan al instante", mensaje.getText().toString());
        for (Ledger.Notificacion n : standIn.ledger.getNotificaciones()) {
            assertEquals(n.id.equals("2"), n.leida);
        }
    }
}
