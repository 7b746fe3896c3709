/*
 * Builds a full-screen dialog that prompts the user to update. The constructor reads the version
 * code, name and package from AppLibVar. init builds the dialog and its buttons. upDown shows the
 * dialog when the stored up_stt exceeds the version code or PREF_IS_PERM is false, then sets the
 * stored message. The update button opens IntentManager.startRateIntent for the package; the exit
 * button dismisses the dialog and finishes the activity.
 */
package com.braletor.up;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sollerel.librarymanager.R;
import com.sollerel.librarymanager.applibvar.AppLibVar;
import com.sollerel.librarymanager.intent.IntentManager;

public class UpScrManager
{

	public Dialog upScreenShot;

	public String appPackName;
	public String appName;

	public Button up_button;
	public Button exit_up_button;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public TextView up_msg_tv;
	public int appVc;
	public String appTag;


	public Activity a;

	AppLibVar.Detail appDetail;

	public UpScrManager(Activity activity, String get_app_tag)
		{
		this.a = activity;
		this.appTag = get_app_tag;
		appDetail = AppLibVar.getApp(appTag);
		this.appVc = appDetail.appVc;
		this.appName = appDetail.appN; 
		this.appPackName = appDetail.appPackN;
		
		pref = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = pref.edit();

		init();
		// Must follow init, because upDown writes into up_msg_tv, which init looks up.
		upDown();
		}

	public void init()
		{
		
		upScreenShot = new Dialog(a, android.R.style.Theme_NoTitleBar_Fullscreen);
		upScreenShot.setContentView(R.layout.up_example_layout);
		setColl(upScreenShot);

		up_msg_tv = (TextView) upScreenShot.findViewById(R.id.up_msg_tv);

		up_button = (Button) upScreenShot.findViewById(R.id.up_button);
		exit_up_button = (Button) upScreenShot.findViewById(R.id.exit_up_button);

		up_button.setOnClickListener(new View.OnClickListener() 
			{
			@Override
			public void onClick(View v)
				{
				IntentManager.startRateIntent(a, appPackName);
				}
			});

		exit_up_button.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
					{
						scDwn(upScreenShot);
						a.finish();
					}
			});

			// Building the screen also clears the flag that makes UpSrv start a load.
			editor.putBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false);
			editor.commit();
		}

	public void upDown()
		{
		// The default is appVc itself, so with nothing stored the test is false; with appVc 10 and
		// a stored value of 12 the dialog shows.
		if (pref.getInt(UpPrefVar.PREF_UP_STT, appVc) > appVc)
			{
			if (upScreenShot != null)
				scShw(upScreenShot);
			editor.putBoolean(UpPrefVar.PREF_OL_APP_C_W, false);
			editor.commit();
			}
		// The default is true, so only an explicit stored false shows the screen.
		if (pref.getBoolean(UpPrefVar.PREF_IS_PERM, true) == false)
			{
			if (upScreenShot != null)
				scShw(upScreenShot);
			editor.putBoolean(UpPrefVar.PREF_OL_APP_C_W, false);
			editor.commit();
			}

		// Set even when the dialog is not shown; empty if no message was stored.
		up_msg_tv.setText(pref.getString(UpPrefVar.PREF_UP_MSG, ""));
		}

	public void scShw(Dialog ui)
		{
		ui.show();
		}

	public void setColl(Dialog ui)
		{
		ui.setCancelable(false);
		}

	public void scDwn(Dialog ui)
		{
		ui.dismiss();
		}

}
