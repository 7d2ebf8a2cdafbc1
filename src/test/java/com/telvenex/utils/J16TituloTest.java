/*
 * Opens Home through a real activation and walks its navigation: every drawer entry in order,
 * checked by title and by the screen the click starts, then the ServiciosActivity header and
 * bottom buttons. Each click is followed by StandInRule.siguiente, which opens the started screen
 * for the next assertion. Clicks are still made on earlier screens, whose views stay usable.
 */
package com.telvenex.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvenex.Actividades.CambiarPinActivity;
import com.telvenex.Actividades.CompraActivity;
import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.InfoActivity;
import com.telvenex.Actividades.MovimientosActivity;
import com.telvenex.Actividades.MovimientosCompraActivity;
import com.telvenex.Actividades.OperadorasActivity;
import com.telvenex.Actividades.ReclamoActivity;
import com.telvenex.Actividades.ServiciosActivity;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.forms.FormSettingsGeneral;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: the title bar (title, drawer, home button), HeaderView and NavButtons (accept: J04HomeTest). */
@RunWith(RobolectricTestRunner.class)
public class J16TituloTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void eachDrawerEntryOpensItsScreenAndHomeGoesHome() throws Exception {
        HomeActivity home = standIn.activar();
        home.findViewById(R.id.tituloMenuButton).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(true, drawer.isDrawerOpen(GravityCompat.START));

        ListView menu = home.findViewById(R.id.menuLista);
        Class<?>[] pantallas = {CompraActivity.class, MovimientosCompraActivity.class, OperadorasActivity.class,
                MovimientosActivity.class, ReclamoActivity.class, FormSettingsGeneral.class, InfoActivity.class,
                CambiarPinActivity.class, SplashScreenActivity.class};
        String[] titulos = {"Comprar saldo", "Ver todas las compras", "Recargar", "Ver todos los movimientos",
                "Sugerencia", "Configuracion", "Informacion", "Seguridad", "Salir"};
        // pantallas and titulos are parallel by index, and the menu must hold exactly their nine
        // entries.
        assertEquals(pantallas.length, menu.getCount());
        for (int i = 0; i < pantallas.length; i++) {
            // The title comes from a row view the adapter builds for position i, not from a row on
            // screen.
            assertEquals(titulos[i], ((TextView) menu.getAdapter().getView(i, null, menu)
                    .findViewById(R.id.menuItemText)).getText().toString());
            // Every entry is clicked on the same Home menu; the screen opened in between is not
            // closed.
            menu.performItemClick(null, i, i);
            Activity abierta = StandInRule.siguiente();
            assertEquals(pantallas[i], abierta.getClass());
            // On the PIN screen the title bar is checked too: its title text, and its settings
            // button, which goes back to Home.
            if (abierta instanceof CambiarPinActivity) {
                assertEquals("Cambiar PIN", ((TextView) abierta.findViewById(R.id.tituloText)).getText().toString());
                abierta.findViewById(R.id.tituloSettingsButton).performClick();
                assertEquals(HomeActivity.class, StandInRule.siguiente().getClass());
            }
        }
    }

    @Test
    public void headerAndBottomBarsDriveTheirScreen() throws Exception {
        HomeActivity home = standIn.activar();
        ((GridView) home.findViewById(R.id.destacadosGrid)).performItemClick(null, 0, 0);
        ServiciosActivity servicios = (ServiciosActivity) StandInRule.siguiente();
        servicios.findViewById(R.id.headerViewButtonBack).performClick();
        OperadorasActivity operadoras = (OperadorasActivity) StandInRule.siguiente();
        servicios.findViewById(R.id.headerViewButtonHome).performClick();
        assertEquals(HomeActivity.class, StandInRule.siguiente().getClass());
        // The services screen's bottom back button opens the operators screen, and that screen's
        // own back button opens Home.
        servicios.findViewById(R.id.navButtonAtras).performClick();
        assertEquals(OperadorasActivity.class, StandInRule.siguiente().getClass());
        operadoras.findViewById(R.id.navButtonAtras).performClick();
        assertEquals(HomeActivity.class, StandInRule.siguiente().getClass());
    }
}
