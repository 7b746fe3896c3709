/*
 * Static helpers that build implicit ACTION_VIEW, ACTION_SEND and ACTION_SENDTO intents for store
 * pages, sharing, mail and SMS, and start them from the given activity. Each call wraps
 * startActivity in a catch-all. A missing handler or any other failure therefore only prints a
 * stack trace, and the caller gets no result or signal. No state is kept between calls.
 */
package com.sollerel.librarymanager.intent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/***************************************************************************************
 *                                  INTENT MANAGER                                      *
 **************************************************************************************/
public class IntentManager {


    public static void listOtherDevAppsIntent(Activity activity, String APP_DEV_NAME) {

        // List all apps by the given developer
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=" + APP_DEV_NAME);
        // APP_DEV_NAME is concatenated into the query unencoded, so it must already be a valid
        // query value. For example, "A&B" would be read as id=A plus a separate parameter B.
        Intent listOtherAppsIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(listOtherAppsIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startGoProIntent(Activity activity, String packageName) {

        // Go PRO Intent
        Intent goProIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://market.android.com/details?id=" +
                        packageName));
        try {
            activity.startActivity(goProIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds exactly the same intent as startGoProIntent, so the package passed in decides which
     * page opens, not the method chosen.
     */
    public static void startRateIntent(Activity activity, String packageName) {

        // Rate Intent
        Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://market.android.com/details?id=" +
                        packageName));
        try {
            activity.startActivity(rateIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startShareAppIntent(Activity activity, String emailSubject,
                                           String emailBody, String packageName) {
        // Intent to share app with other people
        Intent it = new Intent(Intent.ACTION_SEND);
        // Mail apps read EXTRA_EMAIL as a String array.
        it.putExtra(Intent.EXTRA_EMAIL, new String[] {"your@mail.com"});
        it.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        it.putExtra(Intent.EXTRA_TEXT, emailBody + " "
                                       + "https://market.android.com/details?id=" +
                packageName);
        // The text/plain type lets the chooser list any app that accepts plain-text sends, not
        // only mail clients.
        it.setType("text/plain");

        try {
            // A chooser shows the picker on each call instead of going straight to a remembered
            // default app.
            activity.startActivity(Intent.createChooser(it, "Choose Email Client"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startSendEmailIntent(Activity activity, String emailSubject,
                                            String emailBody) {
        // Same as startShareAppIntent, except the body is sent exactly as given, with no store
        // link added.
        Intent it = new Intent(Intent.ACTION_SEND);
        it.putExtra(Intent.EXTRA_EMAIL, new String[] {"your@mail.com"});
        it.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        it.putExtra(Intent.EXTRA_TEXT, emailBody);
        it.setType("text/plain");
        try {
            activity.startActivity(Intent.createChooser(it, "Choose Email Client"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void startSendSmsIntent(Activity activity, String smsBody) {
        // An empty smsto: URI names no recipient, leaving it to be chosen in the messaging app.
        // The text goes in the "sms_body" extra under that exact key.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", smsBody);
        try {
            activity.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
