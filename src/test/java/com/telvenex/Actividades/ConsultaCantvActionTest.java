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
public class ConsultaCantvActionTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J8: the CANTV query shows the client and the debt; the debt goes to the PIN, another amount to MontoActivity. */
    @Test
    public void showsTheDebtAndPaysItOrAnotherAmount() throws Exception {
        standIn.activar();
        Escenario.servicio(standIn.singleton, 9, "cantv", "9", "100200300400");
        ConsultaCantvAction activity = Robolectric.buildActivity(ConsultaCantvAction.class).setup().get();
        View progreso = activity.findViewById(R.id.consulta_cantv_progress);
        StandInRule.await(() -> progreso.getVisibility() == View.GONE);

        assertEquals("COMERCIAL LA ESQUINA", mensaje(activity, R.id.item_2));
        assertEquals("330,00", mensaje(activity, R.id.item_3));

        activity.findViewById(R.id.item_3).findViewById(R.id.action_button).performClick();
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(330.00, standIn.singleton.getMonto(), 0.001);

        activity.findViewById(R.id.item_4).findViewById(R.id.action_button).performClick();
        assertEquals(MontoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, standIn.singleton.getMonto(), 0.001);
    }
}
