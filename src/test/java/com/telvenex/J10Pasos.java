package com.telvenex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.telvenex.db.Android.Document.OpcionesMenu;
import com.telvenex.utils.Titulo;

import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test support for the settings, info, PIN, re-send and suggestion tests, beside StandInRule: the
 * app's own routes they share (a drawer row, a sale from Home).
 */
public final class J10Pasos {

    private J10Pasos() {
    }

    /** Opens the Titulo's drawer and taps its row opcion ("info", "seguridad"...); returns the screen opened. */
    public static Activity menu(Activity activity, int titulo, String opcion) throws InterruptedException {
        Titulo barra = activity.findViewById(titulo);
        barra.findViewById(R.id.tituloMenuButton).performClick();
        ListView filas = barra.findViewById(R.id.menuLista);
        for (int i = 0; i < filas.getCount(); i++) {
            if (((OpcionesMenu) filas.getItemAtPosition(i)).getId().equals(opcion)) {
                filas.performItemClick(null, i, i);
            }
        }
        return StandInRule.siguiente();
    }

    /**
     * Sells a 10.00 movistar top-up to 04141234567 from Home as a user does (all operators, the
     * first operator and product, number, amount, PIN, confirm); returns the result screen.
     * Each screen left is paused, as Android does when the next one opens.
     */
    public static Activity vender(Activity home, String pin) throws InterruptedException {
        home.findViewById(R.id.destacadosHeaderView).performClick();
        Activity operadoras = paso(home);
        tocar(operadoras, R.id.serviciosLista);
        Activity servicios = paso(operadoras);
        tocar(servicios, R.id.listOpciones);
        Activity numero = paso(servicios);
        StandInRule.teclear(numero, R.id.tecladoNumero, "04141234567", true);
        Activity monto = paso(numero);
        StandInRule.teclear(monto, R.id.tecladoMonto, "1000", true);
        Activity password = paso(monto);
        StandInRule.teclear(password, R.id.tecladoPassword, pin, true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return paso(paso(password));
    }

    /** The screen that opened the next is paused, as Android does; returns the next. */
    private static Activity paso(Activity anterior) throws InterruptedException {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(anterior);
        return StandInRule.siguiente();
    }

    private static void tocar(Activity activity, int grid) {
        AdapterView<?> lista = activity.findViewById(grid);
        lista.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
