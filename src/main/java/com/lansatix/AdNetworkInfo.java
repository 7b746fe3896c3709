/*
 * Holds the settings of one ad network: its numeric name id, app id, roll percentage, request
 * time, Smaato settings and custom URL. The constructor overwrites every field, so the initializer
 * values only show what a field holds before construction.
 */
package com.lansatix;

import com.lansatix.adnetworkadapters.SmaatoSettingsInfo;

public class AdNetworkInfo {
	
	public int adNetworkNameId = 0;
	public String addNetworkAppId = "DEFAULT";
	
	public float adNetworkRollPercentage = 50;
	/**
	 * 1000*30 evaluates to 30000.
	 */
	public int adNetworkRequestTime = 1000*30;
	
	/**
	 * No initializer, so this stays null unless the constructor is given a value.
	 */
	public SmaatoSettingsInfo smaatoSettingsInfo; 
	public String customAdNetworkUrl = "";
	
	public AdNetworkInfo(int adNetworkNameId, String addNetworkAppId, float adNetworkRollPercentage, int adNetworkRequestTime
			, SmaatoSettingsInfo smaatoSettingsInfo, String customAdNetworkUrl ) {
		
		this.adNetworkNameId = adNetworkNameId;
		this.addNetworkAppId = addNetworkAppId;
		
		this.adNetworkRollPercentage = adNetworkRollPercentage;
		this.adNetworkRequestTime = adNetworkRequestTime;
		
		this.smaatoSettingsInfo = smaatoSettingsInfo;
		this.customAdNetworkUrl = customAdNetworkUrl;
		
	}
	
}
