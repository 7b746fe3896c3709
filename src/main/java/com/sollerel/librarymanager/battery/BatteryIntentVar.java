/*
 * Names the action sent after new battery values are stored.
 */
package com.sollerel.librarymanager.battery;

public class BatteryIntentVar {
    public static String ON_BATTERY_BROADCAST_RECIEVER_BATTERY_VALUES_CHANGED = "ON_BATTERY_BROADCAST_RECIEVER_BATTERY_VALUES_CHANGED";
}
