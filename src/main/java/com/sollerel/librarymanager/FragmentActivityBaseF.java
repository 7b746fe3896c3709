/*
 * Base FragmentActivity that ties a LansaTixManager ad manager, a usage counter and a fixed
 * options menu to the activity lifecycle. onCreate builds the manager once from the BaseAppVar
 * fields. onPause, onResume and onDestroy then stop, restart or tear down its refresh timer and ad
 * whenever the manager exists. onDestroy also reports the session through CounterManager, using
 * the main or the external count as isCountMain selects. Values set through setBaseAppVar after
 * onCreate reach the menu and the counter but not the ad manager, which reads them only when it is
 * built.
 */
package com.sollerel.librarymanager;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.lansatix.LansaTixManager;
import com.sollerel.librarymanager.intent.IntentManager;

public class FragmentActivityBaseF extends FragmentActivity {

	/**
	 * Static, so one flag gates the L.log output of every instance.
	 */
	public static boolean LOG_ENABLED = true;
	public static String TAG = "FragmentActivityBaseF";
	public Handler handler = new Handler();
	/**
	 * Default values until setBaseAppVar replaces the whole object; initAdManager, count and the
	 * menu all read whichever object is current.
	 */
	private BaseAppVar baseAppVar = new BaseAppVar();
	public String goProMenuButtonName = "Go Pro";
	/**
	 * Stays null until initAdManager runs, which is why every lifecycle hook checks it first.
	 */
	private LansaTixManager lansaTixManager = null;
	public boolean menuEnabled = true;
	public boolean menuGoProButtonEnabled = true;
	public boolean menuExitButtonEnabled = true;
	/**
	 * Read only by count in onDestroy; false switches reporting to countExternal with the two
	 * project constants.
	 */
	public boolean isCountMain = true;

	// MENU
	private static final int EXIT_MENU_ID = Menu.FIRST;
	/**
	 * Consecutive ids from Menu.FIRST keep the five items distinct, so onOptionsItemSelected can
	 * tell them apart.
	 */
	private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
	private static final int RATE_MENU_ID = Menu.FIRST + 2;
	private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;
	private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;

	// COUNTER 2 - EXTERNAL COUNT
	public static final String	COUNTER_EXTERNAL_PROJECT_ID = "YOUR_PROJECT_ID";
	public static final String	COUNTER_EXTERNAL_PROJECT_SECURITY_ID = "YOUR_SECURITY_ID";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initAdManager();

	}

	/**
	 * Builds the manager only when none exists, so the calls from onCreate and getAdView share one
	 * instance.
	 */
	private void initAdManager() {
		if (lansaTixManager == null) {
			lansaTixManager = new LansaTixManager(this,
					baseAppVar.appNameTag, baseAppVar.adNetId0,
					baseAppVar.adNetId1,
					baseAppVar.admobAdsize);
			
			L.log(TAG, LOG_ENABLED, "initAdManager()");
		} else {
			L.log(TAG, LOG_ENABLED, "initAdManager()- already initialized");
		}
	}

	private void count() {
		if (isCountMain) {
			CounterManager.countMain(this, baseAppVar.appName,
					baseAppVar.activityName, baseAppVar.appReleaseDate);
			L.log(TAG, LOG_ENABLED, "-isCountMain-count()");
		} else {
			CounterManager.countExternal(this, baseAppVar.appName,
					baseAppVar.activityName, baseAppVar.appReleaseDate,
						COUNTER_EXTERNAL_PROJECT_ID, COUNTER_EXTERNAL_PROJECT_SECURITY_ID);
		}
	}

	public void setBaseAppVar(BaseAppVar getBaseAppVar) {
		baseAppVar = getBaseAppVar;
	}

	/**
	 * Calls initAdManager first so the returned view always belongs to the single manager that the
	 * lifecycle hooks pause and resume.
	 */
	public LinearLayout getAdView() {
		// AD +
		initAdManager();
		return lansaTixManager.getAdView();
		// ---
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (lansaTixManager != null)
			lansaTixManager.requestAdMobAd(); // for AdMob
		
		super.onConfigurationChanged(newConfig);
	}

	// HANDLE MAIN METHODS OF ACTIVITY
	@Override
	public void onPause() {
		// Stops the timer and pauses the ad before super.onPause; onResume reverses this after
		// super.onResume, restarting the ad before the timer.
		if (lansaTixManager != null) {
			lansaTixManager.stopRefreshTimer();
			lansaTixManager.pauseAdmob();
		}

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
		
		if (lansaTixManager != null) {
			lansaTixManager.resumeAdmob();
			lansaTixManager.startRefreshTimer();
		}
	}

	@Override
	public void onDestroy() {

		if (lansaTixManager != null) {
			lansaTixManager.destroyAdmob();
			lansaTixManager.stopRefreshTimer();
		}

		// Runs on every destroy, so each destroyed instance reports one count.
		count();

		super.onDestroy();
	}

	// HANDLE MENU METHODS

	// Create Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		if (menuEnabled) {

			// Samsung and SlideMe builds get at most the Exit item; other stores get Exit and Go
			// Pro when their flags allow, plus Rate, Other Apps and Share App.
			if (baseAppVar.isSamsungAppStore) {
				if (menuExitButtonEnabled)
					menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
			} else if (baseAppVar.isSlideMeAppStore) {
				if (menuExitButtonEnabled)
					menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
			} else {
				// default market + others
				if (menuExitButtonEnabled)
					menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
				if (menuGoProButtonEnabled)
					menu.add(Menu.NONE, GO_PRO_MENU_ID, Menu.NONE, goProMenuButtonName);
				menu.add(Menu.NONE, RATE_MENU_ID, Menu.NONE, "Rate");
				menu.add(Menu.NONE, OTHER_APPS_MENU_ID, Menu.NONE, "Other Apps");
				menu.add(Menu.NONE, SHARE_APP_MENU_ID, Menu.NONE, "Share App");
			}
		}
		// Returning true shows the menu even when menuEnabled left it empty.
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
			IntentManager.startGoProIntent(this, baseAppVar.appPackageGoProName);
			break;
		// Rate reuses the go-pro intent but passes this app's own package instead of the pro
		// package.
		case RATE_MENU_ID:
			// rating opens the store page of this app
			IntentManager.startGoProIntent(this, baseAppVar.appPackageName);
			break;

		case OTHER_APPS_MENU_ID:
			IntentManager.listOtherDevAppsIntent(this, baseAppVar.appDevName);
			break;
		case SHARE_APP_MENU_ID:
			IntentManager.startShareAppIntent(this,
					baseAppVar.appNameWithSpace, "",
					baseAppVar.appPackageName);
			break;

		default:
			// Unknown ids go to the superclass, which decides the return value; handled ids return
			// true.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
