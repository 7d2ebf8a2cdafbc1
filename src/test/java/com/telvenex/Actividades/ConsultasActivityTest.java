package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;

import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultasActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J18: the hub shows each report under its title and opens it. */
    @Test
    public void opensEachReport() throws Exception {
        standIn.activar();
        ConsultasActivity activity = Robolectric.buildActivity(ConsultasActivity.class).setup().get();

        Object[][] reportes = {
                {R.id.consultaVentasDiarias, "Ventas del dia", VentasDiariasActivity.class},
                {R.id.consultaVentasEnviadas, "Ventas enviadas", VentasEnviadasActivity.class},
                {R.id.consultaRecargasFallidas, "Recargas fallidas", Recargas_fallidas.class},
                {R.id.consultaVentasFechas, "Ventas por fecha", VentasFechasActivity.class},
                {R.id.consultaVentasDiferidas, "Ventas diferidas", VentasDiferidasActivity.class}};
        for (Object[] reporte : reportes) {
            Button boton = activity.findViewById((Integer) reporte[0]);
            assertEquals(reporte[1], boton.getText().toString());
            boton.performClick();
            assertEquals(((Class<?>) reporte[2]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
