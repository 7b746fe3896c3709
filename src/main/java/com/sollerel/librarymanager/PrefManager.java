/*
 * Holds a context, its default SharedPreferences and one editor opened at construction, so callers
 * share that editor and commit it themselves.
 */
package com.sollerel.librarymanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefManager {

	public Context ctx;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	
	
	public PrefManager(Context getCtx){
		ctx = getCtx;
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	    editor = prefs.edit();
	}
	
	
}
