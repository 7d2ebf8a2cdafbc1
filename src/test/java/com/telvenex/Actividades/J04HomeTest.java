/*
 * Checks Home: the balance card, the three featured operators and where a tap on one leads, and
 * the purchase and purchase-movement buttons. It then makes a sale of 25 through RecargaAction,
 * which shows in today's sales card and lowers the balance from 1.000,00 to 975,00. Last, a sale
 * refused for a wrong PIN leaves that balance as it was. Each screen change is followed with
 * StandInRule.siguiente(), and views filled asynchronously are polled with StandInRule.await.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.telvenex.Escenario;
import com.telvenex.Item;
import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** J4: Home's featured operators, the balance card and today's sales card. */
@RunWith(RobolectricTestRunner.class)
public class J04HomeTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private static String saldo(HomeActivity home) throws InterruptedException {
        // Both the card and the text view inside it are looked up, because the balance text lives
        // inside the balance card's layout.
        TextView saldo = home.findViewById(R.id.homeSaldosCardView).findViewById(R.id.saldosInfo);
        // The balance arrives after Home is shown, so the helper waits until the text is non-empty
        // before reading the formatted value.
        StandInRule.await(() -> saldo.length() > 0);
        return saldo.getText().toString();
    }

    @Test
    public void homeShowsFeaturedOperatorsBalanceAndTodaysSales() throws Exception {
        HomeActivity home = standIn.activar();
        assertEquals("Bs.: 1.000,00", saldo(home));

        GridView destacados = home.findViewById(R.id.destacadosGrid);
        assertEquals(3, destacados.getCount());
        // Position 1 is tapped with a null view; the ente then set on the singleton must carry the
        // tapped item's title.
        destacados.performItemClick(null, 1, 1);
        assertEquals(ServiciosActivity.class, StandInRule.siguiente().getClass());
        assertEquals(((Item) destacados.getItemAtPosition(1)).getTitle(), standIn.singleton.getEnte().getTitle());

        home.findViewById(R.id.saldoCompraButton).performClick();
        assertEquals(CompraActivity.class, StandInRule.siguiente().getClass());
        home.findViewById(R.id.btnMovimientosCompra).performClick();
        assertEquals(MovimientosCompraActivity.class, StandInRule.siguiente().getClass());

        // a sale through the app's sale screen (as PasswordActivity starts it), then the result's accept
        Escenario.servicio(standIn.singleton, 1, "movistar", "1", "04141111111");
        standIn.singleton.setMonto(25);
        // RecargaAction is started directly with the amount already on the singleton, skipping the
        // PIN screen.
        home.startActivity(new Intent(home, RecargaAction.class));
        // The first screen returned is RecargaAction itself; the one after it is the result.
        StandInRule.siguiente();
        ((RecargaExitosa) StandInRule.siguiente()).findViewById(R.id.navButtonAceptar).performClick();
        home = (HomeActivity) StandInRule.siguiente();
        View hoy = home.findViewById(R.id.homeMovimientosCardView);
        RecyclerView lista = hoy.findViewById(R.id.transaccionesView);
        StandInRule.await(() -> lista.getAdapter() != null);
        // Exactly one row, the 25,00 sale just made.
        assertEquals(1, lista.getAdapter().getItemCount());
        assertEquals("Venta del día: 25,00", ((Toolbar) hoy.findViewById(R.id.transaccionesToolbar)).getTitle());
        // 1.000,00 minus the 25,00 sale gives 975,00.
        assertEquals("Bs.: 975,00", saldo(home));

        // a sale refused for a wrong PIN (typed on PasswordActivity), then Home; its balance request
        // runs at once, before onResume restores the stored PIN
        standIn.singleton.setPinSeguridad("9999");
        home.startActivity(new Intent(home, RecargaAction.class));
        StandInRule.siguiente();
        Activity fallida = StandInRule.siguiente();
        // Paused AsyncTasks now run inline on the caller, so Home's balance request executes at
        // once while the wrong PIN 9999 is still set.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        fallida.findViewById(R.id.navButtonAceptar).performClick();
        // The refused sale debited nothing, so the balance is still 975,00.
        assertEquals("Bs.: 975,00", saldo((HomeActivity) StandInRule.siguiente()));
    }
}
