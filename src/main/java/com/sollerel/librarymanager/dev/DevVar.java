/*
 * Gives the four native string getters of DevLibVar readable accessors and maps an integer code
 * from 1 to 4 to the matching one. Any other code gives the string "none".
 */
package com.sollerel.librarymanager.dev;

/***************************************************************************************
 *                          DEV VARIABLES                                              *
 **************************************************************************************/
public class DevVar {

    public static String getDevNameL() {
        return DevLibVar.gDeVNL();
    }

    public static String getDevNameB() {
        return DevLibVar.gDeVNB();
    }

    public static String getDevNameR() {
        return DevLibVar.gDeVNR();
    }

    public static String getDevNameW() {
        return DevLibVar.gDeVNW();
    }

    // DEV_INTS
    public static int DEV_INT_L = 1;
    /**
     * These codes are public and not final, so reassigning one changes which input getDevName
     * matches. If two become equal, the earlier branch in getDevName wins.
     */
    public static int DEV_INT_B = 2;
    public static int DEV_INT_R = 3;
    public static int DEV_INT_W = 4;


    /**
     * Example: getDevName(3) fails the L and B checks and returns getDevNameR(). getDevName(0) or
     * getDevName(5) matches no branch and returns "none" without calling native code.
     */
    public static String getDevName(int devInt) {
        String returnDevName = "none";
        if (devInt == DEV_INT_L) {
            returnDevName = getDevNameL();
        } else if (devInt == DEV_INT_B) {
            returnDevName = getDevNameB();
        } else if (devInt == DEV_INT_R) {
            returnDevName = getDevNameR();
        } else if (devInt == DEV_INT_W) {
            returnDevName = getDevNameW();
        }
        return returnDevName;
    }
}
