/*
 * SharedPreferences key names for CPU and device details, which CpuProManager writes and readers
 * look up. Every field is a public static String and not final, so any code can reassign one, and
 * the reader and the writer would then no longer agree.
 */
package com.sollerel.librarymanager.cpu;

public class CpuManagerPrefVar {

    // cpu

    public static String    CPU_USAGE_TIMER_REFRESH_RATE        = "CPU_USAGE_TIMER_REFRESH_RATE";
    public static String    CPU_USAGE                           = "CPU_USAGE";

    public static String    PROCESSOR_NAME                      = "PROCESSOR_NAME";
    public static String    PHONE_MODEL_NAME                    = "PHONE_MODEL_NAME";
    /**
     * The key text differs from the field name, so readers must use this field rather than typing
     * the name.
     */
    public static String    NUMBER_OF_CPU_CORES                 = "PREFS_INT_NUMBER_OF_CPU_CORES";

    /**
     * CpuProManager builds these keys as "MAX_CORE_"+n+"_CLOCKSPEED" instead of using the fields,
     * so the text must keep that exact pattern. Constants exist for cores 1 to 8 only.
     */
    public static String    MAX_CORE_1_CLOCKSPEED               = "MAX_CORE_1_CLOCKSPEED";
    public static String    MAX_CORE_2_CLOCKSPEED               = "MAX_CORE_2_CLOCKSPEED";
    public static String    MAX_CORE_3_CLOCKSPEED               = "MAX_CORE_3_CLOCKSPEED";
    public static String    MAX_CORE_4_CLOCKSPEED               = "MAX_CORE_4_CLOCKSPEED";

    public static String    MAX_CORE_5_CLOCKSPEED               = "MAX_CORE_5_CLOCKSPEED";
    public static String    MAX_CORE_6_CLOCKSPEED               = "MAX_CORE_6_CLOCKSPEED";
    public static String    MAX_CORE_7_CLOCKSPEED               = "MAX_CORE_7_CLOCKSPEED";
    public static String    MAX_CORE_8_CLOCKSPEED               = "MAX_CORE_8_CLOCKSPEED";





    /**
     * Holds one summary string that is rewritten on every pass of the per-core loop.
     */
    public static String    MAX_CORE_CLOCKSPEED                 = "MAX_CORE_CLOCKSPEED";

    /**
     * Written as "Core-n ON:<speed><unit>" or "Core-n OFF" through keys built as
     * "CURRENT_CORE_"+n+"_CLOCKSPEED".
     */
    public static String    CURRENT_CORE_1_CLOCKSPEED               = "CURRENT_CORE_1_CLOCKSPEED";
    public static String    CURRENT_CORE_2_CLOCKSPEED               = "CURRENT_CORE_2_CLOCKSPEED";
    public static String    CURRENT_CORE_3_CLOCKSPEED               = "CURRENT_CORE_3_CLOCKSPEED";
    public static String    CURRENT_CORE_4_CLOCKSPEED               = "CURRENT_CORE_4_CLOCKSPEED";

    public static String    CURRENT_CORE_5_CLOCKSPEED               = "CURRENT_CORE_5_CLOCKSPEED";
    public static String    CURRENT_CORE_6_CLOCKSPEED               = "CURRENT_CORE_6_CLOCKSPEED";
    public static String    CURRENT_CORE_7_CLOCKSPEED               = "CURRENT_CORE_7_CLOCKSPEED";
    public static String    CURRENT_CORE_8_CLOCKSPEED               = "CURRENT_CORE_8_CLOCKSPEED";

}
