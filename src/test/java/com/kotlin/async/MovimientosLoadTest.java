package com.kotlin.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.kotlin.document.MovimientoApiResponse;
import com.telvenex.StandInRule;
import com.telvenex.interfaces.IMovimientosLoad;
import com.telvenex.utils.Utils;

import java.util.Date;

import org.jpos.iso.ISOUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4/J11: a day's movements, paged, from the operator API into the card that shows them. */
@RunWith(RobolectricTestRunner.class)
public class MovimientosLoadTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** A card view as the movement cards are: the parent MovimientosLoad reaches the settings by. */
    static class Card extends View implements IMovimientosLoad {
        MovimientoApiResponse shown;

        Card(Context context) {
            super(context);
        }

        @Override
        public void showMovimientos(MovimientoApiResponse movimientos) {
            shown = movimientos;
        }
    }

    private Card load() throws Exception {
        Card card = new Card(standIn.singleton);
        MovimientosLoad load = new MovimientosLoad();
        load.setParent(card);
        load.loadRecargas(ISOUtil.zeropad(standIn.singleton.getIdPV(), 16), Utils.setDateFromFormat(new Date(), "yyyy-MM-dd"), 1, 2);
        return card;
    }

    @Test
    public void todaysSalesArePagedNewestFirstWithTheApprovedTotal() throws Exception {
        standIn.ledger.sell("100", "1234", "u1", "recarga", "movistar", "1", "04141111111", 2500);
        standIn.ledger.sell("100", "9999", "u2", "recarga", "digitel", "2", "04122222222", 1000);
        standIn.ledger.sell("100", "1234", "u3", "recarga", "movilnet", "3", "04163333333", 5000);

        Card card = load();
        StandInRule.await(() -> card.shown != null);

        assertEquals(3, card.shown.getCount());
        assertEquals(75.00, card.shown.getVenta(), 0.001);
        assertEquals(2, card.shown.getMovimientos().size());
        assertEquals("04163333333", card.shown.getMovimientos().get(0).getTelefono());
        assertEquals("X", card.shown.getMovimientos().get(1).getStatusMvto());
    }

    @Test
    public void withTheServerDownTheCardIsLeftAsItIs() throws Exception {
        standIn.http.stop();
        Card card = load();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(card.shown);
    }
}
