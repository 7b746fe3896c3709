/*
 * Callback with one no-argument method, which LansaTixManagerConnection implements with an empty
 * body.
 */
package com.lansatix;

public interface LansaTixManagerConnectionListener {
	void onServerInfoReceived();
	
}
