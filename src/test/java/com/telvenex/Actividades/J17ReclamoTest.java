package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telvenex.J10Pasos;
import com.telvenex.R;
import com.telvenex.StandInRule;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J17: a suggestion from the drawer is posted to the operator, whose answer is shown. */
@RunWith(RobolectricTestRunner.class)
public class J17ReclamoTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aSuggestionIsPostedAndAnEmptyOneIsCaught() throws Exception {
        ReclamoActivity reclamo = (ReclamoActivity) J10Pasos.menu(standIn.activar(), R.id.tituloHome, "sugerencia");
        EditText texto = reclamo.findViewById(R.id.editObservacion);

        reclamo.findViewById(R.id.sugerenciaActionButton).performClick();
        assertEquals("Por favor, ingrese los campos vacios", ShadowToast.getTextOfLatestToast());

        // The accented letters and the ampersand check that the text reaches the host unchanged.
        texto.setText("Más operadoras & pagos");
        reclamo.findViewById(R.id.sugerenciaActionButton).performClick();
        // The wait ends only when the field is both enabled and empty, the state after an accepted
        // post.
        StandInRule.await(() -> texto.isEnabled() && texto.length() == 0);
        assertEquals("Sugerencia registrada, gracias", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Más operadoras & pagos"), standIn.ledger.getObservaciones());

        // Unsent (the operator is down), the next one stays typed and no answer is shown.
        int avisos = ShadowToast.shownToastCount();
        standIn.http.stop();
        texto.setText("Pago móvil");
        reclamo.findViewById(R.id.sugerenciaActionButton).performClick();
        // Only the field's being enabled again is awaited, since a failed post keeps the text.
        StandInRule.await(texto::isEnabled);
        assertEquals("Pago móvil", texto.getText().toString());
        assertEquals(avisos, ShadowToast.shownToastCount());
    }
}
