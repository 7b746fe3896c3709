/*
 * Runs a sticky, unbound service that, on creation, starts an UpCoManager load when
 * PREF_INIT_NOT_CLL is true, using the app tag stored under PREF_A_TAG. The timer field is never
 * scheduled; onDestroy only cancels it.
 */
package com.braletor.up;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.battery.BatteryBroadcastReceiver;

import java.util.Timer;

public class UpSrv extends Service
{

	public Timer serTimer = new Timer();
	public Service service;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public IntentFilter filterServiceBroadcastReceiver;
	public BatteryBroadcastReceiver batteryBroadcastReceiver;

	public void onCreate()
	{
		super.onCreate();
		service = UpSrv.this;

		pref = PreferenceManager.getDefaultSharedPreferences(this);
		editor = pref.edit();

		// The default is false, so a load needs the flag stored as true; UpCoManager and
		// UpScrManager both set it back to false.
		if (pref.getBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false) == true)
		{

			UpCoManager upCoManager = new UpCoManager(this,
							pref.getString(UpPrefVar.PREF_A_TAG, "none"));
			// The constructor already started a task, so this call finds canStartTask false and
			// only rewrites the flag.
			upCoManager.performLoadTask();

		}

		Log.i("UpServ ON CREATE", "===========");

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		stopSelf();

		// Stops the thread of the Timer created by the field initializer.
		serTimer.cancel();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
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
		return null;
	}

}
