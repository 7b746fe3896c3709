/*
 * Runs a started, unbound service that repeatedly calls perSer. When PREF_MED_STT is nonzero,
 * perSer builds an AppVerManager from stored preferences and calls its load. perSer is triggered
 * in two ways: by a fixed-rate timer started in onCreate, and by a receiver for INTENT_DTE_CHNG
 * that is registered on a separate thread. The PREF_CAN_STR_SER_TSK flag is written true before it
 * is read in onCreate, is set false once the loop starts, and is written true again in onDestroy.
 * pref and editor are replaced each time setCanSttTru or setCanSttFls runs.
 */
package com.braletor.ser;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.sollerel.librarymanager.battery.BatteryBroadcastReceiver;

import java.util.Timer;
import java.util.TimerTask;

public class AppVerSrv extends Service
	{
	
	/**
	 * This first Timer already has its thread running; stpSerLoo cancels it before sttSerLoo puts
	 * a named timer in its place.
	 */
	public Timer serTimer = new Timer();
	public Service service;
	
	public AppVerManager appVerManager;
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	
	public IntentFilter filterServiceBroadcastReceiver;
	public BatteryBroadcastReceiver batteryBroadcastReceiver;
	public ServiceBroadcastReceiver serviceBroadcastReceiver;
	/**
	 * Set by initBroadcastReceiver; onDestroy joins it so that serviceBroadcastReceiver is
	 * assigned before it is unregistered.
	 */
	public Thread registerReceiverThread;
	
    public  void onCreate() 
	{
		super.onCreate();
		// Kept so that perSer, which can run on the timer thread, can pass the service as
		// AppVerManager's Context.
		service = AppVerSrv.this;
		
		// Registration runs on its own thread, so the receiver may not exist yet while the rest of
		// onCreate continues.
		initBroadcastReceiver();
		
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
		
		setCanSttTru();
		
		// setCanSttTru has just committed true, so this check reads true here and the loop is
		// started.
		if (pref.getBoolean(AppVerPrefVar.PREF_CAN_STR_SER_TSK, true))
			{
			
			sttSerLoo();
			
			setCanSttFls();
			
			}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
		stopSelf();
		
		setCanSttTru();
		
		// Cancels the timer before the join below, so no further timed perSer runs are scheduled.
		stpSerLoo();
		
		// Wait for the registration thread, so the receiver it registers is the one released here.
		try {
			registerReceiverThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		unregisterReceiver(serviceBroadcastReceiver);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		// START_STICKY asks the system to recreate the service if its process is killed.
		return START_STICKY;
	}

    @Override
    public void onStart(Intent intent, final int startid)
	{
		super.onStart(intent, startid);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
	
	public void initBroadcastReceiver()
	{
		registerReceiverThread = new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				serviceBroadcastReceiver = new ServiceBroadcastReceiver();
				filterServiceBroadcastReceiver = new IntentFilter();
				filterServiceBroadcastReceiver.addAction(AppVerIntentVars.INTENT_DTE_CHNG);
				// All three fields are assigned on this worker thread; onDestroy's join makes them
				// visible before unregisterReceiver uses them.
				registerReceiver(serviceBroadcastReceiver, filterServiceBroadcastReceiver);
			}
		});
		registerReceiverThread.start();
	}
	
	public void stpSerLoo()
	{
		// The null check lets stpSerLoo run twice in a row without error, because the field is
		// cleared after the cancel.
		if(serTimer != null)
		{
			serTimer.cancel();
			serTimer = null;
		}
	}
	
	public void sttSerLoo()
	{
		// Runs perSer at once (delay 0), then every 18000000 ms, which is 5 hours, on the timer's
		// own thread. The timer it replaces is cancelled first.
		stpSerLoo();
		serTimer = new Timer("sr");
		serTimer.scheduleAtFixedRate(new TimerTask()
		{
		@Override
		public void run()
		{
		perSer();
		}
		}, 0, 18000000);
	}
	
	/**
	 * Can run on the timer thread or on the receiver's thread, one at a time. Does nothing while
	 * PREF_MED_STT is 0 or unset; each run builds a new AppVerManager.
	 */
	public synchronized void perSer()
	{
		if (pref.getInt(AppVerPrefVar.PREF_MED_STT, 0) != 0)
		{
			appVerManager = new AppVerManager(service, pref.getString(AppVerPrefVar.PREF_APP_NAME, "none"));
			// If nothing is stored, "" and "0" are passed; AppVerManager is given the app name, or
			// "none".
			appVerManager.load(pref.getString(AppVerPrefVar.PREF_STRING_EM, ""), 
					pref.getString(AppVerPrefVar.PREF_STRING_ONO, "0"));
		}
	}
	
	public class ServiceBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();
	        // The action is matched without regard to case.
	        if (action.equalsIgnoreCase(AppVerIntentVars.INTENT_DTE_CHNG)) 
	        {
	        	perSer();
	        }
		}
	}
	
	public void setCanSttTru()
	{
		// Refetches the preferences and editor into the shared fields; commit writes synchronously
		// before returning.
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
		editor.putBoolean(AppVerPrefVar.PREF_CAN_STR_SER_TSK, true);
		editor.commit();
	}
	
	public void setCanSttFls()
	{
		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();
		editor.putBoolean(AppVerPrefVar.PREF_CAN_STR_SER_TSK, false);
		editor.commit();
	}
	
	}
