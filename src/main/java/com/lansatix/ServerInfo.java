/*
 * Holds refresh timing and the active network list parsed from the server JSON; timing values are
 * in milliseconds, per the field comments.
 */
package com.lansatix;

import java.util.ArrayList;

public class ServerInfo {

	public int adServerUpdateTime   = 300000; //default 5min
	public int adRollTime           = 13*1000; 	//default 13 sec
	public int rollEverySpecifiedTime = 1; //default
	/**
	 * The sole constructor assigns all four fields, so these initializers are always replaced; the
	 * list is stored by reference, which lets LansaTixManagerConnection fill it afterwards.
	 */
	public ArrayList<AdNetworkInfo> adNetworkArrayList = new ArrayList<AdNetworkInfo>();
	
	//constructor for server info
	public ServerInfo(int adServerUpdateTime, int adRollTime, int rollEverySpecifiedTime, ArrayList<AdNetworkInfo> adNetworkArrayList){
		this.adServerUpdateTime = adServerUpdateTime;
		this.adRollTime = adRollTime;
		this.rollEverySpecifiedTime = rollEverySpecifiedTime;
		this.adNetworkArrayList = adNetworkArrayList;
	}
	
}
