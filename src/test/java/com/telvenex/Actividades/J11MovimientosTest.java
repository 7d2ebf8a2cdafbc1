package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.telvenex.Escenario;
import com.telvenex.R;
import com.telvenex.StandInRule;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J11: top-ups and purchases by date, 30 to a page, from Home's cards. */
@RunWith(RobolectricTestRunner.class)
public class J11MovimientosTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    /** Waits for a page of filas rows and returns the footer text. */
    private static String pagina(View card, int filas) throws InterruptedException {
        // A page counts as ready only when the list is at alpha 1 and its adapter holds exactly
        // filas rows; reading the footer sooner could give the previous page's text.
        RecyclerView lista = card.findViewById(R.id.transaccionesView);
        StandInRule.await(() -> lista.getAlpha() == 1.0f && lista.getAdapter() != null
                && lista.getAdapter().getItemCount() == filas);
        return ((TextView) card.findViewById(R.id.movimientosFooterText)).getText().toString();
    }

    /** Home's "see all movements" strip: the top-ups screen's card. */
    private static View recargas(HomeActivity home) throws InterruptedException {
        // The strip opens MovimientosActivity, whose card holds the list, the footer and the
        // paging buttons.
        home.findViewById(R.id.btnPanelMovimientos).performClick();
        return ((MovimientosActivity) StandInRule.siguiente()).findViewById(R.id.movimientosCardView);
    }

    @Test
    public void todaysSaleAndPurchaseAreListedFromHome() throws Exception {
        HomeActivity home = standIn.activar();
        Escenario.servicio(standIn.singleton, 1, "movistar", "1", "04141111111");
        standIn.singleton.setMonto(25);
        // The top-up goes out through Singleton.recargar after Escenario.servicio sets its service
        // and number; it finishes in the background, hence the wait on the ledger's sale count.
        standIn.singleton.recargar();
        // The C2P purchase of 5000 cents is put straight in the ledger and later shows as 50,00.
        standIn.ledger.buyC2P("100", "0102", "tok12345", 5000);
        StandInRule.await(() -> standIn.ledger.getSales().size() == 1);

        View recargas = recargas(home);
        assertEquals("1 registros, Pagina: 1/1", pagina(recargas, 1));
        assertEquals("04141111111", ((TextView) recargas.findViewById(R.id.movimientoTelefono)).getText().toString());

        home.findViewById(R.id.btnMovimientosCompra).performClick();
        View compras = StandInRule.siguiente().findViewById(R.id.movimientosCardView);
        assertEquals("1 registros, Pagina: 1/1", pagina(compras, 1));
        assertEquals("Compras", ((Toolbar) compras.findViewById(R.id.transaccionesToolbar)).getTitle());
        assertEquals("50,00", ((TextView) compras.findViewById(R.id.movimientoMonto)).getText().toString());
    }

    @Test
    public void pagesGoForwardAndBackWithinTheDaysTotal() throws Exception {
        HomeActivity home = standIn.activar();
        // 65 sales today, numbered 04140001000 to 04140001064: pages of 30 give 30, 30 and 5 rows,
        // so 3 pages.
        for (int i = 0; i < 65; i++) {
            standIn.ledger.sell("100", "1234", "u" + i, "recarga", "movistar", "1", "0414000" + (1000 + i), 100);
        }
        View card = recargas(home);
        assertEquals("65 registros, Pagina: 1/3", pagina(card, 30));
        card.findViewById(R.id.movimientosForward).performClick();
        assertEquals("65 registros, Pagina: 2/3", pagina(card, 30));
        card.findViewById(R.id.movimientosForward).performClick();
        assertEquals("65 registros, Pagina: 3/3", pagina(card, 5));
        // Forward on the last page stays on 3/3 with the same 5 rows.
        card.findViewById(R.id.movimientosForward).performClick();
        assertEquals("65 registros, Pagina: 3/3", pagina(card, 5));
        card.findViewById(R.id.movimientosBackward).performClick();
        assertEquals("65 registros, Pagina: 2/3", pagina(card, 30));
    }

    @Test
    public void aDayWithoutMovementsShowsTheEmptyView() throws Exception {
        HomeActivity home = standIn.activar();
        standIn.ledger.sell("100", "1234", "u1", "recarga", "movistar", "1", "04141111111", 100);
        View card = recargas(home);
        pagina(card, 1);

        ((Toolbar) card.findViewById(R.id.transaccionesToolbar)).getMenu().performIdentifierAction(R.id.viewCalendar, 0);
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar ayer = Calendar.getInstance();
        ayer.add(Calendar.DAY_OF_MONTH, -1);
        calendario.updateDate(ayer.get(Calendar.YEAR), ayer.get(Calendar.MONTH), ayer.get(Calendar.DAY_OF_MONTH));
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Yesterday has no movements, so the footer reads 0 records on page 1/0 and the empty view
        // replaces the list.
        assertEquals("0 registros, Pagina: 1/0", pagina(card, 0));
        assertEquals(View.VISIBLE, card.findViewById(R.id.empty_data_parent).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.transaccionesView).getVisibility());

        // The update-all button brings back today's list with its one sale.
        card.findViewById(R.id.movimietosAllUpdateButton).performClick();
        pagina(card, 1);
        assertEquals(View.GONE, card.findViewById(R.id.empty_data_parent).getVisibility());
    }
}
