/*
 * Sends one usage hit per call to a StatCounter tracking URL, off the main thread. countMain and
 * countExternal copy the activity and app strings into static fields, build a PrefManager and
 * start a CounterTask. That task's doInBackground calls count with whatever those statics hold
 * when it runs. count raises a stored usage counter, gathers screen size, brand, model and OS
 * version, packs them into the query string and sends a GET whose response is discarded.
 * countExternal also replaces the project and security ids, and because these are static they stay
 * in force for later countMain calls.
 */
package com.sollerel.librarymanager;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

public class CounterManager {
	public static String TAG = "CManager";	
	public static Activity activity;
	public static boolean LOG_ENABLED = true;
	public static String app_name = "";
	public static String app_activity_name = "";
	public static String app_release_date = "";
	public static PrefManager prefManager;
	/**
	 * Read by count when the URL is built; countExternal overwrites both.
	 */
	public static String counter_security_id = "YOUR_STATCOUNTER_SECURITY_ID";
	public static String counter_project_id = "YOUR_STATCOUNTER_PROJECT_ID";
	public static final String main_counter_security_id = "YOUR_STATCOUNTER_SECURITY_ID";
	public static final String main_counter_project_id = "YOUR_STATCOUNTER_PROJECT_ID";
	/**
	 * Runs count on a background thread using the values the caller left in the static fields.
	 */
	public static class CounterTask extends AsyncTask<Void, Void, Void>
	{
		protected void onPostExecute(Long result) {}
		protected void onProgressUpdate(Integer... progress) {
			Log.e("async task progress", "=========");
		}
		@Override
		protected Void doInBackground(Void... params) {
			count(activity, app_name, app_activity_name, app_release_date);
			return null;
		}	
	}
		
	public static void countMain(Activity this_activity, String APP_NAME, String MAIN_ACTIVITY, String APP_RELEASE_DATE)
	{
		
		activity = this_activity;
		app_name = APP_NAME;
		app_activity_name = MAIN_ACTIVITY;	
		app_release_date = APP_RELEASE_DATE;	
		
		prefManager = new PrefManager(this_activity);
					
		// Any exception from starting the task is logged and swallowed, so it does not reach the
		// caller.
		try{
			new CounterTask().execute();
		}catch (Exception e){
			L.log(TAG, LOG_ENABLED,"CounterTask Exception");
		}		
	}
	
	public static void countExternal(Activity this_activity, String APP_NAME, String MAIN_ACTIVITY, String APP_RELEASE_DATE, String COUNTER_PROJECT_ID, String COUNTER_SECURITY_ID)
	{
		
		activity = this_activity;
		app_name = APP_NAME;
		app_activity_name = MAIN_ACTIVITY;	
		app_release_date = APP_RELEASE_DATE;	
		counter_project_id = COUNTER_PROJECT_ID;
		counter_security_id = COUNTER_SECURITY_ID;
		prefManager = new PrefManager(this_activity);
					
		try{
			new CounterTask().execute();
		}catch (Exception e){
			L.log(TAG, LOG_ENABLED,"CounterTask Exception");
		}	


	}
	
