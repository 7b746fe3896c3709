// Stand-in for Millennial Media's SDK entry point: the default ad view id only.
package com.millennialmedia.android;

public class MMSDK {

	public static int getDefaultAdId() {
		return 1897808289;
	}
}
