// Stand-in for Millennial Media's banner view, which no registry here serves: it shows a plain
// solid block and loads no ad.
package com.millennialmedia.android;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class MMAdView extends FrameLayout implements MMAd {

	private String apid;
	private MMRequest request;
	private RequestListener listener;

	public MMAdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(230, 81, 0));
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}

	public void setApid(String apid) {
		this.apid = apid;
	}

	public String getApid() {
		return apid;
	}

	public void setMMRequest(MMRequest request) {
		this.request = request;
	}

	public void setListener(RequestListener listener) {
		this.listener = listener;
	}

	/**
	 * Tells the listener the request completed when the view has an apid, and that it failed when
	 * it has none.
	 */
	public void getAd() {
		if (listener == null) {
			return;
		}
		// Answers at once, unlike Millennial Media, which fetches the ad asynchronously.
		if (apid != null && apid.length() > 0) {
			listener.requestCompleted(this);
		} else {
			listener.requestFailed(this, new MMException("no apid"));
		}
	}
}
