package com.telvenex.Actividades;

import static com.telvenex.AsyncTask.ConsultaSaldoTaskTest.mensaje;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.telvenex.Escenario;
import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultaComisionesActionTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J8 (patria): the ente's commission (2 % plus 1,00) is added to the amount, and the sum is what the sale debits. */
    @Test
    public void addsTheCommissionAndDebitsTheSum() throws Exception {
        standIn.activar();
        Escenario.servicio(standIn.singleton, 10, "patria", "10", "04141234567");
        standIn.singleton.setMonto(100);
        ConsultaComisionesAction activity = Robolectric.buildActivity(ConsultaComisionesAction.class).setup().get();
        View progreso = activity.findViewById(R.id.consulta_cantv_progress);
        StandInRule.await(() -> progreso.getVisibility() == View.GONE);

        assertEquals("3,00", mensaje(activity, R.id.item_2));
        assertEquals("Bs. 103,00", mensaje(activity, R.id.item_3));
        activity.findViewById(R.id.item_3).findViewById(R.id.action_button).performClick();
        assertEquals(103.00, standIn.singleton.getMonto_debitar(), 0.001);
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
