/*
 * Wraps ConnectivityManager to report whether the active network is connected, and records the
 * network type in public fields as a side effect. The three constructors take an Activity, a
 * Service or any Context and fetch the connectivity service the same way. isConnectionAvailable
 * refreshes CONNECTION_TYPE and CURRENT_CONNECTION_AVAILABLE from the active network and returns
 * the latter.
 */
package com.sollerel.librarymanager;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkConnectionCheck {

	/**
	 * Starts true, so a null connManager or a SecurityException returns the last stored value,
	 * which is true before any successful check.
	 */
	public boolean CURRENT_CONNECTION_AVAILABLE = true;
	public int CONNECTION_TYPE = 0;// set accordingly: 0 - unknown, 1 - wifi, 2 - mobile
	public int CONNECTION_TYPE_WIFI = 1;
	public int CONNECTION_TYPE_MOBILE = 2;
	ConnectivityManager connManager;
	
	public NetworkConnectionCheck(Activity activity){
		connManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public NetworkConnectionCheck(Service service){
		connManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
	}
	
	public NetworkConnectionCheck(Context context){
		connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);	
	}

	
	// ex. usage: if(isConnectionAvailable()){ //cont goes
	public boolean isConnectionAvailable(){
		try {
		
		if(connManager!=null){
		 		 			
	        NetworkInfo mActive = connManager.getActiveNetworkInfo();

	        // A null active network counts as no connection.
	        if (mActive != null) {
	            // Types other than wifi and mobile leave CONNECTION_TYPE at its previous value, 0
	            // at first.
	            switch (mActive.getType()) {
	                case ConnectivityManager.TYPE_WIFI:
	                	CONNECTION_TYPE = CONNECTION_TYPE_WIFI;
	                    break;
	                case ConnectivityManager.TYPE_MOBILE:
	                	CONNECTION_TYPE = CONNECTION_TYPE_MOBILE;
	                    break;
	            }
	            if (mActive.isConnected()) {
	            	CURRENT_CONNECTION_AVAILABLE = true;

	            } else {
	            	CURRENT_CONNECTION_AVAILABLE = false;

	            }
	        } else {
	        	 Log.i("NO ACTIVE CONNECTIONS" , "===");
	        	CURRENT_CONNECTION_AVAILABLE = false;

	        }
		}
		
		
		} catch(SecurityException e){
			// thrown when the network state permission is missing
			Log.i("SECURITY EXCEPTION NETWORK STATE PERMISSION NOT FOUND" , "===");
		}
		
		return CURRENT_CONNECTION_AVAILABLE;
	}
	
}
