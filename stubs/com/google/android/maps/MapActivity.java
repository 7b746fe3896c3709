// Stand-in for the Maps add-on's MapActivity, which no registry here serves: a plain Activity.
package com.google.android.maps;

import android.app.Activity;

public class MapActivity extends Activity {

	/**
	 * Returns false here; the Maps add-on declares it abstract.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}
}
