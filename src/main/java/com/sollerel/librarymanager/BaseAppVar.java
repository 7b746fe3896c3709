/*
 * Plain holder of per-app names, store flags, ad ids, ad size and package names, with no behaviour
 * of its own.
 */
package com.sollerel.librarymanager;

import com.google.android.gms.ads.AdSize;

public class BaseAppVar {
	
	public String appName = "";
	public String appNameWithSpace = "";
	public int versionCode;
	public String versionName = "";
	public String appstore = "";
	public String date = "";
	/**
	 * Computed once at construction from the defaults, giving "VC0"; later changes to these fields
	 * do not update it.
	 */
	public String appReleaseDate = ""+"VC"+versionCode+appstore+date;

	public boolean isSamsungAppStore = false;
	public boolean isSlideMeAppStore = false;

	
	public String adNetId0 = "";
	public String adNetId1 = "";

	public AdSize admobAdsize = AdSize.BANNER;
	


	public String appNameTag = "";
	public String appPackageName = "";
	public String appPackageGoProName = "";
	public String activityName = "MainActivity";
	
	
	public int appDevInt;
	public String appDevName;
}
