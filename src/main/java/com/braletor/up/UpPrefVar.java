/*
 * Holds the preference keys shared by the update managers and services; the PREF_NEWS field maps
 * to the string PREFS_NEWS.
 */
package com.braletor.up;

public class UpPrefVar
{

	
	
	public static String PREF_UP_STT 		= "PREF_UP_STT";
	public static String PREF_NEWS 		= "PREFS_NEWS";
	public static String PREF_UP_MSG 		= "PREF_UP_MSG";
	

	public static String PREF_INIT_NOT_CLL = "PREF_INIT_NOT_CLL";
	
	public static String PREF_OL_APP_C_W = "PREF_OL_APP_C_W";
	
	public static String PREF_A_TAG 		= "PREF_A_TAG";
	public static String PREF_IS_PERM 		= "PREF_IS_PERM";
}
