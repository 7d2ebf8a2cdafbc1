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
public class ConsultaTasaActionTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J8 (magistv): the amount in dollars costs the operator's rate in bolivars, which is what the sale debits. */
    @Test
    public void showsTheAmountAtTheRateAndDebitsIt() throws Exception {
        standIn.activar();
        Escenario.servicio(standIn.singleton, 11, "magistv", "12", "04141234567");
        standIn.singleton.setMonto(10);
        ConsultaTasaAction activity = Robolectric.buildActivity(ConsultaTasaAction.class).setup().get();
        View progreso = activity.findViewById(R.id.consulta_cantv_progress);
        StandInRule.await(() -> progreso.getVisibility() == View.GONE);

        assertEquals("10,00", mensaje(activity, R.id.item_1));
        assertEquals("Bs. 365,00", mensaje(activity, R.id.item_2));
        activity.findViewById(R.id.item_2).findViewById(R.id.action_button).performClick();
        assertEquals(365.00, standIn.singleton.getMonto_debitar(), 0.001);
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