	/**
	 * Also callable directly, but it does network I/O, which Android rejects on the main thread;
	 * CounterTask runs it in the background.
	 */
	public static void count(Activity this_activity, String APP_NAME, String MAIN_ACTIVITY, String APP_RELEASE_DATE)
	{

		activity = this_activity;
		app_name = APP_NAME;
		app_activity_name = MAIN_ACTIVITY;	
		app_release_date = APP_RELEASE_DATE;	

		prefManager = new PrefManager(this_activity);

		try 
		{
					
			String DEVICE_BRAND = "BNone";
			String DEVICE_MODEL_NAME = "MNone";
			
			String OS_VERSION = "OsNone";
			
		
			final String PREFS_USAGE_COUNT = "PREFS_USAGE_COUNT";
			
			// The count persists across runs: the first call reads 0 and stores 1, giving C_1, and
			// the tenth gives C_10. It is stored before the request, so it grows even when the
			// request fails.
			int USAGE_COUNT = prefManager.prefs.getInt(PREFS_USAGE_COUNT, 0);
			USAGE_COUNT = USAGE_COUNT + 1;
			prefManager.editor.putInt(PREFS_USAGE_COUNT, USAGE_COUNT);
			prefManager.editor.commit();

			String COUNT_STRING = "C_"+USAGE_COUNT;
			
			// Filled in pixels from DisplayMetrics below and sent as resolution and h; they stay 0
			// if the checks fail.
			int DEVICE_SCREEN_WIDTH = 0;
			int DEVICE_SCREEN_HEIGHT = 0;
	

			WindowManager wm = activity.getWindowManager();
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			if (wm != null && dm != null) {
			    Display d = wm.getDefaultDisplay();
			    if (d != null) {
			        DEVICE_SCREEN_WIDTH = dm.widthPixels;
			        DEVICE_SCREEN_HEIGHT = dm.heightPixels;
			    }
			} 

			// Only spaces are removed, so "Galaxy S" becomes "GalaxyS". The u parameter is
			// URL-encoded when the link is built.
			if(android.os.Build.BRAND != null)
			{
			String deviceBrand = android.os.Build.BRAND.trim();
			if(deviceBrand.contains(" "))
			{deviceBrand = deviceBrand.replaceAll(" ", "");
			DEVICE_BRAND = deviceBrand;

			}else
			{DEVICE_BRAND = deviceBrand;}

			}

			// Same treatment as the brand: spaces dropped, and MNone is sent if MODEL is null.
			if(android.os.Build.MODEL != null)
			{
			String deviceName = android.os.Build.MODEL.trim();
			if(deviceName.contains(" "))
			{deviceName = deviceName.replaceAll(" ", "");
			DEVICE_MODEL_NAME = deviceName;

			}else
			{DEVICE_MODEL_NAME = deviceName;}

			}

			// A release of "9" becomes Android9; if RELEASE is null, the placeholder OsNone is
			// sent.
			if(android.os.Build.VERSION.RELEASE != null)
			{
			String osV = android.os.Build.VERSION.RELEASE.trim();
			if(osV.contains(" "))
			{osV = osV.replaceAll(" ", "");
			OS_VERSION = "Android"+osV;

			}else
			{OS_VERSION = "Android"+osV;}

			}



			// Each call yields a digit from 0 to 8; the seventeen digits form the decimal part of
			// sc_random, so repeated hits usually get different URLs.
			int ro1 = new Random().nextInt(9);
			int ro2 = new Random().nextInt(9);
			int ro3 = new Random().nextInt(9);
			int ro4 = new Random().nextInt(9);
			int ro5 = new Random().nextInt(9);
			int ro6 = new Random().nextInt(9);
			int ro7 = new Random().nextInt(9);
			int ro8 = new Random().nextInt(9);
			int ro9 = new Random().nextInt(9);
			int ro10 = new Random().nextInt(9);
			int ro11 = new Random().nextInt(9);
			int ro12 = new Random().nextInt(9);
			int ro13 = new Random().nextInt(9);
			int ro14 = new Random().nextInt(9);
			int ro15 = new Random().nextInt(9);
			int ro16 = new Random().nextInt(9);
			int ro17 = new Random().nextInt(9);
			
			// The u parameter joins name, activity, release date, count, brand, model and OS with
			// no separators between them, URL-encoded.
			String urlLink = "http://c.statcounter.com/t.php?sc_project="+counter_project_id+"&resolution="
			+DEVICE_SCREEN_WIDTH+"&h="+DEVICE_SCREEN_HEIGHT+"&camefrom=&u="
				+URLEncoder.encode(APP_NAME+MAIN_ACTIVITY+app_release_date+COUNT_STRING
				+DEVICE_BRAND+DEVICE_MODEL_NAME+OS_VERSION, "UTF-8")+"&t=&java=1&security="
				+counter_security_id+"&sc_random=0."
				+ro1+ro2+ro3+ro4+ro5+ro6+ro7+ro8+ro9+
				ro10+ro11+ro12+ro13+ro14+ro15+ro16+ro17+"&sc_snum=1&invisible=1";

			URL url = new URL(urlLink);

			// openConnection does not contact the server yet, which is why the headers below can
			// still be set.
			HttpURLConnection uc = (HttpURLConnection) url.openConnection();

			uc.setRequestMethod("GET");
			uc.setRequestProperty("REFERER","");
			uc.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; U; Linux x86_64; en-US; rv:1.9.2.13) Gecko/20101206 Ubuntu/10.10 (maverick) Firefox/3.6.13");
			uc.setRequestProperty("Accept", "text/xml,application/xml,application/xhtml+xml,text/html;q=0.9,text/plain;q=0.8,video/x-mng,image/png,image/jpeg,image/gif;q=0.2;q=0.1");
			uc.setRequestProperty("Accept-Language", "en-us,en;q=0.5");
			uc.setRequestProperty("Connection", "Keep-Alive");
			uc.setRequestProperty("Accept-Encoding", "gzip,deflate");
			uc.setRequestProperty("Cache-Control", "no-cache");
			uc.setRequestProperty("Accept-Charset", "ISO-8859-1,utf-8;q=0.7,*;q=0.7");
			uc.setDoInput(true);
			// No request body, so the method stays GET.
			uc.setDoOutput(false);
			// Requesting the input stream is what makes the GET go out. The response body is never
			// read; the stream is closed.
			uc.connect();
			uc.getInputStream().close();
			uc.disconnect();

			

		} catch (MalformedURLException ex) {
			// A failure is printed and logged, and count still reaches its final log line and
			// returns normally.
			ex.printStackTrace();
			Log.e("async task c ex", "======");

		} catch (IOException ex) {
			// UnsupportedEncodingException from URLEncoder is an IOException, so it lands here
			// too.
			ex.printStackTrace();
			Log.e("async task c ex",  "======");

		} 
	
		L.log(TAG, LOG_ENABLED, "-count()");

	}

}
