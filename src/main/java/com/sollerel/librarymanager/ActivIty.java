/*
 * Base Activity that in onCreate loads a layout, opens the default SharedPreferences and creates
 * the UpScrManager and UpCoManager through init. init sets PREF_INIT_NOT_CLL to false, and
 * onDestroy sets it back to true. Setters let a subclass supply the app tag, developer name and
 * the store, version and permission flags. The tag and developer name drive the menu actions,
 * which look up the app record with AppLibVar.getApp(appTag). The options menu shows at most Exit
 * under isSamsungAppStore and the fuller set of items otherwise.
 */
package com.sollerel.librarymanager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.sollerel.librarymanager.applibvar.AppLibVar;
import com.sollerel.librarymanager.intent.IntentManager;
import com.braletor.up.UpCoManager;
import com.braletor.up.UpNews;
import com.braletor.up.UpPrefVar;
import com.braletor.up.UpScrManager;

public class ActivIty extends Activity {
    //most probably not needed depends on app- var
    public SharedPreferences pref;
    /**
     * Set in onCreate; setAppLibVarTag and setPerm fetch their own pair before writing, so those
     * writes do not depend on onCreate having run.
     */
    public SharedPreferences.Editor editor;

    public Handler handler = new Handler();

    public String appTag = "none";
    public String devName = "none";

    public boolean isSamsungAppStore = false;
    public boolean isPerm = false;
    public boolean isFreeVer = true;
    public boolean menuExitButtonEnabled=true;

    //objects
    public UpCoManager upCoManager;
    public UpScrManager upScrManager;

    /**
     * Offsets from Menu.FIRST must stay distinct, since onOptionsItemSelected tells items apart
     * only by these ids.
     */
    private static final int EXIT_MENU_ID = Menu.FIRST;
    private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
    private static final int RATE_MENU_ID = Menu.FIRST + 2;
    private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;

    private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;
    private static final int NEWS_APP_MENU_ID = Menu.FIRST + 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_test_lay);

       pref = PreferenceManager.getDefaultSharedPreferences(
                this);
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

       // Uses the editor from onCreate or from the latest setter; commit writes synchronously
       // before the activity is gone.
       editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, true);
        editor.commit();

    }

    public void init() {

        // Both managers get appTag as it stands when onCreate runs, which is "none" unless it was
        // set earlier; a tag set afterwards does not reach them.
        upScrManager = new UpScrManager(this, appTag);
        upCoManager = new UpCoManager(this, appTag);

        editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false);
        editor.commit();
    }

    public void getIntSrv(Intent in) {

        startService(in);
    }

    /**
     * Read only by onCreateOptionsMenu, so a change shows when the menu is next created.
     */
    public void setAppVersionTypeIsFree(boolean getVerType) {
        isFreeVer = getVerType;

    }

    public void setAppLibVarTag(String getTag) {
        appTag = getTag;


           pref = PreferenceManager.getDefaultSharedPreferences(
                    this);
            editor = pref.edit();


        // Persists the tag under PREF_A_TAG in the default preferences, besides keeping it in
        // appTag for the menu actions.
        editor.putString(UpPrefVar.PREF_A_TAG, appTag);
        editor.commit();


    }

    public void setSamsungAppStoreState(boolean samsungAppStoreState) {
        isSamsungAppStore = samsungAppStoreState;

    }

    public void setDevName(String getDevName) {
        devName = getDevName;
    }

    public void setPerm(boolean getPerm) {

           pref = PreferenceManager.getDefaultSharedPreferences(
                    this);
            editor = pref.edit();

        isPerm = getPerm;
        editor.putBoolean(UpPrefVar.PREF_IS_PERM, isPerm);
        editor.commit();
    }

    public void onExitButtonPressed() {

        finish();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);


        // Example: isSamsungAppStore false, isFreeVer false and Exit enabled give Exit, Rate,
        // Other Apps, Share App and News, five items; with isSamsungAppStore true only Exit can
        // appear.
        if (isSamsungAppStore) {
            if(menuExitButtonEnabled) {
            menu.add(Menu.NONE, EXIT_MENU_ID,
                    Menu.NONE, "Exit");}
        } else {
            if(menuExitButtonEnabled) {
            menu.add(Menu.NONE, EXIT_MENU_ID,
                    Menu.NONE, "Exit");}
            if (isFreeVer) {
                menu.add(Menu.NONE, GO_PRO_MENU_ID,
                        Menu.NONE, "Go Pro");}
            menu.add(Menu.NONE, RATE_MENU_ID,
                    Menu.NONE, "Rate");
            menu.add(Menu.NONE, OTHER_APPS_MENU_ID,
                    Menu.NONE, "Other Apps");
            menu.add(Menu.NONE, SHARE_APP_MENU_ID,
                    Menu.NONE, "Share App");
            menu.add(Menu.NONE, NEWS_APP_MENU_ID,
                    Menu.NONE, "News");}

        return true;}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);



        return true;}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case EXIT_MENU_ID:
                handled = true;
                onExitButtonPressed();

                break;

            case GO_PRO_MENU_ID:
                handled = true;
                // Go Pro and Rate both resolve appPackN of the app record for appTag and pass it
                // to startGoProIntent.
                IntentManager.startGoProIntent(this, AppLibVar.getApp(appTag).appPackN);
                break;

            case RATE_MENU_ID:
                handled = true;
                IntentManager.startGoProIntent(this, AppLibVar.getApp(appTag).appPackN);
                break;

            case OTHER_APPS_MENU_ID:
                handled = true;
                IntentManager.listOtherDevAppsIntent(this, devName);
                break;

            case SHARE_APP_MENU_ID:

                handled = true;
                IntentManager.startShareAppIntent(this,
                        AppLibVar.getApp(appTag).appN, "Hey check this out",AppLibVar.getApp(appTag).appPackN);
                break;
            case NEWS_APP_MENU_ID:
                handled = true;
                // A new UpNews is built for each tap.
                UpNews upNews = new UpNews(this);
                upNews.launchNews();
                break;

            default:
                // Unknown ids go to the superclass, whose result is returned.
                handled = super.onOptionsItemSelected(item);}
        return handled;}
}
