package com.sollerel.librarymanager.intent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentManagerTest {

    /**
     * Every test builds a new activity, and started() consumes the intents in the order they were
     * started.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertView(String url) {
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void eachCallStartsTheIntentItsNameSays() {
        IntentManager.listOtherDevAppsIntent(activity, "Some Dev");
        assertView("https://play.google.com/store/apps/developer?id=Some Dev");
        IntentManager.startGoProIntent(activity, "com.example.pro");
        assertView("http://market.android.com/details?id=com.example.pro");
        IntentManager.startRateIntent(activity, "com.example");
        assertView("http://market.android.com/details?id=com.example");

        IntentManager.startShareAppIntent(activity, "Demo", "Try it", "com.example");
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Demo", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share text uses an https market link, while Go Pro and Rate use http.
        assertEquals("Try it https://market.android.com/details?id=com.example", share.getStringExtra(Intent.EXTRA_TEXT));

        IntentManager.startSendEmailIntent(activity, "Hello", "Body");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The recipient is the fixed address, not one passed in by the caller.
        assertArrayEquals(new String[] {"your@mail.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", email.getStringExtra(Intent.EXTRA_TEXT));

        IntentManager.startSendSmsIntent(activity, "Hi");
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // There is no number after smsto:, and the message travels in the sms_body extra.
        assertEquals("smsto:", sms.getDataString());
        assertEquals("Hi", sms.getStringExtra("sms_body"));
    }

    @Test
    public void aCallNoActivityTakesDoesNotThrow() {
        // With checkActivities on, starting an intent no activity resolves throws
        // ActivityNotFoundException. These calls must absorb it, and nothing is recorded as
        // started.
        shadowOf(activity.getApplication()).checkActivities(true);
        IntentManager.startGoProIntent(activity, "com.example.pro");
        IntentManager.startSendSmsIntent(activity, "Hi");
        assertNull(started());
    }
}
