package com.braletor.up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sollerel.librarymanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpNewsTest {

    @Test
    public void showsStoredNewsAsHtmlUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit, not apply, so the value is stored before UpNews reads it.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(UpPrefVar.PREF_NEWS, "<b>Big</b> news").commit();

        UpNews upNews = new UpNews(activity);
        upNews.launchNews();

        AlertDialog dialog = upNews.alertDialogHelp;
        assertTrue(dialog.isShowing());
        // The tags are rendered, not shown: "<b>Big</b> news" reads "Big news".
        assertEquals("Big news", ((TextView) dialog.findViewById(R.id.help_text_view)).getText().toString());
        assertEquals("Close", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismiss runs on the main looper, so it is idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
