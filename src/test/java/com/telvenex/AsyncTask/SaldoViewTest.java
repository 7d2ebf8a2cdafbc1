/*
 * Checks the screen that lists the balance and the sales per operator, after two sales are
 * recorded directly in the ledger.
 */
package com.telvenex.AsyncTask;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.Operadora;
import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J20: the balance and what was sold per operator, from the stand-in's /api/saldos. */
@RunWith(RobolectricTestRunner.class)
public class SaldoViewTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void theBalanceAndEachOperatorsSalesAreListed() throws Exception {
        standIn.activar();
        // Amounts are in cents: 2550 to movistar and 1000 to digitel.
        standIn.ledger.sell("100", "1234", "u1", "recarga", "movistar", "1", "04141111111", 2550);
        standIn.ledger.sell("100", "1234", "u2", "recarga", "digitel", "2", "04121111111", 1000);
        SaldoView activity = Robolectric.buildActivity(SaldoView.class).setup().get();
        ListView lista = activity.findViewById(R.id.listaSaldoOperadora);
        StandInRule.await(() -> lista.getAdapter() != null);

        // 964.50 is 1000.00 less 25.50 and 10.00, written with a dot, unlike the comma used by
        // SaldoGlobalView.
        assertEquals("964.50", ((TextView) activity.findViewById(R.id.saldoReal)).getText().toString());
        // One row per operator that sold; row 0 is Movistar with its 25.50, its name capitalised
        // though it was sold as movistar.
        assertEquals(2, lista.getAdapter().getCount());
        Operadora movistar = (Operadora) lista.getAdapter().getItem(0);
        assertEquals("Movistar", movistar.getNombre());
        assertEquals("25.50", movistar.getSaldo().toString());
    }
}
