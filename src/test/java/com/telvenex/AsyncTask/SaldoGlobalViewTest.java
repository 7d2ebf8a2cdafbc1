/*
 * Opens the balance screen after a sale and after a refused request, and checks the message it
 * shows once the asynchronous answer arrives.
 */
package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the point of sale's balance through SaldoTask (ISO) on the balance screen. */
@RunWith(RobolectricTestRunner.class)
public class SaldoGlobalViewTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private String saldo() throws Exception {
        SaldoGlobalView activity = Robolectric.buildActivity(SaldoGlobalView.class).setup().get();
        TextView mensaje = activity.findViewById(R.id.saldoGlobal).findViewById(R.id.cantv_item_mensaje);
        StandInRule.await(() -> mensaje.length() > 0);
        return mensaje.getText().toString();
    }

    @Test
    public void theBalanceAfterASaleIsShown() throws Exception {
        standIn.activar();
        // 2550 is in cents, so the expected 974,50 implies a balance of 1000,00 before the sale;
        // this screen uses a comma as the decimal separator.
        standIn.ledger.sell("100", "1234", "u1", "recarga", "movistar", "1", "04141111111", 2550);
        assertEquals("974,50", saldo());
    }

    @Test
    public void aRefusedRequestShowsNoBalance() throws Exception {
        standIn.activar();
        // With the ledger's PIN for point 100 changed from 1234 to 4321, the request is refused
        // and 0,00 is shown.
        standIn.ledger.changePin("100", "1234", "4321");
        assertEquals("0,00", saldo());
    }
}
