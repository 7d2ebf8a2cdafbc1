package com.telvenex.AsyncTask.Update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.telvenex.Actividades.InfoActivity;
import com.telvenex.R;
import com.telvenex.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J13: the version comparison on the Info screen. A newer app on the server is offered and a
 * current catalogue is not (J13InfoTest); with no answer from the server nothing is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void withTheServerDownNoUpdateIsOffered() throws Exception {
        standIn.activar().findViewById(R.id.tituloSettingsButton).performClick();
        standIn.http.stop();
        InfoActivity activity = (InfoActivity) StandInRule.siguiente();
        StandInRule.await(() -> activity.tvVersionApkRemota.length() > 0);
        assertEquals("", activity.txtCallCenter.getText().toString());
        assertEquals("Version en el servidor: Connection refused", activity.tvVersionDataRemota.getText().toString());
        assertEquals("Version en el servidor: Connection refused", activity.tvVersionApkRemota.getText().toString());
        activity.btnActualizarApk.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
