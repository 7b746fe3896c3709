/*
 * Runs a LocationGpsManager inside a started Android service, drives it with broadcast commands
 * and relays most of its events back out as broadcasts. onCreate builds and starts a manager,
 * while a receiver registered on a worker thread maps each incoming command action to a call on
 * the current manager. A shared-preferences flag under
 * LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED gates startLocationGpsManager; the enable and
 * disable methods and stopLocationGpsManager write it. The listener turns manager events into
 * intents limited to this app's package and, for some events, also calls a hook method of the
 * service.
 */
package com.sollerel.librarymanager.location;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

public class LocationGpsManagerService  extends Service{
	public Handler handler = new Handler();
	/**
	 * Current manager. It is replaced on each start that passes the flag and is not cleared on
	 * stop, so once onCreate has run it stays non-null, possibly holding a stopped instance.
	 */
	public LocationGpsManager locationGpsManager;
	public Context context;
	public Activity activity;
	/**
	 * The receiver and the enable and disable methods reassign pref and editor, so these two
	 * fields hold whatever instance was fetched last.
	 */
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	public LocationGpsManagerServiceBroadcastReceiver locationGpsManagerServiceBroadcastReceiver;
	public IntentFilter locationGpsManagerServiceIntentFilter;
	/**
	 * Holds this service and is set first in onCreate, because enableStartLocationGpsManager,
	 * disableStartLocationGpsManager and the listener read it and would fail on null before it is
	 * assigned.
	 */
	public Service serviceLocationGpsManagerService;
	/**
	 * Number of earlier onCreate runs, persisted across process restarts: the first creation reads
	 * 0, logs 0 and stores 1.
	 */
	public int countLocationGpsManager=0;
	/**
	 * Thread that builds and registers the receiver; onDestroy joins it before unregistering.
	 */
	public Thread registerReceiverThread;


	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("LocationGpsManagerIntentVar.EXTRA_TAG:" + LGMIntentVar.EXTRA_TAG,"================");
		this.serviceLocationGpsManagerService = this;
		// Preferences are loaded before the receiver thread and the start call, because both the
		// counter read and startLocationGpsManager depend on them.
		this.pref = PreferenceManager.getDefaultSharedPreferences(this);
		this.editor = this.pref.edit();
		this.countLocationGpsManager =this.pref.getInt("countLocationGpsManagerService",0);
		// Only starts the thread, so the receiver may not be registered yet when onCreate returns.
		initializeLocationGpsManagerServiceBroadcastReceiver();
		// A fresh service has no manager yet, so a flag left false by a killed process does not
		// keep it from starting.
		enableStartLocationGpsManager();
		startLocationGpsManager();
		Log.e("LocationGpsManagerService-onCreate() "+countLocationGpsManager,System.currentTimeMillis()+"====================");
		// Incremented after logging, then committed synchronously so the new count is on disk
		// before onCreate returns.
		this.countLocationGpsManager++;
		this.editor.putInt("countLocationGpsManagerService",this.countLocationGpsManager);
		this.editor.commit();
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		// Stops the manager, calls the stop hook and sets the start flag to true.
		stopLocationGpsManager();
		// Wait for the registration thread, so the receiver it registers is the one released here.
		try {
			registerReceiverThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Runs after the join, so the receiver field has been assigned by the worker thread and
		// its write is visible here.
		unregisterReceiver(locationGpsManagerServiceBroadcastReceiver);
		// Sets the flag to true again after stopLocationGpsManager already did, so the next
		// creation starts from an enabled flag.
		enableStartLocationGpsManager();
		Log.e("LocationGpsManagerService-onDestroy()",System.currentTimeMillis()+"====================");
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		  // The value the superclass returns is discarded; only START_STICKY is returned.
		  super.onStartCommand(intent, flags, startId);
		Log.e("LocationGpsManagerService-onStartCommand()"+startId+": " + intent,System.currentTimeMillis()+"================");
		Log.e("LocationGpsManagerIntentVar.EXTRA_TAG:" + LGMIntentVar.EXTRA_TAG,"================");
	    // START_STICKY asks the system to recreate the service after it kills the process.
	    // onCreate then runs again and starts a new manager.
	    return START_STICKY;
	  }
	@Override
	public void onStart(Intent intent, int startid) {
		// Service.onStartCommand's default implementation calls this deprecated method, so each
		// start command logs from both methods.
		super.onStart(intent, startid);
		Log.e("LocationGpsManagerService-onStart",System.currentTimeMillis()+"================");
	}
	@Override
	public IBinder onBind(Intent intent) {
		Log.e("LocationGpsManagerService-onBind()",System.currentTimeMillis()+"================");
		// Returning null means clients cannot bind; the service is used only through start
		// commands and broadcasts.
		return null;
	}
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Log.e("LocationGpsManagerService-onLowMemory()",System.currentTimeMillis()+"================");
	}
	private void startLocationGpsManager(){
		// A missing key reads as true, so a manager can start on a fresh install before the flag
		// was ever written.
		boolean canStartLocationGpsManager = this.pref.getBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED,true);
		if(canStartLocationGpsManager){
			// The old manager is stopped before the field is overwritten, so two managers never
			// run at once through this service.
			if(this.locationGpsManager!=null){
				this.locationGpsManager.stopLocationGpsManager();
				Log.i("LocationGpsManagerService-stopLocationGpsManager()  ","====================");
			}
			this.locationGpsManager = new LocationGpsManager(null,null,this,LocationGpsManager.VERSION_PRO);
			// The listener is attached before startLocationGpsManager so events raised during
			// start reach the broadcasts.
			this.locationGpsManager.setLocationGpsManagerListener(this.locationGpsManagerListener);
			this.locationGpsManager.startLocationGpsManager();
			// Mark the manager as started so a repeated call does not build another instance.
			this.disableStartLocationGpsManager();
			Log.i("LocationGpsManagerService-startLocationGpsManager() ", "====================");
			// Called after the flag is cleared; the hook is empty, so it only marks where a start
			// completed.
			onStartLocationGpsManagerIntentCalled();
			Log.e("LocationGpsManagerService-startLocationGpsManager() ", "====================");
		}else{
			Log.e("LocationGpsManagerService-locationGpsManager-Already Started ", "====================");
		}
	}
	public void stopLocationGpsManager(){
		// When there is no manager, the hook still runs and the flag is still reset below.
		if(this.locationGpsManager!=null){
			this.locationGpsManager.stopLocationGpsManager();
			Log.i("LocationGpsManagerService-stopLocationGpsManager()  ","====================");
			
		} else{
			Log.i("LocationGpsManagerService-CANNOT STOP LocationGpsManager() -locationGpsManager null ","====================");

		}
		onStopLocationGpsManagerIntentCalled();
        // Setting the flag to true lets the next start request build a new manager.
        this.editor.putBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED,true);
        this.editor.commit();
	}
	public void enableStartLocationGpsManager(){
		// Fetches preferences through the stored service reference, which requires onCreate to
		// have set it first.
		this.pref = PreferenceManager.getDefaultSharedPreferences(this.serviceLocationGpsManagerService);
		this.editor = this.pref.edit();
		// commit writes synchronously and its boolean result is ignored.
		editor.putBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED,true);
		editor.commit();
	}
	public void disableStartLocationGpsManager(){
		// Same fetch as the enable method, but writes false, which makes startLocationGpsManager
		// skip until the flag is reset.
		this.pref = PreferenceManager.getDefaultSharedPreferences(this.serviceLocationGpsManagerService);
		this.editor = this.pref.edit();
		editor.putBoolean(LGMPrefVar.LOCATION_GPS_MANAGER_CAN_BE_STARTED,false);
		editor.commit();	
	}
	public void initializeLocationGpsManagerServiceBroadcastReceiver(){
		// The filter and the receiver are built and registered on a separate thread, so both
		// fields stay null until that thread has run; onDestroy waits for it.
		registerReceiverThread = new Thread(new Runnable(){
			 public void run(){
				// Assigned on the worker thread; the main thread reads it safely only after
				// joining this thread.
				locationGpsManagerServiceBroadcastReceiver = new LocationGpsManagerServiceBroadcastReceiver();
				locationGpsManagerServiceIntentFilter = new IntentFilter();
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_REQUEST_ADDRESS_INFO);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_START_LOCATION_GPS_MANAGER);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_STOP_LOCATION_GPS_MANAGER);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_RESET_TRIP_TIME_COUNTERS);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_RESET_TOTAL_TIME_COUNTERS);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_PAUSE_COUNTING_TRIP_TIME);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_RESUME_COUNTING_TRIP_TIME);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_RESET_TRIP_DISTANCE);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_REQUEST_ADDRESS_INFO);
				locationGpsManagerServiceIntentFilter.addAction(LGMIntentVar.INTENT_UPDATE_LOCATION_GPS_MANAGER_SETTINGS);
				// API 33 and later accept an export flag. RECEIVER_NOT_EXPORTED limits delivery to
				// broadcasts from this app. Older versions take no flag, so they require senders to
				// hold the app's signature permission declared in the manifest.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					// The receiver is registered without a handler, so onReceive runs on the main
					// thread together with the lifecycle methods and needs no locking against
					// them.
					registerReceiver(locationGpsManagerServiceBroadcastReceiver,locationGpsManagerServiceIntentFilter,Context.RECEIVER_NOT_EXPORTED);
				} else {
					// The null scheduler also delivers onReceive on the main thread; the
					// permission string is built from the package name at run time.
					registerReceiver(locationGpsManagerServiceBroadcastReceiver,locationGpsManagerServiceIntentFilter,getPackageName() + ".permission.LOCATION_GPS_MANAGER_COMMAND",null);
				}
				Log.i("LocationGpsManagerService-initializeLocationGpsManagerServiceBroadcastReceiver()",System.currentTimeMillis()+"====================");
			 }
		});
		registerReceiverThread.start();
		
	}
	/**
	 * Inner class that reads and writes the service's fields directly, including the manager and
	 * the preference fields.
	 */
	public class LocationGpsManagerServiceBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each action below is checked in its own if, compared case-insensitively, so every
			// matching branch runs for the one intent.
			String action = intent.getAction();
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_UPDATE_LOCATION_GPS_MANAGER_SETTINGS)) {
				if(locationGpsManager!=null){
					// Reloads settings on the current manager; before a manager exists the request
					// is only logged.
					locationGpsManager.loadSettings();
					Log.e("LocationGpsManagerService-locationGpsManager is not Null","=================");
				}
				Log.e("LocationGpsManagerService-LocationGpsManagerIntentVar.INTENT_ON_LOAD_NEW_SETTINGS","=================");
			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_START_LOCATION_GPS_MANAGER)) {
				pref = PreferenceManager.getDefaultSharedPreferences(serviceLocationGpsManagerService);
				editor = pref.edit();
				// The flag is forced to true right before the call, so this path always takes the
				// start branch: it stops any current manager and builds a fresh one.
				enableStartLocationGpsManager();
				startLocationGpsManager();
				Log.e("LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_START_LOCATION_GPS_MANAGER=================");
			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_STOP_LOCATION_GPS_MANAGER)) {
				Log.e("LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_STOP_LOCATION_GPS_MANAGER=================");
				// Stops the manager but keeps the reference, so later commands still reach the
				// stopped instance.
				stopLocationGpsManager();

			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_RESET_TOTAL_TIME_COUNTERS)) {
				// The null check skips the command only when no manager was ever built; a stopped
				// manager still gets the call.
				if(locationGpsManager!=null){
					locationGpsManager.resetTotalTimeCounts();
				}
				Log.i("INTENT RECEIVED LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_RESET_TOTAL_TIME_COUNTERS=================");
			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_RESET_TRIP_TIME_COUNTERS)) {
				// Same pattern for the trip counters: the call reaches whatever instance the field
				// holds.
				if(locationGpsManager!=null){
					locationGpsManager.resetTripTimeCounts();
				}
				Log.i("INTENT RECEIVED LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_RESET_TRIP_TIME_COUNTERS=================");
			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_RESUME_COUNTING_TRIP_TIME)) {
				// Resumes trip time counting on the current manager, if one exists.
				if(locationGpsManager!=null){
					locationGpsManager.resumeTripTimeCount();
				}
				Log.i("INTENT RECEIVED LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_RESUME_COUNTING_TRIP_TIME=================");
			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_PAUSE_COUNTING_TRIP_TIME)) {
				// Pauses trip time counting on the current manager, if one exists.
				if(locationGpsManager!=null){
					locationGpsManager.pauseTripTimeCount();
				}
				Log.i("INTENT RECEIVED LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_PAUSE_COUNTING_TRIP_TIME=================");
			}
			if (action.equalsIgnoreCase(LGMIntentVar.INTENT_RESET_TRIP_DISTANCE)) {
				// Resets only the trip distance, leaving the time counters as they are.
				if(locationGpsManager!=null){
					locationGpsManager.resetTripDistance();
				}
				Log.i("INTENT RECEIVED LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_RESET_TRIP_DISTANCE=================");
			}
			if(action.equalsIgnoreCase(LGMIntentVar.INTENT_REQUEST_ADDRESS_INFO)){
				if(locationGpsManager!=null){
					// The request flag is set before the lookup so the manager treats the result
					// as requested.
					locationGpsManager.isAddressInfoRequested = true;
					// A missing extra defaults to 0.0, so an intent without coordinates requests
					// the address for latitude 0, longitude 0.
					double latitude = intent.getDoubleExtra("latitude", 0.0d);
					double longitude = intent.getDoubleExtra("longitude", 0.0d);
					locationGpsManager.getAddressInfo(latitude,longitude);
				}
				Log.e("INTENT RECEIVED LocationGpsManagerService","LocationGpsManagerIntentVar.INTENT_REQUEST_ADDRESS_INFO=================");
			}
			
		
			

		}
	}
	/**
	 * Hooks called by the listener after their broadcast; they only log.
	 */
	public void onLocationChangedCalled(){
		Log.i("LocationGpsManagerService-onLocationChangedCalled()","====================");
	}
	public void onGpsStatusFirstFixReceivedCalled(){
		Log.i("LocationGpsManagerService-onGpsStatusFirstFixReceivedCalled()","====================");
	}
	public void gpsTimerOnUpdatingReceivingFixCalled(){
		Log.i("LocationGpsManagerService-gpsTimerOnUpdatingReceivingFixCalled()","====================");
	}
	public void gpsTimerOnUpdatingNoFirstFixReceivedCalled(){
		Log.i("LocationGpsManagerService-gpsTimerOnUpdatingNoFirstFixReceivedCalled()","====================");
	}
	public void gpsTimerOnUpdatingNoFixIsBeingReceivedCalled(){
		Log.i("LocationGpsManagerService-gpsTimerOnUpdatingNoFixIsBeingReceivedCalled()","====================");
	}
	public void onDecreasingNormalSpeedCalled(){
		Log.i("LocationGpsManagerService-onDecreasingNormalSpeedCalled()","====================");
	}
	/**
	 * Empty hooks; the listener and start and stop paths call them, so events reaching them have
	 * no effect beyond the broadcast already sent.
	 */
	public void onGpsTimerTickCalled(){
		
	}
	public void onNewLocationGpsManagerSettingsLoadedCalled(){
		
	}
	public void onStopLocationGpsManagerIntentCalled(){
		
	}
	public void onStartLocationGpsManagerIntentCalled(){
		
	}
	/**
	 * setPackage limits delivery to receivers in this app's package; for example, the
	 * location-changed intent reaches only this app.
	 */
	private Intent createAppBroadcastIntent(String action){
		Intent broadcastIntent = new Intent(action);
		broadcastIntent.setPackage(getPackageName());
		return broadcastIntent;
	}
	/**
	 * Each non-empty callback sends its broadcast first and then, where one exists, calls the
	 * matching hook.
	 */
	public LocationGpsManagerListener locationGpsManagerListener = new LocationGpsManagerListener() {

		@Override
		public void onLocationChanged() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_LOCATION_CHANGED));
			onLocationChangedCalled();

		}

		@Override
		public void onProviderDisabled() {
			// Provider and status changes are broadcast without any hook call.
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_PROVIDER_DISABLED));

		}

		@Override
		public void onProviderEnabled() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_PROVIDER_ENABLED));

		}

		@Override
		public void onStatusChanged() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_STATUS_CHANGED));

		}

		@Override
		public void onGpsStatusFirstFixReceived() {
			// The first fix is broadcast and then passed to its logging hook.
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_GPS_STATUS_FIRST_FIX_RECEIVED));
			onGpsStatusFirstFixReceivedCalled();
		}

		@Override
		public void onGpsStatusGpsEventStopped() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_GPS_STATUS_GPS_EVENT_STOPPED));

		}

		@Override
		public void onGpsStatusGpsEventStarted() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_GPS_STATUS_GPS_EVENT_STARTED));

		}

		@Override
		public void gpsTimerOnUpdatingNoFirstFixReceived() {
			// The three timer callbacks differ only in the action they broadcast and the hook they
			// call.
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_GPS_TIMER_ON_UPDATING_NO_FIRST_FIX_RECEIVED));
			gpsTimerOnUpdatingNoFirstFixReceivedCalled();
		}

		@Override
		public void gpsTimerOnUpdatingReceivingFix() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_GPS_TIMER_ON_UPDATING_RECEIVING_FIX));
			gpsTimerOnUpdatingReceivingFixCalled();
		}

		@Override
		public void gpsTimerOnUpdatingNoFixIsBeingReceived() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_GPS_TIMER_ON_UPDATING_NO_FIX_IS_BEING_RECEIVED));
			gpsTimerOnUpdatingNoFixIsBeingReceivedCalled();
		}

		@Override
		public void onDecreasingNormalSpeed() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_DECREASING_NORMAL_SPEED));
			onDecreasingNormalSpeedCalled();
		}

		@Override
		public void onGpsStatusListenerStatusChanged() {
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_GPS_STATUS_LISTENER_STATUS_CHANGED));

		}

		@Override
		public void onGpsTimerTick() {
			// Broadcast on every timer tick; the hook it calls is empty.
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_GPS_TIMER_TICK));
			onGpsTimerTickCalled();

		}

		@Override
		public void onRequestAdressInfoCompleted() {
			// Signals that an address lookup started by the receiver has finished.
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_REQUEST_ADDRESS_INFO_COMPLETED));

		}

		@Override
		public void onLocationChangedSecondaryUpdate() {

		}

		@Override
		public void onLoadingSettingsCompletedOnStart() {
			// Settings loaded at manager start are reported with the same action as a settings
			// reload.
			serviceLocationGpsManagerService.sendBroadcast(createAppBroadcastIntent(LGMIntentVar.INTENT_ON_NEW_LOCATION_GPS_MANAGER_SETTINGS_LOADED));
			onNewLocationGpsManagerSettingsLoadedCalled();
			Log.i("LocationGpsManagerService-onNewLocationGpsManagerSettingsLoaded()","==================");
		}

		@Override
		public void onSpeedTypeSettingUpdated() {

		}

		@Override
		public void onDistanceTypeSettingUpdated() {

		}

		@Override
		public void onAltitudeTypeSettingUpdated() {

		}

		@Override
		public void onAddressInfoSettingUpdated() {

		}

		@Override
		public void onSpeedPrecisionSettingUpdated() {

		}

		@Override
		public void onCostPerDistanceSettingUpdated() {

		}

		@Override
		public void onAutoScaleChangedTo0to10() {
		
		}

		@Override
		public void onAutoScaleChangedTo0to20() {
		
			
		}

		@Override
		public void onAutoScaleChangedTo0to40() {
		}

		@Override
		public void onAutoScaleChangedTo0to80() {
		}

		@Override
		public void onAutoScaleChangedTo0to160() {
		}

		@Override
		public void onAutoScaleChangedTo0to260() {
		}

	};
}
