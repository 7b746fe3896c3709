/*
 * Declares the native entry points that the DevLibVar library must provide. There are eight string
 * getters and two int getters, none with arguments. A static block loads that library before any
 * of them can run.
 */
package com.sollerel.librarymanager.dev;

/***************************************************************************************
 *                         DEV LIB VAR JNI                                             *
 **************************************************************************************/
public class DevLibVar {
    static {
        // This runs once, when the class is first initialized, so the first call to any method
        // below loads the library. If it cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("DevLibVar");
    }

    public static native String gDeVNL();
    public static native String gDeVNB();
    public static native String gDeVNR();
    public static native String gDeVNW();

    public static native String gCoUrl();
    public static native int gMLSA();
    public static native int gMLSNA();

    public static native String bPubL();
    public static native String bPubB();
    public static native String bPubW();
    public static native String bPubR();
}
