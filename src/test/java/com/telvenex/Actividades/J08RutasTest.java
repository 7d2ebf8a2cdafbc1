package com.telvenex.Actividades;

import static com.telvenex.Actividades.J07FacturaTest.confirmar;
import static com.telvenex.Actividades.J07FacturaTest.consultado;
import static com.telvenex.Actividades.J07FacturaTest.mensaje;
import static com.telvenex.Actividades.J07FacturaTest.numero;
import static com.telvenex.Actividades.J07FacturaTest.pin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.stub.Ledger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J8: the other routes of NumeroActivity and MontoActivity, each from Home to the sale. */
@RunWith(RobolectricTestRunner.class)
public class J08RutasTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** SimpleTV: the query shows the client and the amount to top up, which is sold as it is. */
    @Test
    public void simpleTvSellsTheQueriedAmount() throws Exception {
        Activity consulta = consultado(numero(standIn, "simpletv", "8", "100200300400"));
        assertEquals(ConsultaSimpleTVAction.class, consulta.getClass());
        assertEquals("COMERCIAL LA ESQUINA", mensaje(consulta, R.id.item_2));
        assertEquals("330,00", mensaje(consulta, R.id.item_3));

        consulta.findViewById(R.id.item_3).findViewById(R.id.action_button).performClick();
        assertEquals(RecargaExitosa.class, confirmar(pin()).getClass());
        assertVenta("simpletv", 33000);
    }

    /** CANTV: the query shows the debt; another amount is typed in MontoActivity and sold. */
    @Test
    public void cantvSellsAnotherAmountTypedInMonto() throws Exception {
        Activity consulta = consultado(numero(standIn, "cantv", "9", "02125551234"));
        assertEquals(ConsultaCantvAction.class, consulta.getClass());
        assertEquals("LUIS MENDOZA", mensaje(consulta, R.id.item_2));
        assertEquals("90,00", mensaje(consulta, R.id.item_3));

        consulta.findViewById(R.id.item_4).findViewById(R.id.action_button).performClick();
        StandInRule.teclear(StandInRule.siguiente(), R.id.tecladoMonto, "5050", true);
        assertEquals(RecargaExitosa.class, confirmar(pin()).getClass());
        assertVenta("cantv", 5050);
    }

    /**
     * Patria: the ID document (none typed is caught), the amount, the commission added to it; the
     * confirmation shows the document and the sum to debit, which the operator debits.
     */
    @Test
    public void patriaTakesTheDocumentAndTheCommission() throws Exception {
        DocumentoActivity documento = (DocumentoActivity) numero(standIn, "patria", "10", "04141234567");
        documento.findViewById(R.id.tecladoButtonAceptar).performClick();
        assertNull(shadowOf(standIn.singleton).peekNextStartedActivity());
        ((Spinner) documento.findViewById(R.id.documentoNacionalidad)).setSelection(1);
        StandInRule.teclear(documento, R.id.tecladoDocumento, "12345678", true);
        StandInRule.teclear(StandInRule.siguiente(), R.id.tecladoMonto, "25000", true);

        Activity comisiones = consultado(StandInRule.siguiente());
        assertEquals(ConsultaComisionesAction.class, comisiones.getClass());
        assertEquals("6,00", mensaje(comisiones, R.id.item_2));
        comisiones.findViewById(R.id.item_3).findViewById(R.id.action_button).performClick();
        AlertDialog confirmacion = pin();
        String texto = shadowOf(confirmacion).getMessage().toString();
        assertTrue(texto, texto.contains("Dto.: E12345678") && texto.contains("Monto a debitar: Bs. 256,00"));
        assertDebito(confirmar(confirmacion), "patria", 25600);
    }

    /** Directv (bemovil): the amount in dollars, its cost in bolivars at the operator's rate, debited. */
    @Test
    public void directvShowsAndDebitsTheCostAtTheRate() throws Exception {
        StandInRule.teclear(numero(standIn, "bemovil", "13", "123456789012"), R.id.tecladoMonto, "2500", true);

        Activity tasa = consultado(StandInRule.siguiente());
        assertEquals(ConsultaTasaAction.class, tasa.getClass());
        assertEquals("Bs. 925,00", mensaje(tasa, R.id.item_2));
        tasa.findViewById(R.id.item_2).findViewById(R.id.action_button).performClick();
        AlertDialog confirmacion = pin();
        assertTrue(shadowOf(confirmacion).getMessage().toString().contains("Monto a debitar: Bs. 925,00"));
        assertDebito(confirmar(confirmacion), "bemovil", 92500);
    }

    /** The sale approved at what was confirmed; the success screen shows the balance left. */
    private void assertDebito(Activity exitosa, String operadora, long monto) {
        assertVenta(operadora, monto);
        assertEquals(Ledger.DEFAULT_BALANCE - monto, standIn.ledger.getBalance());
        assertEquals("Saldo disponible: " + standIn.ledger.getBalance() / 100.0,
                ((TextView) exitosa.findViewById(R.id.txtSaldo)).getText().toString());
    }

    private void assertVenta(String operadora, long monto) {
        Ledger.Sale venta = standIn.ledger.getSales().get(0);
        assertEquals(operadora + " " + monto + " " + Ledger.OK, venta.operadora + " " + venta.monto + " " + venta.codigo);
    }
}
