package com.telvenex.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4/J11: the day's movements through MovimientosLoad into the home card. */
@RunWith(RobolectricTestRunner.class)
public class MovimientosHomeCardViewTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private MovimientosHomeCardView card() {
        return new MovimientosHomeCardView(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void todaysSalesAndTheirApprovedTotalAreShown() throws Exception {
        standIn.activar();
        standIn.ledger.sell("100", "1234", "u1", "recarga", "movistar", "1", "04141111111", 2500);
        standIn.ledger.sell("100", "9999", "u2", "recarga", "digitel", "2", "04122222222", 1000);
        standIn.ledger.sell("100", "1234", "u3", "recarga", "movilnet", "3", "04163333333", 5000);

        MovimientosHomeCardView card = card();
        RecyclerView lista = card.findViewById(R.id.transaccionesView);
        StandInRule.await(() -> lista.getAdapter() != null);

        assertEquals(3, lista.getAdapter().getItemCount());
        assertEquals("Venta del día: 75,00", ((Toolbar) card.findViewById(R.id.transaccionesToolbar)).getTitle());
    }

    @Test
    public void withTheServerDownNothingIsShown() throws Exception {
        standIn.activar();
        standIn.http.stop();
        MovimientosHomeCardView card = card();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) card.findViewById(R.id.transaccionesView)).getAdapter());
    }
}
