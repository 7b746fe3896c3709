/*
 * Action strings that location-related components use to name events and commands sent as intents.
 * Most values append EXTRA_TAG to their base text; F and P are the tag values defined here. Every
 * field is public, static and not final. Sender and receiver must therefore read the same value,
 * or names will not match.
 */
package com.sollerel.librarymanager.location;

/***************************************************************************************
 *                                       LOCATION GPS MANAGER                           *
 **************************************************************************************/
public class LGMIntentVar {

    // EXTRA TAGS
    public static String EXTRA_TAG_F = "F";
    public static String EXTRA_TAG_P = "P";
    /**
     * EXTRA_TAG is read only during class initialization, so assigning it later leaves the names
     * below unchanged. With the empty tag, each name equals its base text.
     */
    public static String EXTRA_TAG = "";


    /**
     * Example: with the empty tag this is "ON_LOCATION_CHANGED". Unlike its neighbors, the text
     * has no INTENT_ prefix, so receivers must match it exactly as written.
     */
    public static String INTENT_ON_LOCATION_CHANGED = "ON_LOCATION_CHANGED" + EXTRA_TAG;
    public static String INTENT_ON_PROVIDER_DISABLED = "INTENT_ON_PROVIDER_DISABLED" + EXTRA_TAG;
    public static String INTENT_ON_PROVIDER_ENABLED = "INTENT_ON_PROVIDER_ENABLED" + EXTRA_TAG;
    public static String INTENT_ON_STATUS_CHANGED = "INTENT_ON_STATUS_CHANGED" + EXTRA_TAG;


    public static String INTENT_ON_GPS_STATUS_FIRST_FIX_RECEIVED = "INTENT_ON_GPS_STATUS_FIRST_FIX_RECEIVED" + EXTRA_TAG;
    public static String INTENT_ON_GPS_STATUS_GPS_EVENT_STOPPED = "INTENT_ON_GPS_STATUS_GPS_EVENT_STOPPED" + EXTRA_TAG;
    /**
     * No tag is appended here, so this value stays the same whatever EXTRA_TAG holds. It must be
     * matched exactly as written, including the space after INTENT.
     */
    public static String INTENT_ON_GPS_STATUS_GPS_EVENT_STARTED = "INTENT ON_GPS_STATUS_GPS_EVENT_STARTED" ;


    public static String INTENT_GPS_TIMER_ON_UPDATING_NO_FIRST_FIX_RECEIVED = "INTENT_GPS_TIMER_ON_UPDATING_NO_FIRST_FIX_RECEIVED" + EXTRA_TAG;
    public static String INTENT_GPS_TIMER_ON_UPDATING_RECEIVING_FIX = "INTENT_GPS_TIMER_ON_UPDATING_RECEIVING_FIX" + EXTRA_TAG;
    public static String INTENT_GPS_TIMER_ON_UPDATING_NO_FIX_IS_BEING_RECEIVED = "INTENT_GPS_TIMER_ON_UPDATING_NO_FIX_IS_BEING_RECEIVED" + EXTRA_TAG;
    public static String INTENT_ON_DECREASING_NORMAL_SPEED = "INTENT_ON_DECREASING_NORMAL_SPEED" + EXTRA_TAG;


    public static String INTENT_ON_GPS_STATUS_LISTENER_STATUS_CHANGED = "INTENT_ON_GPS_STATUS_LISTENER_STATUS_CHANGED" + EXTRA_TAG;

    public static String INTENT_ON_GPS_TIMER_TICK = "INTENT_ON_GPS_TIMER_TICK" + EXTRA_TAG;


    public static String INTENT_UPDATE_LOCATION_GPS_MANAGER_SETTINGS = "INTENT_UPDATE_LOCATION_GPS_MANAGER_SETTINGS" + EXTRA_TAG;

    public static String INTENT_ON_NEW_LOCATION_GPS_MANAGER_SETTINGS_LOADED = "INTENT_ON_NEW_LOCATION_GPS_MANAGER_SETTINGS_LOADED" + EXTRA_TAG;


    /**
     * This request name is also untagged, while INTENT_ON_REQUEST_ADDRESS_INFO_COMPLETED below
     * carries the tag.
     */
    public static String INTENT_REQUEST_ADDRESS_INFO = "INTENT_REQUEST_ADDRESS_INFO";
    public static String INTENT_ON_REQUEST_ADDRESS_INFO_COMPLETED = "INTENT_ON_REQUEST_ADDRESS_INFO_COMPLETED" + EXTRA_TAG;


    /**
     * Command names for starting and stopping the manager. The tag is appended to each, like the
     * event names.
     */
    public static String INTENT_START_LOCATION_GPS_MANAGER = "INTENT_START_LOCATION_GPS_MANAGER" + EXTRA_TAG;

    public static String INTENT_STOP_LOCATION_GPS_MANAGER = "INTENT_STOP_LOCATION_GPS_MANAGER" + EXTRA_TAG;

    /**
     * Trip and total resets, trip distance reset, and pause or resume of trip time each have a
     * separate name, so a receiver must register for each one it handles.
     */
    public static String INTENT_RESET_TRIP_TIME_COUNTERS = "INTENT_RESET_TRIP_TIME_COUNTERS" + EXTRA_TAG;

    public static String INTENT_RESET_TOTAL_TIME_COUNTERS = "INTENT_RESET_TOTAL_TIME_COUNTERS" + EXTRA_TAG;

    public static String INTENT_RESET_TRIP_DISTANCE = "INTENT_RESET_TRIP_DISTANCE" + EXTRA_TAG;

    public static String INTENT_PAUSE_COUNTING_TRIP_TIME = "INTENT_PAUSE_COUNTING_TRIP_TIME" + EXTRA_TAG;

    public static String INTENT_RESUME_COUNTING_TRIP_TIME = "INTENT_RESUME_COUNTING_TRIP_TIME" + EXTRA_TAG;

}
