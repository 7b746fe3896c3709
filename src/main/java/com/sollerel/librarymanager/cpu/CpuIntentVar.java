/*
 * Names the actions broadcast for each new CPU usage figure and when the reader starts.
 */
package com.sollerel.librarymanager.cpu;

public class CpuIntentVar {
    public static String ON_CPU_MANAGER_UPDATING_CPU_USAGE = "ON_CPU_MANAGER_UPDATING_CPU_USAGE";
    public static String ON_CPU_MANAGER_INIT_COMPLETED = "ON_CPU_MANAGER_INIT_COMPLETED";

}
