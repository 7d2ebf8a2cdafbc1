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
public class ConsultaSimpleTVActionTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J8: the SimpleTV query shows the client and the amount to pay, which goes on to the PIN. */
    @Test
    public void showsTheAmountToPayAndGoesOnToThePin() throws Exception {
        standIn.activar();
        Escenario.servicio(standIn.singleton, 8, "simpletv", "8", "04121234567");
        ConsultaSimpleTVAction activity = Robolectric.buildActivity(ConsultaSimpleTVAction.class).setup().get();
        View progreso = activity.findViewById(R.id.consulta_cantv_progress);
        StandInRule.await(() -> progreso.getVisibility() == View.GONE);

        assertEquals("JOSE GARCIA", mensaje(activity, R.id.item_2));
        assertEquals("120,00", mensaje(activity, R.id.item_3));

        activity.findViewById(R.id.item_3).findViewById(R.id.action_button).performClick();
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(120.00, standIn.singleton.getMonto(), 0.001);
    }
}
