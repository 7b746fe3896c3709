/*
 * Supplies an ad slot and a store-specific options menu to fragment activities, all configured by
 * one BaseAppVar. initAdManager creates the ad manager lazily, first from onCreate and otherwise
 * from getAdView. It reads baseAppVar only at that moment, so a setBaseAppVar call after onCreate
 * changes the menu, its actions and the counting but not the ads. Pause and resume mirror each
 * other on the manager: the refresh timer is stopped before the view pauses and started after it
 * resumes.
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

/**
 * Fragment base activity that owns one LansaTixManager, ties its refresh timer and AdMob view to the
 * lifecycle, and counts usage on destroy.
 */
public class ActivityBaseF extends FragmentActivity {
    /**
     * onCreateOptionsMenu adds items with these ids and onOptionsItemSelected matches on them, so
     * each must stay distinct.
     */
    private static final int EXIT_MENU_ID = Menu.FIRST;
    private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
    private static final int RATE_MENU_ID = Menu.FIRST + 2;
    private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;
    private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;

    public static String TAG = "ActivityBaseF";
    /**
     * Static, so one switch governs the L.log calls of every instance.
     */
    public static boolean LOG_ENABLED = true;

    public Handler handler = new Handler();

    /**
     * Starts as a default instance, so reads before setBaseAppVar see its defaults rather than
     * null.
     */
    private BaseAppVar baseAppVar = new BaseAppVar();

    public String goProMenuButtonName = "Go Pro";

    private LansaTixManager lansaTixManager = null;

    public boolean menuEnabled = true;
    public boolean menuGoProButtonEnabled = true;
    public boolean menuExitButtonEnabled = true;

    /**
     * True counts through countMain; false counts through countExternal with the two project ids
     * below.
     */
    public boolean isCountMain = true;

    public static final String COUNTER_EXTERNAL_PROJECT_ID = "YOUR_COUNTER_PROJECT_ID";
    public static final String COUNTER_EXTERNAL_PROJECT_SECURITY_ID = "YOUR_COUNTER_PROJECT_SECURITY_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAdManager();
    }

    @Override
    public void onDestroy() {

        // The manager is torn down before count runs and before super.onDestroy; count runs even
        // when no manager was made.
        if (lansaTixManager != null) {
            lansaTixManager.destroyAdmob();
            lansaTixManager.stopRefreshTimer();
        }
        count();
        super.onDestroy();
    }

    private void count() {
        if (isCountMain) {
            CounterManager.countMain(this, baseAppVar.appName, baseAppVar.activityName, baseAppVar.appReleaseDate);
            L.log(TAG, LOG_ENABLED, "-isCountMain-count()");
        } else
            CounterManager.countExternal(this, baseAppVar.appName, baseAppVar.activityName, baseAppVar.appReleaseDate, COUNTER_EXTERNAL_PROJECT_ID, COUNTER_EXTERNAL_PROJECT_SECURITY_ID);

    }

	/*
     * ============================== IMPORTANT =========================
	 * ===============================================================
	 * ========================== See if there is a difference between
	 * addAdView -> addView(getAdView)
	 * 
	 * and directly calling addView(lansaTixManager.getAdView()); ???
	 */

    public void setBaseAppVar(BaseAppVar baseAppVar) {
        this.baseAppVar = baseAppVar;
    }

    /**
     * Calls initAdManager first, so this works even if called before onCreate has built the
     * manager.
     */
    public LinearLayout getAdView() {
        initAdManager();
        return lansaTixManager.getAdView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (lansaTixManager != null) {
            // Makes a fresh AdMob request on each configuration change this activity receives; a
            // null manager skips it.
            lansaTixManager.requestAdMobAd();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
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

    public void addAdView(LinearLayout adslot) {
        if (adslot != null) {
            // Clearing first keeps the slot at one child however often this is called.
            adslot.removeAllViews();
            adslot.addView(getAdView());
        }
    }

    /* ========================== IMPORTANT ===================================
	 * =========================== Find a better way of removing lin ad view !!!! ?????????????? */
    public void removeAdView(LinearLayout adslot) {
        if (adslot != null) {
            // Removes every child of the slot, not only the ad view.
            adslot.removeAllViews();
        }
    }


    private void initAdManager() {
        // Creates the manager at most once; later calls only log, so baseAppVar changes after the
        // first call do not reach it.
        if (lansaTixManager == null) {
            lansaTixManager = new LansaTixManager(this, baseAppVar.appNameTag, baseAppVar.adNetId0, baseAppVar.adNetId1, baseAppVar.admobAdsize);
            L.log(TAG, LOG_ENABLED, "initAdManager()");
        } else
            L.log(TAG, LOG_ENABLED, "initAdManager()- already initialized");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);


        // With menuEnabled false no items are added, yet true is still returned.
        if (menuEnabled) {
            // Example: isSamsungAppStore or isSlideMeAppStore true gives at most Exit; both false
            // with every switch on gives Exit, goProMenuButtonName, Rate, Other Apps and Share
            // App.
            if (baseAppVar.isSamsungAppStore) {
                if (menuExitButtonEnabled)
                    menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
            } else if (baseAppVar.isSlideMeAppStore) {
                if (menuExitButtonEnabled)
                    menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
            } else {
                if (menuExitButtonEnabled)
                    menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");
                if (menuGoProButtonEnabled)
                    menu.add(Menu.NONE, GO_PRO_MENU_ID, Menu.NONE, goProMenuButtonName);
                menu.add(Menu.NONE, RATE_MENU_ID, Menu.NONE, "Rate");
                menu.add(Menu.NONE, OTHER_APPS_MENU_ID, Menu.NONE, "Other Apps");
                menu.add(Menu.NONE, SHARE_APP_MENU_ID, Menu.NONE, "Share App");
            }
        }

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case EXIT_MENU_ID:
                handled = true;
                finish();
                break;

            case GO_PRO_MENU_ID:
                handled = true;
                // Go Pro targets appPackageGoProName, while Rate passes appPackageName to the same
                // intent helper.
                IntentManager.startGoProIntent(this, baseAppVar.appPackageGoProName);
                break;

            case RATE_MENU_ID:
                handled = true;
                IntentManager.startGoProIntent(this, baseAppVar.appPackageName);
                break;

            case OTHER_APPS_MENU_ID:
                handled = true;
                IntentManager.listOtherDevAppsIntent(this, baseAppVar.appDevName);
                break;

            case SHARE_APP_MENU_ID:
                handled = true;
                // The share text argument is empty; only the app name and package name are passed.
                IntentManager.startShareAppIntent(this, baseAppVar.appNameWithSpace, "", baseAppVar.appPackageName);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
