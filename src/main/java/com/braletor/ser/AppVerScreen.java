package com.braletor.ser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.sollerel.librarymanager.R;

public class AppVerScreen implements AppVerScreenListener 
{
	public ArrayAdapter<String> gmailSpinnerArrayAdapter;
	
	public Dialog screenShot;
	
	public ProgressBar ver_progress_bar;
	
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	
	public EditText order_no_edit_text;
	
	public ImageView app_ver_icon_image_view;
	
	public TextView app_ver_title_tv;
	public TextView enter_gmail_tv;
	public TextView enter_order_no_tv;
	public TextView app_ver_status_tv;
	
	public Spinner gmail_spinner;
	
	public Button verify_ver_button;
	public Button exit_ver_button;
	public Button help_ver_button;
	
	public int verify_ver_button_id;
	public int exit_ver_button_id;
	public int help_ver_button_id;
	
	public ButtonListener buttonListener;
	
	public AppVerScreenListener appVerScreenListener;
	
	private AlertDialog alertDialogHelp;
	
	public Activity activity;
	
	public AppVerScreen(Activity activity) 
	{
		this.activity=activity;
		pref=PreferenceManager.getDefaultSharedPreferences(activity);
		editor=pref.edit();
	}
	
	public void setAppVerScreenListener(AppVerScreenListener l)
	{
		 appVerScreenListener=l;
	}
	
	public void loadScreen(int mediaState)
	{
		screenShot=new Dialog(activity,android.R.style.Theme_NoTitleBar_Fullscreen);
		screenShot.setContentView(R.layout.example);
		screenShot.setTitle("Login to your app");
		setColl(screenShot);
		
		app_ver_icon_image_view=(ImageView)screenShot.findViewById(R.id.app_ver_icon_image_view);
		
		app_ver_title_tv=(TextView)screenShot.findViewById(R.id.app_ver_title_tv);
		enter_gmail_tv=(TextView)screenShot.findViewById(R.id.enter_gmail_tv);
		enter_order_no_tv=(TextView)screenShot.findViewById(R.id.enter_order_no_tv);
		
		order_no_edit_text=(EditText)screenShot.findViewById(R.id.order_no_edit_text);
		
		verify_ver_button=(Button)screenShot.findViewById(R.id.verify_ver_button);
		exit_ver_button=(Button)screenShot.findViewById(R.id.exit_ver_button);
		
		ver_progress_bar=(ProgressBar)screenShot.findViewById(R.id.ver_progress_bar);
		app_ver_status_tv=(TextView)screenShot.findViewById(R.id.app_ver_status_tv);
		
		help_ver_button=(Button)screenShot.findViewById(R.id.help_ver_button);
		
		verify_ver_button_id=verify_ver_button.getId();
		exit_ver_button_id=exit_ver_button.getId();
		help_ver_button_id=help_ver_button.getId();
		
		buttonListener=new ButtonListener();
		
		verify_ver_button.setOnClickListener(buttonListener);
		exit_ver_button.setOnClickListener(buttonListener);
		help_ver_button.setOnClickListener(buttonListener);
		
		gmail_spinner=(Spinner)screenShot.findViewById(R.id.gmail_spinner);
		
	
		order_no_edit_text.setText(pref.getString(AppVerPrefVar.PREF_STRING_ONO, ""));
		
		if(mediaState==AppVerVars.mediaRounded())
		{
			medicState(screenShot, AppVerVars.mediaRounded(),-80312);
		}
		else
		if(mediaState==AppVerVars.mediaMightRounded())
		{
			medicState(screenShot,AppVerVars.mediaMightRounded(),-4236611);
		}
		else
		if(mediaState==AppVerVars.mediaSquared())
		{
			medicState(screenShot, AppVerVars.mediaSquared(),-772920);
		}
		else
		{
			medicState(screenShot, AppVerVars.mediaSquared(),-19899);
		}
		
	}
	
	public void setColl(Dialog d)
	{
		d.setCancelable(false);
	}
	
	public void setGmailArrayAdapter(String[] mailList)
	{
		 gmailSpinnerArrayAdapter = new ArrayAdapter<String>(activity,android.R.layout.simple_spinner_item,mailList);
		 
		 gmailSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 
		 gmail_spinner.setAdapter(gmailSpinnerArrayAdapter);
	}
	
	public String getOrNo()
	{
		String orNo=order_no_edit_text.getText().toString();
		if(orNo.equals("") || orNo==null)
		{
			launchOrNoNotEnteredDialog();
			orNo="";
		}
		return orNo;
	}
	
	public void medicState(Dialog d,int mediaState,int colorCode)
	{
		if(mediaState==0 || mediaState==AppVerVars.mediaSquared())
		d.show();
	}
	
