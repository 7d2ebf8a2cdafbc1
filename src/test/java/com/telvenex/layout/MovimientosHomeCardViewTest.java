/*
 * Activates, then stops the HTTP host and builds the card on a bare Activity. After a second for
 * its request to fail and an idle main looper, the list has no adapter.
 */
package com.telvenex.layout;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J4: the home card with the server down (its day's sales from Home: J04HomeTest). */
@RunWith(RobolectricTestRunner.class)
public class MovimientosHomeCardViewTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private MovimientosHomeCardView card() {
        return new MovimientosHomeCardView(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void withTheServerDownNothingIsShown() throws Exception {
        standIn.activar();
        standIn.http.stop();
        MovimientosHomeCardView card = card();
        // The request runs off the main thread, so the sleep gives it time to fail before idle
        // runs what it posts back.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((RecyclerView) card.findViewById(R.id.transaccionesView)).getAdapter());
    }
}
