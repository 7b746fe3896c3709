/*
 * Turns a battery-state intent into readable values stored in default SharedPreferences, then
 * announces the change with its own broadcast. onReceive derives a percentage and two temperatures
 * from the raw extras and caps them. It maps health, status and plug codes to fixed strings under
 * BatteryPrefVar keys, committing after each write. The BatteryIntentVar action is sent only after
 * every value is stored, so a receiver of that action can read the new state from preferences.
 */
package com.sollerel.librarymanager.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Holds no state of its own; every value it produces lives in the default preferences, so each
 * call overwrites what the previous one stored for the keys it touches.
 */
public class BatteryBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        // Integer percentage is level times 100 divided by scale, multiplying first so the
        // division keeps precision: level 45 with scale 50 gives 4500 / 50 = 90. Both extras
        // default to 1, so a missing pair yields 100.
        int battery_percentage = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 1) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
        // The temperature extra is in tenths of a degree Celsius; a missing extra defaults to 1,
        // which means 0.1 °C.
        int battery_temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 1);
        String battery_tech = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        int battery_health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 1);
        int battery_voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 1);
        // Status defaults to -1, which matches no case below, so a missing extra keeps the
        // previously stored status text.
        int battery_status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int battery_plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        // Caps the result at 100 when level exceeds scale.
        if (battery_percentage > 100) {
            battery_percentage = 100;
        }
        editor.putInt(BatteryPrefVar.BATTERY_PERCENTAGE, battery_percentage);
        editor.commit();
        editor.putInt(BatteryPrefVar.BATTERY_VOLTAGE, battery_voltage);
        editor.commit();
        editor.putString(BatteryPrefVar.BATTERY_TECH, battery_tech);
        editor.commit();

        // For 315 tenths, Celsius is 31.5 and Fahrenheit is round(31.5 × 1.8 + 32) = round(88.7) =
        // 89. Both are then capped, at 212 °F and 100 °C, the boiling point in each scale.
        float tempCelsius = battery_temp / 10.0f;
        float tempFah = Math.round(battery_temp / 10.0f * 1.8f + 32);
        if (tempFah > 212) {
            tempFah = 212;
        }
        if (tempCelsius > 100) {
            tempCelsius = 100;
        }

        editor.putFloat(BatteryPrefVar.BATTERY_TEMP_C, tempCelsius);
        editor.commit();
        editor.putFloat(BatteryPrefVar.BATTERY_TEMP_F, tempFah);
        editor.commit();
        // Health codes without a case here leave the stored health text unchanged; the default of
        // 1 used when the extra is absent equals BATTERY_HEALTH_UNKNOWN and writes UNKNOWN.
        switch (battery_health) {
            case BatteryManager.BATTERY_HEALTH_DEAD:
                editor.putString(BatteryPrefVar.BATTERY_HEALTH, "DEAD");
                editor.commit();
                break;
            case BatteryManager.BATTERY_HEALTH_GOOD:
                editor.putString(BatteryPrefVar.BATTERY_HEALTH, "GOOD");
                editor.commit();
                break;
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                editor.putString(BatteryPrefVar.BATTERY_HEALTH, "OVERHEAT");
                editor.commit();
                break;
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                editor.putString(BatteryPrefVar.BATTERY_HEALTH, "OVER VOLTAGE");
                editor.commit();
                break;
            case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                editor.putString(BatteryPrefVar.BATTERY_HEALTH, "UNKNOWN");
                editor.commit();
                break;
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                editor.putString(BatteryPrefVar.BATTERY_HEALTH, "UNSPECIFIED FAILURE");
                editor.commit();
                break;
        }

        switch (battery_status) {
            case BatteryManager.BATTERY_STATUS_UNKNOWN:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "UNKNOWN");
                editor.commit();
                break;
            case BatteryManager.BATTERY_STATUS_CHARGING:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "CHARGING");
                editor.commit();
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "DISCHARGING");
                editor.commit();
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "NOT CHARGING");
                editor.commit();
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "FULL");
                editor.commit();
                break;
        }
        switch (battery_status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "CHARGING");
                editor.commit();
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                editor.putString(BatteryPrefVar.BATTERY_STATUS, "NOT CHARGING");
                editor.commit();
                break;
        }
        // A missing plug extra (-1) or another plug type leaves the previous plugged value in
        // place.
        switch (battery_plugged) {
            case 0:
                editor.putString(BatteryPrefVar.BATTERY_PLUGGED, "UNPLUGGED");
                editor.commit();
                break;
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                editor.putString(BatteryPrefVar.BATTERY_PLUGGED, "PLUGGED WIRELESS");
                editor.commit();
                break;
            case BatteryManager.BATTERY_PLUGGED_AC:
                editor.putString(BatteryPrefVar.BATTERY_PLUGGED, "PLUGGED AC");
                editor.commit();
                break;
            case BatteryManager.BATTERY_PLUGGED_USB:
                editor.putString(BatteryPrefVar.BATTERY_PLUGGED, "PLUGGED USB");
                editor.commit();
                break;
        }
        // Sent after all commits, so a listener for this action reads the values just stored
        // rather than the previous ones.
        context.sendBroadcast(new Intent(BatteryIntentVar.ON_BATTERY_BROADCAST_RECIEVER_BATTERY_VALUES_CHANGED));
        Log.i("BatteryBroadcastReciever-BatteryIntentVar.ON_BATTERY_BROADCAST_RECIEVER_BATTERY_VALUES_CHANGED","=======================");
    }
}
