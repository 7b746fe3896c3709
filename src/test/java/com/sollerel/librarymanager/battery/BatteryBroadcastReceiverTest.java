package com.sollerel.librarymanager.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryBroadcastReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void register() {
        // A fresh receiver is registered for each test. It writes into the default preferences
        // read below.
        app.registerReceiver(new BatteryBroadcastReceiver(), new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private void battery(int level, int temperature, int health, int status, int plugged) {
        // The scale is 50, so the level is scaled: a level of 45 gives 90 percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion").putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged));
        // The broadcast is delivered on the main looper, so it must be idled before the
        // preferences are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aBatteryIntentIsStoredAndAnnounced() {
        // Temperature comes in tenths of a degree: 315 is 31.5 °C, and 31.5 × 9/5 + 32 = 88.7 is
        // stored as 89 °F.
        battery(45, 315, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);

        assertEquals(90, pref.getInt(BatteryPrefVar.BATTERY_PERCENTAGE, 0));
        assertEquals(4100, pref.getInt(BatteryPrefVar.BATTERY_VOLTAGE, 0));
        assertEquals("Li-ion", pref.getString(BatteryPrefVar.BATTERY_TECH, null));
        assertEquals(31.5f, pref.getFloat(BatteryPrefVar.BATTERY_TEMP_C, 0), 0);
        assertEquals(89f, pref.getFloat(BatteryPrefVar.BATTERY_TEMP_F, 0), 0);
        assertEquals("GOOD", pref.getString(BatteryPrefVar.BATTERY_HEALTH, null));
        assertEquals("CHARGING", pref.getString(BatteryPrefVar.BATTERY_STATUS, null));
        assertEquals("PLUGGED USB", pref.getString(BatteryPrefVar.BATTERY_PLUGGED, null));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                BatteryIntentVar.ON_BATTERY_BROADCAST_RECIEVER_BATTERY_VALUES_CHANGED.equals(intent.getAction())));

        // A plugged value of 0 is stored as UNPLUGGED.
        battery(45, 315, BatteryManager.BATTERY_HEALTH_GOOD, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        assertEquals("UNPLUGGED", pref.getString(BatteryPrefVar.BATTERY_PLUGGED, null));
    }

    @Test
    public void valuesAreCappedAndUnknownCodesKeepTheStoredWords() {
        battery(45, 315, BatteryManager.BATTERY_HEALTH_OVERHEAT, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC);
        // 80 of 50 would be 160 percent and is capped at 100. 1200 is 120 °C and is capped at 100
        // °C, which is 212 °F. The unknown codes of 99 leave the words from the previous intent in
        // place.
        battery(80, 1200, 99, 99, 99);

        assertEquals(100, pref.getInt(BatteryPrefVar.BATTERY_PERCENTAGE, 0));
        assertEquals(100f, pref.getFloat(BatteryPrefVar.BATTERY_TEMP_C, 0), 0);
        assertEquals(212f, pref.getFloat(BatteryPrefVar.BATTERY_TEMP_F, 0), 0);
        assertEquals("OVERHEAT", pref.getString(BatteryPrefVar.BATTERY_HEALTH, null));
        assertEquals("FULL", pref.getString(BatteryPrefVar.BATTERY_STATUS, null));
        assertEquals("PLUGGED AC", pref.getString(BatteryPrefVar.BATTERY_PLUGGED, null));
    }
}
