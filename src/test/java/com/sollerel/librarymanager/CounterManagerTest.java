package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CounterManagerTest {

    @Test
    public void eachCountAddsOneEvenWhenTheHitCantBeSent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counting twice from an empty store gives 2: the stored count rises even though the hit
        // cannot be sent here.
        CounterManager.count(activity, "Demo", "Main", "VC0");
        CounterManager.count(activity, "Demo", "Main", "VC0");
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("PREFS_USAGE_COUNT", 0));
    }
}
