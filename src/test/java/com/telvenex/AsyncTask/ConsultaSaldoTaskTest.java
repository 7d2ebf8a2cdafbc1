package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telvenex.Actividades.ConsultaCorpoelecAction;
import com.telvenex.Actividades.ConsultaDigitelAction;
import com.telvenex.Actividades.ConsultaMovistarAction;
import com.telvenex.Actividades.PasswordActivity;
import com.telvenex.Escenario;
import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J7: the bill queries of the Consulta*Action screens, through ConsultaSaldoTask to the stand-in host. */
@RunWith(RobolectricTestRunner.class)
public class ConsultaSaldoTaskTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Before
    public void catalogo() throws Exception {
        standIn.activar();
    }

    private <T extends Activity> T consultar(Class<T> pantalla, String ente, String numero) throws Exception {
        Escenario.servicio(standIn.singleton, 0, ente, "6", numero);
        T activity = Robolectric.buildActivity(pantalla).setup().get();
        View progreso = activity.findViewById(R.id.consulta_cantv_progress);
        StandInRule.await(() -> progreso.getVisibility() == View.GONE);
        return activity;
    }

    public static String mensaje(Activity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.cantv_item_mensaje)).getText().toString();
    }

    private static String dialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void corpoelecShowsTheContractsDebtsAndPaysTheChosenOne() throws Exception {
        ConsultaCorpoelecAction activity = consultar(ConsultaCorpoelecAction.class, "corpoelec", "04141234567");
        assertEquals("230,50", mensaje(activity, R.id.item_2));
        assertEquals("80,50", mensaje(activity, R.id.item_3));
        assertEquals("150,00", mensaje(activity, R.id.item_4));

        activity.findViewById(R.id.item_4).findViewById(R.id.action_button).performClick();
        assertEquals(PasswordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(150.00, standIn.singleton.getMonto(), 0.001);
        assertEquals("V", standIn.singleton.getCodigoRecarga());
    }

    @Test
    public void refusedQueryShowsTheCodesMessage() throws Exception {
        consultar(ConsultaMovistarAction.class, "movistar_pospago", "04149999999");
        assertTrue(dialogo(), dialogo().endsWith("El contrato o numero no existe"));
    }

    @Test
    public void hostOutOfReachGivesTheNoConnectionMessage() throws Exception {
        standIn.iso.stop();
        consultar(ConsultaDigitelAction.class, "digitel_pospago", "04121234567");
        assertTrue(dialogo(), dialogo().endsWith("No hay conexion con el servidor"));
    }
}
