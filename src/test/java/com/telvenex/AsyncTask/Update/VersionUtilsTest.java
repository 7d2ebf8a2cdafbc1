package com.telvenex.AsyncTask.Update;

import static org.junit.Assert.assertEquals;

import com.telvenex.Actividades.InfoActivity;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayallInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J13: the remote versions and call-centre text on the Info screen. */
@RunWith(RobolectricTestRunner.class)
public class VersionUtilsTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    private InfoActivity info() throws Exception {
        standIn.singleton.setVersionGUIDB(SQLitePayallInfo.getInstance(standIn.singleton).getVersionDB());
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        StandInRule.await(() -> activity.tvVersionApkRemota.length() > 0);
        return activity;
    }

    @Test
    public void aNewerAppIsOfferedAndTheDataIsCurrent() throws Exception {
        standIn.activar();
        InfoActivity activity = info();
        assertEquals("Atencion al cliente: 0500-555-0100", activity.txtCallCenter.getText().toString());
        assertEquals("Version en el servidor: 1.0.0 Actualizada", activity.tvVersionDataRemota.getText().toString());
        assertEquals("Version en el servidor: 0.1.0.8 Debe actualizar", activity.tvVersionApkRemota.getText().toString());
    }

    @Test
    public void withTheServerDownNoUpdateIsOffered() throws Exception {
        standIn.activar();
        standIn.http.stop();
        InfoActivity activity = info();
        assertEquals("", activity.txtCallCenter.getText().toString());
        assertEquals("Version en el servidor: null Actualizada", activity.tvVersionApkRemota.getText().toString());
    }
}
