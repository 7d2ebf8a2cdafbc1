package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Spinner;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.utils.Singleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentoActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** J8 (patria): the nationality and the number typed on the keypad are stored, then MontoActivity. */
    @Test
    public void storesNationalityAndNumberThenOpensMonto() throws Exception {
        standIn.activar();
        Singleton app = standIn.singleton;
        DocumentoActivity activity = Robolectric.buildActivity(DocumentoActivity.class).setup().get();
        ViewGroup teclas = activity.findViewById(R.id.teclado);
        activity.findViewById(R.id.tecladoButtonAceptar).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Spinner) activity.findViewById(R.id.documentoNacionalidad)).setSelection(1);
        for (int tecla : new int[]{0, 1, 2, 3, 4, 5, 6, 10}) {
            teclas.getChildAt(tecla).performClick();
        }
        activity.findViewById(R.id.tecladoButtonAceptar).performClick();

        assertEquals("E", app.getDocumentoNacionalidad());
        assertEquals("12345670", app.getDocumentoNumero());
        assertEquals(MontoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
