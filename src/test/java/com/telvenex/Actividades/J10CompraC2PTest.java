package com.telvenex.Actividades;

import static com.telvenex.Actividades.J09CompraTransferenciaTest.resultado;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TabHost;

import com.kotlin.constants.Banco;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.stub.Ledger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10: a balance purchase by C2P, from the Home balance card's buy button and CompraActivity's C2P tab. */
@RunWith(RobolectricTestRunner.class)
public class J10CompraC2PTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void theC2PPurchaseIsCredited() throws Exception {
        View form = formulario(standIn, "ABCD1234");
        form.findViewById(R.id.compraActionButton).performClick();

        String resultado = resultado(StandInRule.siguiente());
        assertTrue(resultado, resultado.startsWith("Compra registrada con exito Compra aprobada"));
        Ledger.Purchase p = standIn.ledger.getPurchases().get(0);
        // The ledger stores the C2P purchase with the chosen bank code as cuenta and the token as
        // comprobante; 5025 typed is 5025 cents, added to the balance.
        assertEquals("c2p 0102 ABCD1234 5025", p.tipo + " " + p.cuenta + " " + p.comprobante + " " + p.monto);
        assertEquals(Ledger.DEFAULT_BALANCE + 5025, standIn.ledger.getBalance());
    }

    /** A missing token is caught by the form; sent with the operator API down, the purchase fails. */
    @Test
    public void anEmptyFieldIsCaughtAndAPurchaseWithTheServerDownFails() throws Exception {
        View form = formulario(standIn, "");
        form.findViewById(R.id.compraActionButton).performClick();
        // An empty token is stopped in the form: the field gets an error and no activity starts,
        // so nothing reaches the host.
        assertEquals("Por favor ingrese un Token", ((EditText) form.findViewById(R.id.token_input)).getError());
        assertNull(shadowOf(standIn.singleton).peekNextStartedActivity());

        ((EditText) form.findViewById(R.id.token_input)).setText("ABCD1234");
        standIn.http.stop();
        form.findViewById(R.id.compraActionButton).performClick();
        String resultado = resultado(StandInRule.siguiente());
        assertTrue(resultado, resultado.startsWith("La compra no pudo ser registrada"));
        assertEquals("Fallida", standIn.singleton.getEstatusCompra());
        assertEquals(Ledger.DEFAULT_BALANCE, standIn.ledger.getBalance());
    }

    /** From Home's balance card, CompraActivity's C2P tab filled in: Banco de Venezuela, E12345678, 50,25. */
    private static View formulario(StandInRule standIn, String token) throws Exception {
        standIn.activar().findViewById(R.id.saldoCompraButton).performClick();
        CompraActivity compra = (CompraActivity) StandInRule.siguiente();
        // Robolectric's TabHost draws no tab indicators to tap; a tap on one selects its tab by tag.
        ((TabHost) compra.findViewById(R.id.tabHost)).setCurrentTabByTag("C2P");
        View form = compra.findViewById(R.id.compraC2PForm);
        Spinner bancos = form.findViewById(R.id.bank_spinner);
        // Selects the entry whose Banco code is 0102; if several matched the last would win, and
        // if none matches the spinner keeps its current entry.
        for (int i = 0; i < bancos.getCount(); i++) {
            if ("0102".equals(((Banco) bancos.getItemAtPosition(i)).getCode())) {
                bancos.setSelection(i);
            }
        }
        ((Spinner) form.findViewById(R.id.document_type_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.document_input)).setText("12345678");
        ((EditText) form.findViewById(R.id.phone_input)).setText("04141234567");
        ((EditText) form.findViewById(R.id.monto_input)).setText("5025");
        ((EditText) form.findViewById(R.id.token_input)).setText(token);
        return form;
    }
}
