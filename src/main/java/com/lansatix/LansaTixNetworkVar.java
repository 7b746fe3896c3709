/*
 * Integer ids compared with each entry's ad_network_name_id; setJsonResponse reads extra keys for
 * the Smaato and custom ids and switches roll-percentage keys for ADMOB and MILLENIAL.
 */
package com.lansatix;

//ad network type ids
public class LansaTixNetworkVar {
	public static final int AD_NETWORK_ADMOB_ID  = 0;
	public static final int AD_NETWORK_MILLENIAL_ID = 1;
	public static final int AD_NETWORK_SMAATO_ID = 3;
	public static final int AD_NETWORK_ADFONIC_ID = 4;
	public static final int AD_NETWORK_INMOBI_ID = 5;
	public static final int AD_NETWORK_ZESTADZ_ID = 6;
	public static final int AD_NETWORK_CUSTOM_ID = 7;
	public static final int AD_NETWORK_AMAZON_ID = 8;
}
