package com.telvenex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.telvenex.Actividades.AsignarActivity;
import com.telvenex.Actividades.HomeActivity;
import com.telvenex.Actividades.initDatabase;
import com.telvenex.StandInRule;
import com.telvenex.db.Android.SQLite.SQLitePayall;
import com.telvenex.db.Android.SQLite.SQLitePayallSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J1: the launcher loads the settings row, records the device id and routes the device. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void aFreshInstallRecordsTheDeviceAndGoesToActivation() throws Exception {
        shadowOf(standIn.singleton).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) standIn.singleton.getSystemService(Context.TELEPHONY_SERVICE))
                .setImei("356938035643809");

        assertEquals(AsignarActivity.class, StandInRule.iniciar().getClass());
        assertEquals(standIn.iso.getPort(), standIn.singleton.getPuertoasignar());
        assertEquals("356938035643809", standIn.singleton.getImeiPhone());
        SQLitePayallSettings.getInstance(standIn.singleton).getSettings();
        assertEquals("356938035643809", SQLitePayallSettings.imei);
    }

    @Test
    public void aFileOfTheEarlierVersionWithEveryColumnStillStarts() throws Exception {
        SQLitePayall helper = SQLitePayall.getInstance(standIn.singleton);
        helper.getWritableDatabase().setVersion(6);
        helper.close();
        assertEquals(AsignarActivity.class, StandInRule.iniciar().getClass());
    }

    @Test
    public void anActivatedInstallGoesHomeOrDownloadsTheMissingCatalogueFirst() throws Exception {
        standIn.activar();
        assertEquals(HomeActivity.class, StandInRule.iniciar().getClass());

        standIn.singleton.getDatabasePath("recargateGUI.db").delete();
        assertEquals(initDatabase.class, StandInRule.iniciar().getClass());
        assertEquals(HomeActivity.class, StandInRule.siguiente().getClass());
    }
}
