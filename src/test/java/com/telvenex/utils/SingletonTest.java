/*
 * Checks that initSettings, run on a fresh Robolectric application, copies the seeded
 * settingmachine row into the Singleton. The test reads the same row directly through
 * SQLitePayall's readable database and compares each column with its getter, then checks two
 * values fixed by a fresh install.
 */
package com.telvenex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.telvenex.db.Android.SQLite.SQLitePayall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SingletonTest {

    /**
     * J1: on a fresh install initSettings loads the seeded settingmachine row, column by column,
     * and leaves the point of sale unactivated.
     */
    @Test
    public void initSettingsReadsTheSeededSettingsRow() {
        Singleton singleton = (Singleton) RuntimeEnvironment.getApplication();
        singleton.initSettings();

        // The getString and getInt indexes below follow this SELECT list's order, so a column
        // added or moved here must be matched below.
        Cursor row = SQLitePayall.getInstance(singleton).getReadableDatabase().rawQuery(
                "SELECT host_recarga1, port_recarga1, host_recarga2, port_recarga2, host_recarga3,"
                        + " port_recarga3, tipoApp, pin_seguridad, segundos, diferida_automatica"
                        + " FROM settingmachine", null);
        // Only the first row is compared; the cursor must be moved onto it before any get call.
        row.moveToFirst();
        assertEquals(row.getString(0), singleton.getHost());
        assertEquals(row.getInt(1), singleton.getPort());
        assertEquals(row.getString(2), singleton.getIpEnvio());
        assertEquals(row.getInt(3), singleton.getPuertoEnvio());
        assertEquals(row.getString(4), singleton.getIpasignar());
        assertEquals(row.getInt(5), singleton.getPuertoasignar());
        assertEquals(row.getInt(6), singleton.tipoApp);
        assertEquals(row.getString(7), singleton.getPinSeguridad());
        assertEquals(row.getInt(8), singleton.getTiempoQ2());
        assertEquals(row.getInt(9), singleton.getDiferidosAutomatico());
        row.close();

        // Beyond matching the row, the seed itself must have diferida_automatica set to 1 and no
        // point-of-sale id before activation.
        assertEquals(1, singleton.getDiferidosAutomatico());
        assertNull(singleton.getIdPV());
    }
}
