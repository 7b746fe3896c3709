/*
 * Base activity that sets up shared preferences, an UpScrManager and an UpCoManager, and supplies
 * an options menu whose entries call IntentManager or UpNews. onCreate fetches the default
 * preferences and editor before init, because init writes through that editor. init stores
 * PREF_INIT_NOT_CLL as false, and onDestroy stores it as true again. init captures appTag once,
 * while the menu reads appTag, devName and the flags at the moment it is built or used. setPerm
 * and setAppLibVarTag also persist their values.
 */
package com.sollerel.librarymanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.sollerel.librarymanager.applibvar.AppLibVar;
import com.sollerel.librarymanager.intent.IntentManager;
import com.braletor.up.UpCoManager;
import com.braletor.up.UpNews;
import com.braletor.up.UpPrefVar;
import com.braletor.up.UpScrManager;

public class FragmentActivIty extends FragmentActivity {

    public SharedPreferences pref;
	public SharedPreferences.Editor editor ;

	// Activity handler - use it to perform UI tasks from working threads.
	public Handler handler = new Handler();
	
	public String appTag = "none";
	


	public UpScrManager upScrManager;
	public UpCoManager upCoManager;
	
	/**
	 * Consecutive ids counting up from Menu.FIRST keep the six entries distinct for the switch in
	 * onOptionsItemSelected.
	 */
	private static final int EXIT_MENU_ID = Menu.FIRST;
	private static final int GO_PRO_MENU_ID = Menu.FIRST + 1;
	private static final int RATE_MENU_ID = Menu.FIRST + 2;
	private static final int OTHER_APPS_MENU_ID = Menu.FIRST + 3;
	private static final int SHARE_APP_MENU_ID = Menu.FIRST + 4;
	private static final int NEWS_APP_MENU_ID = Menu.FIRST + 5;

	public String devName = "none";
	public boolean isSamsungAppStore = false;

	public boolean menuExitButtonEnabled = true;
	public boolean isPerm = false;
	public boolean isFreeVer = true;

	public void onCreate(Bundle savedInstanceState) 
	{
	
		super.onCreate(savedInstanceState);
		 
		// Must come before init, which commits through this editor.
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
		
		init();
	}

	public void onPause() 
	{
		super.onPause();
		
	}

	public void onResume() 
	{
		super.onResume();
		
		
	}

	public void onDestroy() 
	{
		super.onDestroy();
		
		// Marks init as undone once the activity is destroyed; init sets it back to false.
		editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, true);
		editor.commit();
	}
	
    public boolean onCreateOptionsMenu(Menu menu) 
    {
	super.onCreateOptionsMenu(menu);

	// Samsung store builds show at most Exit; other builds add Go Pro (free version only), Rate,
	// Other Apps, Share App and News.
	if(isSamsungAppStore)
	{
	if (menuExitButtonEnabled){menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");}
	}else
	{
	if (menuExitButtonEnabled){menu.add(Menu.NONE, EXIT_MENU_ID, Menu.NONE, "Exit");}
	if(isFreeVer){ menu.add(Menu.NONE, GO_PRO_MENU_ID, Menu.NONE, "Go Pro");}
	menu.add(Menu.NONE, RATE_MENU_ID, Menu.NONE, "Rate");
	menu.add(Menu.NONE, OTHER_APPS_MENU_ID, Menu.NONE, "Other Apps");
	menu.add(Menu.NONE, SHARE_APP_MENU_ID, Menu.NONE, "Share App");
	menu.add(Menu.NONE, NEWS_APP_MENU_ID, Menu.NONE, "News");
	}
	return true;
    }

    
    public boolean onPrepareOptionsMenu(Menu menu) 
    {
	
	super.onPrepareOptionsMenu(menu);
	return true;
    }

    
    public boolean onOptionsItemSelected(MenuItem item) 
    {
   boolean result = true;
    
    // Unhandled ids return this result in the default branch, so super runs once per selection.
    boolean superResult = super.onOptionsItemSelected(item);
	    
	    switch(item.getItemId())
	     {
	         //option was selected, exit the app
	    	case EXIT_MENU_ID: onExitButtonPressed();break;
	    	case OTHER_APPS_MENU_ID: IntentManager.listOtherDevAppsIntent(this, devName);break;
	    	// AppLibVar.getApp(appTag) is looked up at selection time, so it follows the latest
	    	// setAppLibVarTag.
	    	case SHARE_APP_MENU_ID: IntentManager.startShareAppIntent(this, AppLibVar.getApp(appTag).appN, "Hey check this out", AppLibVar.getApp(appTag).appPackN);break;

	    	// Go Pro and Rate both pass the package name stored in AppLibVar under appTag to
	    	// startGoProIntent.
	    	case GO_PRO_MENU_ID: IntentManager.startGoProIntent(this, AppLibVar.getApp(appTag).appPackN);break;
	    	case RATE_MENU_ID: IntentManager.startGoProIntent(this, AppLibVar.getApp(appTag).appPackN);break;
	    	case NEWS_APP_MENU_ID: UpNews upNews = new UpNews(FragmentActivIty.this);
	    							upNews.launchNews();break;

	    	default: result = superResult;break;
	    	
		
	     }
	return result;
    }

    public void getIntSrv(Intent serv){
    	startService(serv);
    }

    
    public void init()
    {
		// Both managers get appTag as it stands now; with no earlier setAppLibVarTag this is
		// "none".
		upScrManager = new UpScrManager(this, appTag);
		upCoManager = new UpCoManager(this, appTag);
		
		editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false);
		editor.commit();

	}
    
    /**
     * Fetches the preferences again so it has its own editor, then stores the flag under
     * PREF_IS_PERM.
     */
    public void setPerm(boolean perm){
    	 pref = PreferenceManager.getDefaultSharedPreferences(this);
    	 editor = pref.edit();

    	isPerm = perm;

		editor.putBoolean(UpPrefVar.PREF_IS_PERM, isPerm);
		editor.commit();
    }
    
    public void onExitButtonPressed()	 
    {
    	finish();
   
    }
    
    public void setDevName(String name){
    	
    	devName = name;
		
	}
    
    public void setSamsungAppStoreState(boolean state)
    {          	
    	isSamsungAppStore = state;	
    }
    

    /**
     * Persists the tag under PREF_A_TAG; the managers already built by init keep the tag they were
     * given.
     */
    public void setAppLibVarTag(String tag)
    {          	
    	appTag = tag;	
    	

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
    	
		editor.putString(UpPrefVar.PREF_A_TAG, appTag);
		editor.commit();
	}
    
    public void setAppVersionTypeIsFree(boolean version)
    {          	
    	isFreeVer = version;	
    }
}
