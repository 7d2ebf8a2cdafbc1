package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvenex.Adaptadores.ComprasAdapter;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLiteCompra;
import com.telvenex.stub.Ledger;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9: a balance purchase by bank transfer, from the Home balance card's buy button. */
@RunWith(RobolectricTestRunner.class)
public class J09CompraTransferenciaTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** The account, amount, voucher, date and PIN go to the host, which credits the balance Home then shows. */
    @Test
    public void thePurchaseRaisesTheBalanceTheHomeCardShows() throws Exception {
        // PIN 1234 with 5025 typed: the amount field takes cents, so the host records monto 5025,
        // as the next line checks.
        Activity accion = comprar(standIn, "1234", "5025");
        assertEquals("Compra registrada con exito", resultado(accion));
        Ledger.Purchase p = standIn.ledger.getPurchases().get(0);
        assertEquals("01340200220000067890 000123 5025", p.cuenta + " " + p.comprobante + " " + p.monto);
        // detalleCompra is called for its effect: it fills the static SQLiteCompra.estatus for
        // voucher 000123, which the next line reads.
        SQLiteCompra.getInstance(standIn.singleton).detalleCompra("000123");
        assertEquals("Exitosa", SQLiteCompra.estatus);

        // Leaving the result screen returns to Home, whose title settings button opens the screen
        // holding saldosInfo.
        accion.findViewById(R.id.navButtonAtras).performClick();
        StandInRule.siguiente().findViewById(R.id.tituloSettingsButton).performClick();
        TextView saldo = StandInRule.siguiente().findViewById(R.id.saldosInfo);
        // saldosInfo only gets its Bs text once the balance has arrived, so the assertion waits
        // for that prefix first.
        StandInRule.await(() -> saldo.getText().toString().startsWith("Bs"));
        assertEquals("Bs.: 1.050,25", saldo.getText().toString());
    }

    @Test
    public void aWrongPinBuysNothing() throws Exception {
        // A wrong PIN still reaches the host, which logs the purchase with Ledger.BAD_PIN and
        // leaves the balance unchanged.
        assertEquals("La compra no pudo ser registrada", resultado(comprar(standIn, "9999", "5025")));
        assertEquals(Ledger.BAD_PIN, standIn.ledger.getPurchases().get(0).codigo);
        assertEquals(Ledger.DEFAULT_BALANCE, standIn.ledger.getBalance());
    }

    @Test
    public void aLargeAmountKeepsItsCentsToTheHostAndTheList() throws Exception {
        // 99999999 typed is 999999.99 in cents; the list row must show both decimals, so the
        // amount keeps its cents on the way to SQLiteCompra and ComprasAdapter.
        assertEquals("Compra registrada con exito", resultado(comprar(standIn, "1234", "99999999")));
        assertEquals(99999999, standIn.ledger.getPurchases().get(0).monto);
        ListView lista = new ListView(standIn.singleton);
        // Builds the adapter over the purchases SQLiteCompra stored and binds row 0, the only
        // purchase in this test, into a new view.
        View fila = new ComprasAdapter(standIn.singleton, new ArrayList<>(),
                SQLiteCompra.getInstance(standIn.singleton).getCompras()).getView(0, null, lista);
        assertEquals("999999.99", ((TextView) fila.findViewById(R.id.montocompra)).getText().toString());
    }

    /** From Home's balance card, the transfer tab filled in (the second account, a date picked) and sent. */
    private static Activity comprar(StandInRule standIn, String pin, String monto) throws Exception {
        standIn.activar().findViewById(R.id.saldoCompraButton).performClick();
        CompraActivity compra = (CompraActivity) StandInRule.siguiente();
        View form = compra.findViewById(R.id.compraTransferenciaForm);
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(1);
        ((EditText) form.findViewById(R.id.editMonto)).setText(monto);
        ((EditText) form.findViewById(R.id.movimiento)).setText("000123");
        // The calendar button opens a DatePickerDialog; month 0 is January, so after
        // J07FacturaTest.pulsar accepts it the field reads 31/01/2024 with a trailing space.
        form.findViewById(R.id.buttonCalendarTransferencia).performClick();
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        fecha.updateDate(2024, 0, 31);
        J07FacturaTest.pulsar(fecha, DialogInterface.BUTTON_POSITIVE);
        assertEquals("31/01/2024 ", ((TextView) form.findViewById(R.id.fecha)).getText().toString());
        ((EditText) form.findViewById(R.id.compraActivityPinText)).setText(pin);
        // Sending starts the CompraAction screen, which is returned for resultado to read.
        form.findViewById(R.id.compraActionButton).performClick();
        return StandInRule.siguiente();
    }

    /** CompraAction's result, once shown. */
    static String resultado(Activity accion) throws Exception {
        TextView resultado = accion.findViewById(R.id.tvResult);
        // The result view stays hidden until the host's answer is shown, so its text is read only
        // after it turns VISIBLE.
        StandInRule.await(() -> resultado.getVisibility() == View.VISIBLE);
        return resultado.getText().toString();
    }
}
