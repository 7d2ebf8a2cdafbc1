/*
 * Drives the activation-PIN screen under Robolectric and checks what ends up in
 * SQLitePayallSettings. A correct PIN, through standIn.activar(), stores the point of sale, the
 * PIN and the ledger's IMEI. A wrong one brings AsignarActivity back with a toast and stores
 * nothing. An empty one is stopped by a dialog on the screen itself. Each test calls settings()
 * after acting and before it reads the static fields.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;
import com.telvenex.stub.Ledger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J2: the activation PIN on AsignarActivity's keypad, sent by AsignarAction to the stand-in host. */
@RunWith(RobolectricTestRunner.class)
public class AsignarActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private void settings() {
        // Reloads the stored settings so that the static fields read just after reflect what the
        // action stored.
        SQLitePayallSettings.getInstance(standIn.singleton).getSettings();
    }

    @Test
    public void theRightPinStoresThePointOfSaleAndDownloadsTheCatalogue() throws Exception {
        standIn.activar();
        settings();
        assertEquals(Ledger.DEFAULT_ID_PV, SQLitePayallSettings.idPV.trim());
        assertEquals(Ledger.DEFAULT_PIN, String.valueOf(SQLitePayallSettings.pin_seguridad));
        assertEquals(standIn.ledger.getImei(), SQLitePayallSettings.imei);
    }

    @Test
    public void aWrongPinIsRefusedAndAsksAgain() throws Exception {
        // The screen that follows the refusal is AsignarActivity again, not Home, so the user can
        // type the PIN once more.
        StandInRule.asignar("654321");
        assertEquals(AsignarActivity.class, StandInRule.siguiente().getClass());
        assertEquals("Pin inválido, vuelva a intentarlo", ShadowToast.getTextOfLatestToast());
        settings();
        // Nothing is stored on a refusal: idPV stays null even after the reload.
        assertNull(SQLitePayallSettings.idPV);
    }

    @Test
    public void anEmptyPinIsCaughtOnTheScreen() throws Exception {
        StandInRule.teclear(StandInRule.iniciar(), R.id.tecladoAsignar, "", true);
        assertEquals("Por favor ingrese el campo vacío",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // What the screen started is the system's permission request, not AsignarAction.
        assertNull(shadowOf(standIn.singleton).getNextStartedActivity().getComponent());
    }
}
