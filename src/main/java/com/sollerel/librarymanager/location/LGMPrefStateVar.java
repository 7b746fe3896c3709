/*
 * Integer codes for units and display options: speed, altitude, distance, address info, speed
 * precision and speedometer scale, each with a default. Mutable static fields hold the current
 * choice for each group. The state fields start at the defaults and are shared across the process,
 * so any assignment changes them for every reader.
 */
package com.sollerel.librarymanager.location;

/***************************************************************************************
 *                               LOCATION GPS PREFERENCES STATE VARIABLES               *
 **************************************************************************************/
public class LGMPrefStateVar {

    // SPEED TYPES
    public static final int SPEED_TYPE_MPH = 0;
    public static final int SPEED_TYPE_KMPH = 1;
    public static final int SPEED_TYPE_KNOT = 2;

    public static final int SPEED_TYPE_DEFAULT = SPEED_TYPE_MPH;

    // ALTITUDE TYPES
    public static final int ALTITUDE_TYPE_FEET = 0;
    public static final int ALTITUDE_TYPE_METRE = 1;

    public static final int ALTITUDE_TYPE_DEFAULT = ALTITUDE_TYPE_FEET;

    // DISTANCE TYPES
    public static final int DISTANCE_TYPE_MILE = 0;
    public static final int DISTANCE_TYPE_KM = 1;
    /**
     * Distance codes run 0 to 3, and the same numbers appear in the speed and altitude groups. A
     * state must be compared only with the codes of its own group.
     */
    public static final int DISTANCE_TYPE_FEET = 2;
    public static final int DISTANCE_TYPE_METRE = 3;

    public static final int DISTANCE_TYPE_DEFAULT = DISTANCE_TYPE_MILE;

    // ADDRESS INFO
    public static final int ADDRESS_INFO_ON = 0;
    /**
     * ON is 0 and OFF is 1, the reverse of a boolean reading. Speed precision follows the same
     * rule.
     */
    public static final int ADDRESS_INFO_OFF = 1;

    /**
     * Unlike the other defaults, this one is not final. It is copied into ADDRESS_INFO_STATE
     * during class initialization, so changing it later does not affect that state.
     */
    public static int ADDRESS_INFO_DEFAULT = ADDRESS_INFO_ON;

    // SPEED PRECISION
    public static final int SPEED_PRECISION_ON = 0;
    public static final int SPEED_PRECISION_OFF = 1;

    public static final int SPEED_PRECISION_DEFAULT = SPEED_PRECISION_OFF;

    // SPEEDOMETER SCALE
    public static final int SPEEDOMETER_SCALE_0TO10 = 1;
    /**
     * Scale codes run from 1 to 6 in order of upper bound, so 0 matches no scale. The default, 5,
     * is the 0-to-160 range.
     */
    public static final int SPEEDOMETER_SCALE_0TO20 = 2;
    public static final int SPEEDOMETER_SCALE_0TO40 = 3;
    public static final int SPEEDOMETER_SCALE_0TO80 = 4;
    public static final int SPEEDOMETER_SCALE_0TO160 = 5;
    public static final int SPEEDOMETER_SCALE_0TO260 = 6;

    public static final int SPEEDOMETER_SCALE_DEFAULT = SPEEDOMETER_SCALE_0TO160;

    // GLOBAL TYPE STATES

    public static int SPEED_TYPE_STATE = SPEED_TYPE_DEFAULT;
    public static int ALTITUDE_TYPE_STATE = ALTITUDE_TYPE_DEFAULT;
    public static int DISTANCE_TYPE_STATE = DISTANCE_TYPE_DEFAULT;
    public static int ADDRESS_INFO_STATE = ADDRESS_INFO_DEFAULT;
    public static int SPEED_PRECISION_STATE = SPEED_PRECISION_DEFAULT;
    public static int SPEEDOMETER_SCALE_STATE = SPEEDOMETER_SCALE_DEFAULT;
}
