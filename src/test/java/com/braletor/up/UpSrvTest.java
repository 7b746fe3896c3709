package com.braletor.up;

import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpSrvTest {

    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void pendingInitRunsTheUpdateCheckAndClearsTheFlag() {
        pref.edit().putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, true).putString(UpPrefVar.PREF_A_TAG, "demo").commit();
        Robolectric.buildService(UpSrv.class).create();
        // The default is true, so only a stored false passes: the flag is cleared, not removed.
        assertFalse(pref.getBoolean(UpPrefVar.PREF_INIT_NOT_CLL, true));
    }

    @Test
    public void withoutPendingInitItDoesNothing() {
        Robolectric.buildService(UpSrv.class).create();
        // Without a pending init the service must not write the flag at all.
        assertFalse(pref.contains(UpPrefVar.PREF_INIT_NOT_CLL));
    }
}
