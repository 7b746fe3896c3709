/*
 * Shows an ad as a JavaScript-enabled WebView pointed at the network info's custom URL.
 */
package com.lansatix.adnetworkadapters;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.lansatix.AdNetworkInfo;

public class CustomAdapter extends AdAdapter {

	private WebView adView;

	public CustomAdapter(Activity activity, AdNetworkInfo getAdNetworkInfo) {
		adNetworkInfo = getAdNetworkInfo;

		adView = new WebView(activity);
		adView.getSettings().setJavaScriptEnabled(true);

	}

    @Override
	public View getAdview() {
		return adView;
	}
	@Override
	public String getAdapterName() {
		return "CUSTOM ADAPTER";
	}


	@Override
	public void requestAd() {

		// adState is set here at once, not by a load callback: a null or empty URL marks failed,
		// otherwise returned means only that loading began.
		if (adNetworkInfo.customAdNetworkUrl != null && !adNetworkInfo.customAdNetworkUrl.equals("")) {
			adView.loadUrl(adNetworkInfo.customAdNetworkUrl);
			adState = adStateReturned;
		}
		else {
			adState = adStateFailed;
		}

	}

}
