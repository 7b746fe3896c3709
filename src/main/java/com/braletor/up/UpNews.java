/*
 * Shows the news text that UpCoManager stored under PREF_NEWS in a dialog the user closes with its
 * one button, rendering the text as HTML with clickable links.
 */
package com.braletor.up;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sollerel.librarymanager.R;

public class UpNews
{

	public Activity activity;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	public AlertDialog alertDialogHelp;

	public UpNews(Activity ctx)
	{
		this.activity = ctx;

		this.pref = PreferenceManager.getDefaultSharedPreferences(activity);
		this.editor = pref.edit();
	}

	public void launchNews()
	{
		LayoutInflater nvigDrwrHelplayoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// If the activity has a view with this id, the layout is attached to it and that view is
		// returned; otherwise the inflated layout itself is returned.
		View nvigDrwrHelpLayout = nvigDrwrHelplayoutInflater.inflate(
				R.layout.help_layout,
				(ViewGroup) activity.findViewById(R.id.help_tv_lin_lay));

		TextView nvigDrwrHelpTextView;

		nvigDrwrHelpTextView = (TextView) nvigDrwrHelpLayout
				.findViewById(R.id.help_text_view);
		// Shows "News" when no reply has been stored yet.
		nvigDrwrHelpTextView.setText(Html.fromHtml(
				pref.getString(UpPrefVar.PREF_NEWS, "News")));
		// Without LinkMovementMethod, links in the HTML would show but not respond to taps.
		nvigDrwrHelpTextView.setMovementMethod(LinkMovementMethod.getInstance());

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancelable, so Back or an outside touch does not close it; only Close dismisses it.
		builder.setView(nvigDrwrHelpLayout).setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener()
				{
						public void onClick(DialogInterface dialog, int id)
						{
							dialog.dismiss();
						}
					});
		alertDialogHelp = builder.create();
		alertDialogHelp.show();

	}

}
