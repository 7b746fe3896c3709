package com.braletor.ser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AppVerSrvTest {

    @Test
    public void startsItsRecheckTimerOnceAndStopsItOnDestroy() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        ServiceController<AppVerSrv> controller = Robolectric.buildService(AppVerSrv.class).create();
        AppVerSrv service = controller.get();

        // Creating the service must start a thread named "sr".
        assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("sr")));
        // The default is the opposite of the expected value, so an unset key fails the check.
        assertFalse(pref.getBoolean(AppVerPrefVar.PREF_CAN_STR_SER_TSK, true));

        // destroy must both drop the timer and set the flag back to true.
        controller.destroy();
        assertNull(service.serTimer);
        assertTrue(pref.getBoolean(AppVerPrefVar.PREF_CAN_STR_SER_TSK, false));
    }
}
