// Stand-in for AdMob's AdView, which no registry here serves: it shows a plain solid block and
// loads no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	private String adUnitId;
	private AdSize adSize;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(46, 125, 50));
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Tells the listener the ad loaded when the view has an ad unit id, and that it failed
	 * (invalid request, code 1) when it has none.
	 */
	public void loadAd(AdRequest adRequest) {
		if (adListener == null) {
			return;
		}
		// Answers at once, unlike AdMob, which loads the ad asynchronously.
		if (adUnitId != null && adUnitId.length() > 0) {
			adListener.onAdLoaded();
		} else {
			adListener.onAdFailedToLoad(1);
		}
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		removeAllViews();
	}
}
