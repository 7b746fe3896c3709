package com.lansatix.adnetworkadapters;

import android.view.View;

import com.lansatix.AdNetworkInfo;

public class AdAdapter {
	public AdNetworkInfo adNetworkInfo;

	//THIS IS VERY IMPORTANT, Defines state of the ad adapter e.g. returned or failed
	public int adStateFailed = 0, adStateReturned = 1;
	/**
	 * Adapters start in the returned state, so an adapter counts as usable until a network
	 * callback or request marks it failed.
	 */
	public int adState = adStateReturned;

	public float adapterRollCount = 0.0f;

	public int adNetworkRequestTimerCount = 0;

	/**
	 * Base adapters have no view; subclasses return the view to place in the ad slot.
	 */
	public View getAdview(){
		return null;
	}
	public String getAdapterName(){
		return "AdAdapter";
	}
	public void requestAd(){

	}
}
