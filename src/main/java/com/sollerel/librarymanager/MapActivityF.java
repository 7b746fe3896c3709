/*
 * MapActivity template that copies app and ad settings from a BaseAppVar, shows ads through a
 * LansaTixManager, reports a count on destroy and builds a store-dependent options menu.
 * onCreateSetAppVar fills the fields that initAds, the counter and the menu read. initAds runs in
 * onCreate and again in every onResume; each time it stops the previous manager's refresh timer
 * and builds a new manager from the current fields, while onPause only stops the timer. Values set
 * after onCreate therefore take effect at the next onResume.
 */
package com.sollerel.librarymanager;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.maps.MapActivity;
import com.lansatix.LansaTixManager;
import com.sollerel.librarymanager.intent.IntentManager;

/**
 *  Basic MapActivity template with ads, usage counting and an options menu.
 */
public class MapActivityF extends MapActivity {

	public Handler handler = new Handler();
	
	/**
	 * Replaced on every initAds; the old manager only has its refresh timer stopped.
	 */
	public LansaTixManager lansaTixManager;
	
	public boolean isSamsungAppStore = false; // limits the menu to the exit item
    public String appPackageName = "";
	public String appPacakgeGoProName = ""; // for Go to pro menu button
	
	/**
	 * These "ActivityF" defaults reach the counter and the menu if onCreateSetAppVar is never
	 * called.
	 */
	public String devName = "ActivityF";
	public String appName = "ActivityF";
	public String appNameWithSpace = ""; // for share menu button
	public String appReleaseDate = "ActivityF";
	public String activityName = "ActivityF";
	
	/** NOTE CURRENT-AD / AD SETTINGS PASSED IN FROM BASEAPPVAR */
	public String appNameTag;
	public String adNetId0;
	public String adNetId1;
	public AdSize admobAdSize;
	/**
	 * Slot view handed to each new manager in initAds.
	 */
	public LinearLayout adslotView;
	
	////////////////////////////////////////////////////
	// -- MENU
	private static final int EXIT_MENU_ID = Menu.FIRST;
	private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
	private static final int RATE_MENU_ID = Menu.FIRST + 2;
	private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;
	private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;
	
	
	/** Copies the app settings and the ad slot view from the main activity. */
	public void onCreateSetAppVar(BaseAppVar baseAppVar, LinearLayout getAdslotView) {
		
		// Only copies values; nothing is rebuilt here, so the ad manager picks them up at the next
		// initAds.
		isSamsungAppStore = baseAppVar.isSamsungAppStore;
		appPackageName = baseAppVar.appPackageName;
		appPacakgeGoProName = baseAppVar.appPackageGoProName;
				
		devName = baseAppVar.appDevName;
		appName = baseAppVar.appName;
		appNameWithSpace = baseAppVar.appNameWithSpace; 
		appReleaseDate = baseAppVar.appReleaseDate;
		activityName = baseAppVar.activityName;
		
		appNameTag = baseAppVar.appNameTag;
		adNetId0 = baseAppVar.adNetId0;
		adNetId1 = baseAppVar.adNetId1;
		admobAdSize = baseAppVar.admobAdsize;
		
		adslotView = getAdslotView;
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);	
		initAds(); // 1st time		
	}

	
	@Override
	public void onPause() {
		super.onPause();
		// LinxAds pause / resume
		stopAds("");
	}

	@Override
	public void onResume() {
		super.onResume();
		// LinxAds pause / resume
		initAds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Counts after super.onDestroy, using whatever names onCreateSetAppVar left, or the
		// defaults.
		CounterManager.countMain(this, appName, activityName, appReleaseDate);
	}

	public void initAds() {
		// Stopping the current manager's timer before replacing it leaves only the new manager
		// refreshing.
		stopAds("");
		lansaTixManager = new LansaTixManager(this,appNameTag, adNetId0,adNetId1, admobAdSize, adslotView);
	}
	
	public void stopAds(String willReloadAd) {
		if (lansaTixManager != null) {
			lansaTixManager.stopRefreshTimer();
		}
	}
	
	// Create Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
			
		if(menuEnabled){
		
		 // Samsung builds get at most the Exit item; other stores get Exit and Go Pro when their
		 // flags allow, plus Rate, Other Apps and Share App.
		 if (isSamsungAppStore) {
			 	if(menuExitButtonEnabled)
			        menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
		     
		    }  else {
		        // default market + others
		    	if(menuExitButtonEnabled)
		    		menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit"); 
		        if(menuGoProButtonEnabled)
		        	menu.add(Menu.NONE, GO_PRO_MENU_ID, Menu.NONE, "Go Pro");
		        	
		        menu.add(Menu.NONE, RATE_MENU_ID, Menu.NONE, "Rate");
		        	        	
		        menu.add(Menu.NONE, OTHER_APPS_MENU_ID, Menu.NONE, "Other Apps");
		        menu.add(Menu.NONE, SHARE_APP_MENU_ID, Menu.NONE, "Share App"); 
		        
		    }
		}
		
		return true;
	}



	// on menu prepare
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu); 
		return true;
	}

	// Menu selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case EXIT_MENU_ID:

			finish();
			break;

		case GO_PRO_MENU_ID:
			IntentManager.startGoProIntent(this, appPacakgeGoProName);
			break;
		case RATE_MENU_ID:
			// Rate reuses the go-pro intent with this app's own package rather than the pro one.
			IntentManager.startGoProIntent(this, appPackageName);
			break;

		case OTHER_APPS_MENU_ID:
			IntentManager.listOtherDevAppsIntent(this, devName);
			break;
		case SHARE_APP_MENU_ID:
			// Shares with an empty message, so only the name and package are supplied.
			IntentManager.startShareAppIntent(this, appNameWithSpace, "", appPackageName);
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
			
	}

	// -- CUSTOM
	public boolean menuEnabled = true;
	public boolean menuGoProButtonEnabled = true;
	public boolean menuExitButtonEnabled = true;

}
