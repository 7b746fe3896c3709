/*
 * MapActivity that, on creation, shows a test layout, opens the default SharedPreferences and runs
 * init. init builds UpScrManager and UpCoManager with the current appTag and commits
 * PREF_INIT_NOT_CLL as false; onDestroy commits it back as true. Setters store the app tag, store
 * type, developer name, free-version flag and permission flag, and the tag and permission flag are
 * also committed to preferences. Because init runs inside onCreate, a subclass must call
 * setAppLibVarTag before super.onCreate for the managers to get a tag other than "none". Menu
 * handlers look up the package and display name through AppLibVar.getApp(appTag).
 */
package com.sollerel.librarymanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.maps.MapActivity;
import com.sollerel.librarymanager.applibvar.AppLibVar;
import com.sollerel.librarymanager.intent.IntentManager;
import com.braletor.up.UpCoManager;
import com.braletor.up.UpNews;
import com.braletor.up.UpPrefVar;
import com.braletor.up.UpScrManager;

public class MapActivIty extends MapActivity {

	/**
	 * MapActivity requires this; false reports that no route is shown.
	 */
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Reassigned by setAppLibVarTag and setPerm, which fetch their own preferences and editor
	 * rather than relying on onCreate.
	 */
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// TEST
		setContentView(R.layout.main_test_lay);

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
		init();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Runs after super.onDestroy; commit writes synchronously, so the flag is stored before
		// the method returns.
		editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, true);// set to true
		editor.commit();

	}

	public UpScrManager upScrManager;
	public UpCoManager upCoManager;
	public String appTag = "none";
	public String devName = "none";
	public boolean isSamsungAppStore = false;
	public boolean isPerm = false;

	public void init() {
		upScrManager = new UpScrManager(this, appTag);
		upCoManager = new UpCoManager(this, appTag);

		// Cleared here and set again in onDestroy, so the stored flag reads false only between
		// this call and the end of onDestroy.
		editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false);// set to false
		editor.commit();
	}

	/**
	 * Starts whatever service the given intent names.
	 */
	public void getIntSrv(Intent in) {
		startService(in);
	}

	public boolean isFreeVer = true; // shows "Go Pro" in the menu

	public void setAppVersionTypeIsFree(boolean getVerType) {
		isFreeVer = getVerType;
	}

	public void setAppLibVarTag(String getTag) {
		appTag = getTag;

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();

		// The tag is stored so that code reading UpPrefVar.PREF_A_TAG sees the same value as the
		// managers.
		editor.putString(UpPrefVar.PREF_A_TAG, appTag);
		editor.commit();
	}

	public void setSamsungAppStoreState(boolean samsungAppStoreState) {
		isSamsungAppStore = samsungAppStoreState;
	}

	public void setDevName(String getDevName) {
		devName = getDevName; // used to list the developer's other apps
	}

	public void setPerm(boolean getPerm) {
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();

		isPerm = getPerm;
		editor.putBoolean(UpPrefVar.PREF_IS_PERM, isPerm);
		editor.commit();
	}

	public void onExitButtonPressed() {
		finish();
	}

	// MENU
	private static final int EXIT_MENU_ID = Menu.FIRST;
	private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
	private static final int RATE_MENU_ID = Menu.FIRST + 2;
	private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;
	private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;
	/**
	 * Appears only in the non-Samsung menu branch.
	 */
	private static final int NEWS_APP_MENU_ID = Menu.FIRST + 5;

	// HANDLE MENU METHODS

	// Create Menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Samsung builds get at most the Exit item; other stores also get Go Pro when isFreeVer is
		// true, plus Rate, Other Apps, Share App and News.
		if (isSamsungAppStore) {
			if (menuExitButtonEnabled)
				menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
		} else {
			// default market + others
			if (menuExitButtonEnabled)
				menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
			if (isFreeVer)
				menu.add(Menu.NONE, GO_PRO_MENU_ID, Menu.NONE, "Go Pro");
			menu.add(Menu.NONE, RATE_MENU_ID, Menu.NONE, "Rate");
			menu.add(Menu.NONE, OTHER_APPS_MENU_ID, Menu.NONE, "Other Apps");
			menu.add(Menu.NONE, SHARE_APP_MENU_ID, Menu.NONE, "Share App");
			menu.add(Menu.NONE, NEWS_APP_MENU_ID, Menu.NONE, "News");
		}

		return true;
	}

	/**
	 * Declared after its use in onCreateOptionsMenu; Java fields are visible anywhere in the
	 * class.
	 */
	public boolean menuExitButtonEnabled = true;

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
			onExitButtonPressed();

			break;

		case GO_PRO_MENU_ID:
			// Go Pro and Rate both open appPackN of the current tag's entry, so both items lead to
			// the same package page.
			IntentManager.startGoProIntent(this, AppLibVar.getApp(appTag).appPackN);

			break;
		case RATE_MENU_ID:
			// rating opens the store page of this app
			IntentManager.startGoProIntent(this, AppLibVar.getApp(appTag).appPackN);
			break;

		case OTHER_APPS_MENU_ID:
			IntentManager.listOtherDevAppsIntent(this, devName);
			break;
		case SHARE_APP_MENU_ID:
			IntentManager.startShareAppIntent(this, AppLibVar.getApp(appTag).appN, "Hey check this out",
					AppLibVar.getApp(appTag).appPackN);
			break;

		case NEWS_APP_MENU_ID:
			// Builds a new UpNews on each selection rather than keeping one.
			UpNews upNews = new UpNews(this);
			upNews.launchNews();
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;

	}

}
