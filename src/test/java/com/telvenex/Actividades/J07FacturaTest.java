package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.telvenex.Item;
import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.Document.Servicio;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J7: bill queries through ConsultaSaldoTask to the stand-in, reached from Home, and their payment. */
@RunWith(RobolectricTestRunner.class)
public class J07FacturaTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aCorpoelecBillIsQueriedAndItsCurrentDebtPaid() throws Exception {
        Activity consulta = consultado(numero(standIn, "corpoelec", "6", "123456789012"));
        assertEquals(ConsultaCorpoelecAction.class, consulta.getClass());
        assertEquals("40,00", mensaje(consulta, R.id.item_2));
        assertEquals("40,00", mensaje(consulta, R.id.item_3));

        consulta.findViewById(R.id.item_3).findViewById(R.id.action_button).performClick();
        assertEquals(RecargaExitosa.class, confirmar(pin()).getClass());
        assertEquals("A", standIn.singleton.getCodigoRecarga());
        assertEquals(0, standIn.ledger.getDebt("123456789012").total());
        assertEquals(100000 - 4000, standIn.ledger.getBalance());
    }

    /** A refused query shows the code's text from air_codigos; retried with the host down, no connection. */
    @Test
    public void aRefusedQueryShowsTheCodesMessageAndItsRetryTheOutcome() throws Exception {
        Activity consulta = consultado(numero(standIn, "movistar_pospago", "4", "04149999999"));
        assertTrue(dialogo(), dialogo().endsWith("El contrato o numero no existe"));

        standIn.iso.stop();
        pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        consultado(consulta);
        assertTrue(dialogo(), dialogo().endsWith("No hay conexion con el servidor"));

        pulsar(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(NumeroActivity.class, StandInRule.siguiente().getClass());
    }

    // ---- the route from Home to a product's number, and the sale's PIN, shared with J08RutasTest

    /**
     * From the launcher, activated: Home's "all operators", the operator titled ente, its product
     * idProducto, the number typed and accepted; returns the screen NumeroActivity opens.
     */
    static Activity numero(StandInRule standIn, String ente, String idProducto, String numero) throws Exception {
        standIn.activar().findViewById(R.id.destacadosHeaderView).performClick();
        elegir(StandInRule.siguiente().findViewById(R.id.serviciosLista), i -> ((Item) i).getTitle().equals(ente));
        elegir(StandInRule.siguiente().findViewById(R.id.listOpciones),
                s -> ((Servicio) s).getId_producto().equals(idProducto));
        StandInRule.teclear(StandInRule.siguiente(), R.id.tecladoNumero, numero, true);
        return StandInRule.siguiente();
    }

    /** On the PasswordActivity opened next: the security PIN typed; returns the sale's confirmation. */
    static AlertDialog pin() throws Exception {
        StandInRule.teclear(StandInRule.siguiente(), R.id.tecladoPassword, "1234", true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Confirms the sale; returns the result screen RecargaAction opens. */
    static Activity confirmar(AlertDialog confirmacion) throws Exception {
        confirmacion.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInRule.siguiente();
        return StandInRule.siguiente();
    }

    /** A query screen once its reply is shown. */
    static Activity consultado(Activity consulta) throws Exception {
        StandInRule.await(() -> consulta.findViewById(R.id.consulta_cantv_progress).getVisibility() == View.GONE);
        return consulta;
    }

    static String mensaje(Activity activity, int item) {
        return ((TextView) activity.findViewById(item).findViewById(R.id.cantv_item_mensaje)).getText().toString();
    }

    /** Taps a dialog's button; its listener runs from the main looper. */
    static void pulsar(AlertDialog dialog, int boton) {
        dialog.getButton(boton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogo() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void elegir(GridView grid, Predicate<Object> cual) {
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (cual.test(adapter.getItem(i))) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("not in the grid");
    }
}
