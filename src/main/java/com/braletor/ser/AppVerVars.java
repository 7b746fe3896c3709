/*
 * Loads the native library appvervars when the class is first used and exposes its static native
 * methods; UpCoManager posts to mediaRoundLinx.
 */
package com.braletor.ser;

public class AppVerVars 
{
	static
    {
        System.loadLibrary("appvervars");
    }
	
	public native static int mediaSquared();
	public native static String getMediaSquaredMsg();
	public native static int mediaMightRounded();
	public native static int mediaRounded();
	public native static String getMediaRoundedMsg();
	public native static String getMediaErrMsg();
	public native static String mediaRoundLinx();
	
	
}
