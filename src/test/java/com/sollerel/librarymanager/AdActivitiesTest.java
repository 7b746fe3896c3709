package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * ActivityBaseF and FragmentActivityBaseF: their ad slot, usage count and menu.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdActivitiesTest {

    /**
     * Every test runs once per activity class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> activities() {
        return Arrays.asList(new Object[][] {{ActivityBaseF.class}, {FragmentActivityBaseF.class}});
    }

    private final ActivityController<? extends Activity> controller;
    private final Activity activity;
    private final BaseAppVar baseAppVar = new BaseAppVar();

    public AdActivitiesTest(Class<? extends Activity> type) throws Exception {
        // Built but not created, so setBaseAppVar is called, by reflection, before setup() runs
        // onCreate.
        controller = Robolectric.buildActivity(type);
        activity = controller.get();
        baseAppVar.appName = "Demo";
        baseAppVar.appNameWithSpace = "Demo App";
        baseAppVar.adNetId0 = "admob-unit";
        baseAppVar.adNetId1 = "mm-apid";
        baseAppVar.appPackageName = "com.example.demo";
        baseAppVar.appPackageGoProName = "com.example.demo.pro";
        baseAppVar.appDevName = "Some Dev";
        type.getMethod("setBaseAppVar", BaseAppVar.class).invoke(activity, baseAppVar);
    }

    private Intent select(int index) {
        // Menu order: 0 Exit, 1 Go Pro, 2 Rate, 3 Other Apps, 4 Share App.
        activity.onOptionsItemSelected(OptionsMenu.of(activity).getItem(index));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void adsReachTheSlotAndDestroyCountsAUse() throws Exception {
        controller.setup();
        LinearLayout slot = (LinearLayout) activity.getClass().getMethod("getAdView").invoke(activity);
        // The ad arrives asynchronously, so the test waits for one child in the slot.
        MainLooper.idleUntil(() -> slot.getChildCount() == 1);
        assertTrue(slot.getChildAt(0) instanceof AdView);

        if (activity instanceof ActivityBaseF) {
            // FragmentActivityBaseF has no addAdView: its apps add getAdView() themselves.
            LinearLayout appSlot = new LinearLayout(activity);
            ((ActivityBaseF) activity).addAdView(appSlot);
            assertSame(slot, appSlot.getChildAt(0));
        }

        // The usage count is stored asynchronously after destroy, hence the wait for 1.
        controller.pause().stop().destroy();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        MainLooper.idleUntil(() -> pref.getInt("PREFS_USAGE_COUNT", 0) == 1);
    }

    @Test
    public void menuItemsOpenTheirPages() {
        controller.setup();
        assertEquals(Arrays.asList("Exit", "Go Pro", "Rate", "Other Apps", "Share App"), OptionsMenu.titles(activity));

        assertEquals("http://market.android.com/details?id=com.example.demo.pro", select(1).getDataString());
        assertEquals("http://market.android.com/details?id=com.example.demo", select(2).getDataString());
        assertEquals("https://play.google.com/store/apps/developer?id=Some Dev", select(3).getDataString());
        // Share App starts a chooser, and the send intent is its EXTRA_INTENT. Its text begins
        // with a space.
        Intent send = select(4).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Demo App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(" https://market.android.com/details?id=com.example.demo", send.getStringExtra(Intent.EXTRA_TEXT));
        select(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherStoresLeaveOnlyExitAndADisabledMenuLeavesNone() throws Exception {
        controller.setup();
        // Either the Samsung or the SlideMe store leaves only Exit.
        baseAppVar.isSamsungAppStore = true;
        assertEquals(Arrays.asList("Exit"), OptionsMenu.titles(activity));
        baseAppVar.isSamsungAppStore = false;
        baseAppVar.isSlideMeAppStore = true;
        assertEquals(Arrays.asList("Exit"), OptionsMenu.titles(activity));

        // menuEnabled false gives an empty menu, without even Exit.
        activity.getClass().getField("menuEnabled").setBoolean(activity, false);
        assertEquals(0, OptionsMenu.of(activity).size());
    }
}
