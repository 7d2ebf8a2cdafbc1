/*
 * Checks the Info screen reached from Home's title button and its two updates. The screen shows
 * the point of sale, the support number, and the local versions of data and app next to the
 * server's. Updating data runs initDatabase and returns to Home, from where Info is opened again.
 * Updating the app runs UpdateActivity, which saves the download, starts an installer intent and
 * finishes.
 */
package com.telvenex.Actividades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.telvenex.R;
import com.telvenex.StandInRule;
import com.telvenex.stub.HttpHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J13: the Info screen shows the point of sale and the versions, and updates the data and the app. */
@RunWith(RobolectricTestRunner.class)
public class J13InfoTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void infoShowsTheVersionsThenUpdatesTheDataAndTheApp() throws Exception {
        InfoActivity info = info(standIn.activar());
        assertEquals("100 Atencion al cliente: 0500-555-0100 1.0.0 0.1.0.7", texto(info, R.id.tvIDPV).trim() + " "
                + texto(info, R.id.textCallCenter) + " " + texto(info, R.id.tvVersionDataLocal) + " "
                + texto(info, R.id.tvVersionApkLocal));
        assertEquals("Version en el servidor: 1.0.0 Actualizada", texto(info, R.id.tvVersionDataRemota));
        assertEquals("Version en el servidor: 0.1.0.8 Debe actualizar", texto(info, R.id.tvVersionApkRemota));

        aceptar(info, R.id.btnActualizarDataLocal);
        // The cast throws ClassCastException unless the screen started is initDatabase, so it
        // serves as the check.
        initDatabase.class.cast(StandInRule.siguiente());
        info = info((HomeActivity) StandInRule.siguiente());
        assertEquals("1.0.0", texto(info, R.id.tvVersionDataLocal));

        aceptar(info, R.id.buttonUpdateApk);
        UpdateActivity update = (UpdateActivity) StandInRule.siguiente();
        // The lambda can only write to an effectively final holder, so a one-element array keeps
        // the intent it catches.
        Intent[] instalador = new Intent[1];
        StandInRule.await(() -> (instalador[0] = shadowOf(standIn.singleton).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, instalador[0].getAction());
        assertEquals("application/vnd.android.package-archive", instalador[0].getType());
        assertEquals("content://com.telvenex.fileprovider/download/PayAll.apk", instalador[0].getDataString());
        // The file saved under download/PayAll.apk must match, byte for byte, the text built from
        // HttpHost.VERSION_APP.
        assertArrayEquals(("stand-in update " + HttpHost.VERSION_APP + "\n").getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "download/PayAll.apk").toPath()));
        assertEquals(true, update.isFinishing());
    }

    /** Opens Info with Home's title button, once the server's versions are shown. */
    private static InfoActivity info(HomeActivity home) throws InterruptedException {
        home.findViewById(R.id.tituloSettingsButton).performClick();
        InfoActivity info = (InfoActivity) StandInRule.siguiente();
        // tvVersionApkRemota stays empty until the server answers; reading Info sooner would miss
        // the remote versions.
        StandInRule.await(() -> info.tvVersionApkRemota.length() > 0);
        return info;
    }

    /** Taps the button and accepts the confirmation it asks. */
    private static void aceptar(InfoActivity info, int boton) {
        info.findViewById(boton).performClick();
        // Both update buttons first ask for confirmation, which the positive button of the latest
        // alert accepts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static String texto(InfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
