package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.braletor.up.UpPrefVar;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * ActivIty, FragmentActivIty and MapActivIty: their menu, update screen and init flag.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BaseActivitiesTest {

    /**
     * Every test runs once for each of the three activity types, and the test name shows the
     * class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> activities() {
        return Arrays.asList(new Object[][] {{ActivIty.class}, {FragmentActivIty.class}, {MapActivIty.class}});
    }

    private final ActivityController<? extends Activity> controller;
    private final Activity activity;
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    public BaseActivitiesTest(Class<? extends Activity> type) throws Exception {
        controller = Robolectric.buildActivity(type);
        activity = controller.get();
        // Set before any lifecycle call. The store links and the app name expected below all
        // assume the tag "demo".
        call("setAppLibVarTag", "demo");
    }

    private void call(String method, Object arg) throws Exception {
        // A Boolean argument looks up a primitive boolean setter and anything else a String one.
        // Any other setter type throws NoSuchMethodException.
        activity.getClass().getMethod(method, arg instanceof Boolean ? boolean.class : String.class).invoke(activity, arg);
    }

    /**
     * Every item with a matching title is selected, and an unknown title selects nothing. Idling
     * afterwards lets posted work, such as showing a dialog, run before the asserts.
     */
    private void select(String title) {
        Menu menu = OptionsMenu.of(activity);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getTitle().toString().equals(title)) {
                activity.onOptionsItemSelected(item);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call consumes one started intent and returns null once none are left, so calls must
     * follow the order of the selections.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuItemsOpenTheirPages() throws Exception {
        // The developer name has to be set before setup for the Other Apps link to contain it.
        call("setDevName", "Some Dev");
        controller.setup();

        select("Go Pro");
        assertEquals("http://market.android.com/details?id=com.example.demo", started().getDataString());
        select("Rate");
        Intent rate = started();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("http://market.android.com/details?id=com.example.demo", rate.getDataString());
        select("Other Apps");
        assertEquals("https://play.google.com/store/apps/developer?id=Some Dev", started().getDataString());

        select("Share App");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Demo App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.example.demo"));

        select("News");
        Dialog news = ShadowDialog.getLatestDialog();
        assertTrue(news.isShowing());
        assertEquals("News", ((TextView) news.findViewById(R.id.help_text_view)).getText().toString());

        select("Exit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anItemTheMenuDoesNotHandleGoesToTheParentOnce() {
        controller.setup();
        int[] calls = {0};
        ReflectionHelpers.setField(activity, "mParent", new Activity() {
            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                calls[0]++;
                return true;
            }
        });
        // android.R.id.home is not one of the menu's own items, so it must fall through to the
        // parent.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertEquals(1, calls[0]);
    }

    @Test
    public void samsungStoreLeavesOnlyExitAndPaidVersionHasNoGoPro() throws Exception {
        controller.setup();
        // OptionsMenu rebuilds the menu on every call, so a flag change shows without recreating
        // the activity.
        call("setSamsungAppStoreState", true);
        assertEquals(Arrays.asList("Exit"), OptionsMenu.titles(activity));

        call("setSamsungAppStoreState", false);
        call("setAppVersionTypeIsFree", false);
        assertEquals(Arrays.asList("Exit", "Rate", "Other Apps", "Share App", "News"), OptionsMenu.titles(activity));
    }

    @Test
    public void storedUpdateAboveTheVersionCodeShowsTheUpdateScreen() {
        // A stored update of 12 is one above the version code 11, which the next test treats as
        // current.
        pref.edit().putInt(UpPrefVar.PREF_UP_STT, 12).putString(UpPrefVar.PREF_UP_MSG, "Version 12 is out").commit();
        controller.setup();

        Dialog screen = ShadowDialog.getLatestDialog();
        assertTrue(screen.isShowing());
        assertEquals("Version 12 is out", ((TextView) screen.findViewById(R.id.up_msg_tv)).getText().toString());

        screen.findViewById(R.id.up_button).performClick();
        assertEquals("http://market.android.com/details?id=com.example.demo", started().getDataString());

        screen.findViewById(R.id.exit_up_button).performClick();
        assertFalse(screen.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateAtTheVersionCodeShowsNoScreenUnlessNotPerm() throws Exception {
        pref.edit().putInt(UpPrefVar.PREF_UP_STT, 11).commit();
        controller.setup();
        assertEquals(null, ShadowDialog.getLatestDialog());

        call("setPerm", false);
        // The screen is decided during setup, so a second instance is built after the flag
        // changes.
        Robolectric.buildActivity(activity.getClass()).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void destroyMarksInitNotCalled() {
        controller.setup();
        // The two defaults are opposite, so a missing key fails one of the asserts.
        assertFalse(pref.getBoolean(UpPrefVar.PREF_INIT_NOT_CLL, true));
        controller.pause().stop().destroy();
        assertTrue(pref.getBoolean(UpPrefVar.PREF_INIT_NOT_CLL, false));
    }
}
