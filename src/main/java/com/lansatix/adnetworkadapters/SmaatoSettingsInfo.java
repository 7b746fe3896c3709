/*
 * Holds the publisher and adspace ids as two ints, both set by the constructor.
 */
package com.lansatix.adnetworkadapters;

public class SmaatoSettingsInfo {

	//Identifiers- REQUIRED
	public int publisherId = 0;
	public int adspaceId = 0;

	
	public SmaatoSettingsInfo(int getPublisherId, int getAdspaceId) {
		publisherId = getPublisherId;
		adspaceId = getAdspaceId;
		
	}

}