	private class ButtonListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if(v.getId()==verify_ver_button_id)
			{
				if(listenerState())
				appVerScreenListener.onVerifyVerButtonPressed();
			}
			else
			if(v.getId()==exit_ver_button_id)
			{
				screenShot.dismiss();
				if(listenerState())
				appVerScreenListener.onExitVerButtonPressed();
			}
			else
			if(v.getId()==help_ver_button_id)
			{
				if(listenerState())
				appVerScreenListener.onHelpVerButtonPressed();
				
				launchHelpDialog();
			}
		}
	}
	
	public void launchOrNoNotEnteredDialog()
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			builder.setMessage("Please enter your order number.")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int id) 
								{
								  dialog.dismiss();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
	}
	
	public void launchConnectionNotAvailableDialog()
	{
		 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			
			builder.setMessage("Please enable your internet connection.")
					.setCancelable(false)
					.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() 
							{
								public void onClick(DialogInterface dialog,int id) 
								{
								  dialog.dismiss();
								}
							});

			AlertDialog alert = builder.create();
			alert.show();
	}
	
	public void launchHelpDialog()
	{
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View helpDialogView = inflater.inflate(R.layout.help_layout,(ViewGroup) activity.findViewById(R.id.help_tv_lin_lay));

		TextView tv=(TextView)helpDialogView.findViewById(R.id.help_text_view);
		tv.setText(Html.fromHtml("<p>1. Go to <a href=\"http://www.google.com/wallet\">" +
				"http://www.google.com/wallet</a>" +
				"  website and login with your gmail account used during the purchase of this application.</p>"+
				"<p>2.Click on your transcations and find the application order number.</p>"+
				"<p>3.Finally enter your order number in the verification screen,select your gmail account and press Verify button.</p>"+
				"<p>4.In case you experience a problem during the verification process,please contact our developers for help.</p>"
				+"<p>FAQ</p>"+
				"<p>Why do I need to verify my app?</p>"+
				"<p>To help us reducing piracy and protecting this application.</p>"+
				"<p>Do I need to verify my app everytime?</p>"+
				"<p>No,You will just need verify the application only if you reinstall.</p>"+
				"<p>I have entered correct details and it says 'Invalid Verification Details' ,What do I do,Now?</p>"+
				"<p>Make sure you select correct gmail account which you have used during the purchase of this application and enter the correct order number."+
				"If still experience verification issues ,please do not hesitate to contact our developers for help.</p>"));
		
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		AlertDialog.Builder alertDialogHelpBuilder = new AlertDialog.Builder(activity);
		
		alertDialogHelpBuilder.setView(helpDialogView).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog,int id) 
			{
			  dialog.dismiss();
			}
		});

		alertDialogHelp = alertDialogHelpBuilder.create();
		alertDialogHelp.show();
	}
	
	public void closeHelpDialog()
	{
		if(alertDialogHelp!=null && alertDialogHelp.isShowing())
		{
			alertDialogHelp.dismiss();
		}
	}

	public void startProgress() 
	{
		ver_progress_bar.setVisibility(View.VISIBLE);
		app_ver_status_tv.setText("Verifying");
	}
	
	public void stopProgress()
	{
		ver_progress_bar.setVisibility(5);
		app_ver_status_tv.setText("Done");
	}
	
	public void errorProgress()
	{
		ver_progress_bar.setVisibility(5);
		app_ver_status_tv.setText(AppVerVars.getMediaErrMsg());
	}
	
	public void malih(int mediaState)
	{
		
		if(mediaState==AppVerVars.mediaRounded())
		{
			scUnListener(screenShot, AppVerVars.mediaRounded());
			app_ver_status_tv.setText(AppVerVars.getMediaRoundedMsg());
		}
		else 
		if(mediaState==AppVerVars.mediaMightRounded())
		{
			scUnVListener(screenShot, AppVerVars.mediaMightRounded());
		}
		else 
		if(mediaState==AppVerVars.mediaSquared())
		{
			scListener(screenShot, AppVerVars.mediaSquared());
			app_ver_status_tv.setText(AppVerVars.getMediaSquaredMsg());
		}
		else
		{
			scListener(screenShot, AppVerVars.mediaSquared());
			app_ver_status_tv.setText(AppVerVars.getMediaErrMsg());
		}
	}
	
	public void scUnListener(Dialog d,int mediaState)
	{
		if(mediaState==AppVerVars.mediaRounded())
		{
			d.dismiss();
		}
		else
		{
			if(!d.isShowing())
			d.show();
		}
	}
	
	public void scUnVListener(Dialog d,int mediaState)
	{
		if(mediaState==AppVerVars.mediaMightRounded())
		{
			d.dismiss();
		}
		else
		{
			if(!d.isShowing())
			d.show();
		}
	}
	
	public void scListener(Dialog d,int mediaState)
	{
		if(!d.isShowing())
		d.show();
	}

	@Override
	public void onVerifyVerButtonPressed() 
	{
		
	}

	@Override
	public void onExitVerButtonPressed() 
	{
		
	}

	@Override
	public void onHelpVerButtonPressed() 
	{
	
	}	

	public boolean listenerState()
	{
		if(appVerScreenListener!=null)
			return true;
		else
			return false;
	}

}
