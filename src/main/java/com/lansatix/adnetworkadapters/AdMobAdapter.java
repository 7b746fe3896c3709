/*
 * Wraps a Google Mobile Ads AdView as an AdAdapter. The constructor builds the view from the
 * network info's app id, the given size and a listener. requestAd starts a load. The listener's
 * callbacks then write the inherited adState, so code polling the adapter sees whether the last
 * load returned or failed. The wrapper methods forward lifecycle calls to the view and do nothing
 * once setAdViewToNull has cleared it.
 */
package com.lansatix.adnetworkadapters;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansatix.AdNetworkInfo;

public class AdMobAdapter extends AdAdapter {

	public static String TAG = "AdMobAdapter";

	//variable declaration
	public AdView adView;

	//constructor for admob adapter
	public AdMobAdapter(Activity activity, AdNetworkInfo getAdNetworkInfo, AdSize admobAdSize) {
		adNetworkInfo = getAdNetworkInfo;
		adView = new AdView(activity);
		// loadAd needs the unit ID and size in place first, so both are set here before requestAd
		// can run.
		adView.setAdUnitId(getAdNetworkInfo.addNetworkAppId);
		setAdSize(admobAdSize);
		adView.setAdListener(new AdmobAdListener());
		Log.e(TAG, "constructor");
	}

	public void setAdSize(AdSize admobAdSize) {
		if(adView!=null) {
			adView.setAdSize(admobAdSize);
		}
	}
	public void pauseAdView(){
		if(adView!=null) {
			adView.pause();
		}
	}
	public void resumeAdView(){
		if(adView!=null) {
			adView.resume();
		}
	}
	public void destroyAdView(){
		if(adView!=null) {
			adView.destroy();
		}
	}	
	public void setVisibilityGone() {
		if(adView!=null) {
			adView.setVisibility(View.GONE);
		}		
	}
	
	public void removeAllViews() {
		if(adView!=null) {
			adView.removeAllViews();
		}		
	}
	public void removeAllViewsInLayout() {
		if(adView!=null) {
			adView.removeAllViewsInLayout();
		}		
	}
	/**
	 * After this the guarded wrappers above become no-ops and getAdview returns null, while
	 * requestAd has no guard and must not be called.
	 */
	public void setAdViewToNull() {		
		adView=null;
	}

	@Override
	public View getAdview() {			
		return adView;
	}
	@Override
	public void requestAd() {				
		final AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

		Log.i("AdMobAdapter-requestAd()", "=======");
	}
	@Override
	public String getAdapterName() {		
		return "ADMOB ADAPTER";
	}

	/**
	 * Inner class so its callbacks write the enclosing adapter's adState; onAdLoaded sets
	 * returned, and every error code falls to default and sets failed.
	 */
	public class AdmobAdListener extends AdListener {

		//==If ad view is returned from the network========
		@Override
		public void onAdLoaded() {
			adState = adStateReturned;
			Log.i("AdMobAdapter-onReceiveAd()", "=======");
		}
		//=========If ad view fails loading or network error happens, the adapter is marked as failed========

		@Override
		public void onAdFailedToLoad(int error) {
			switch (error) {
			default:
				adState = adStateFailed;
				Log.i("AdMobAdapter-onFailedToReceiveAd()", "=======");
				break;
			}
		}
		@Override
		public void onAdOpened() {

		}
		@Override
		public void onAdClosed() {
		}
		@Override
		public void onAdLeftApplication() {
		}

	}//end of admob ad listener


}
