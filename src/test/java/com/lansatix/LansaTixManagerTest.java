package com.lansatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.lansatix.adnetworkadapters.AdAdapter;
import com.lansatix.adnetworkadapters.AdMobAdapter;
import com.lansatix.adnetworkadapters.CustomAdapter;
import com.lansatix.adnetworkadapters.MillennialAdapter;
import com.sollerel.librarymanager.MainLooper;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The roll rules, on a manager whose first config (the defaults here) is in and whose timer is
 * stopped, so that each step is taken by the test.
 */
@RunWith(RobolectricTestRunner.class)
public class LansaTixManagerTest {

    private Activity activity;
    private LinearLayout slot;
    private LansaTixManager manager;

    /**
     * Counts requests and shows a plain View, so no ad SDK is reached.
     */
    static class FakeAdapter extends AdAdapter {
        int requests;
        final View view;

        FakeAdapter(Activity activity, int id, float percentage) {
            view = new View(activity);
            adNetworkInfo = info(id, percentage);
        }

        @Override
        public View getAdview() {
            return view;
        }

        @Override
        public void requestAd() {
            requests++;
        }
    }

    static AdNetworkInfo info(int id, float percentage) {
        // Request time 3000 and no custom URL.
        return new AdNetworkInfo(id, "app" + id, percentage, 3000, null, "");
    }

    /**
     * Replaces the config: every network at 50%, update 300000, roll 15000.
     */
    private void networks(int rollEverySpecifiedTime, int... ids) {
        ArrayList<AdNetworkInfo> list = new ArrayList<AdNetworkInfo>();
        for (int id : ids) {
            list.add(info(id, 50));
        }
        manager.serverInfo = new ServerInfo(300000, 15000, rollEverySpecifiedTime, list);
    }

    @Before
    public void startManager() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new LinearLayout(activity);
        manager = new LansaTixManager(activity, "demo", "admob-unit", "mm-apid", AdSize.BANNER, slot);
        // The timer is stopped before the wait, so no scheduled roll can interfere. The wait ends
        // once firstTimeCounter reaches 1.
        manager.stopRefreshTimer();
        MainLooper.idleUntil(() -> manager.firstTimeCounter == 1);
    }

    @After
    public void stopManager() {
        manager.stopRefreshTimer();
    }

    @Test
    public void theNextNetworkRollsInListOrderAndWraps() {
        networks(1, 0, 1, 7);
        // Takes the current position and returns the next network's id. From position 2 it wraps
        // to network 0.
        assertEquals(1, manager.getNextAdNetworkNameIdToRoll(0, false));
        assertEquals(7, manager.getNextAdNetworkNameIdToRoll(1, false));
        assertEquals(0, manager.getNextAdNetworkNameIdToRoll(2, false));
        // A position past a list that a refresh made shorter starts again from the first network.
        assertEquals(0, manager.getNextAdNetworkNameIdToRoll(5, false));
    }

    @Test
    public void aNetworkStaysForItsRollCountUnlessItsShareIsUsedUp() {
        networks(3, 0, 1);
        // With a roll count of 3 and the count at 0, network 0 is returned twice more, then the
        // third call moves on to 1.
        manager.rollEverySpecifiedTimeCount = 0;
        assertEquals(0, manager.getNextAdNetworkNameIdToRoll(0, false));
        assertEquals(0, manager.getNextAdNetworkNameIdToRoll(0, false));
        assertEquals(1, manager.getNextAdNetworkNameIdToRoll(0, false));

        // With the limit flag set and true passed, it moves on at once and clears the flag.
        manager.rollLimitReachedNoNeedToRollEverySpecifiedTime = true;
        assertEquals(1, manager.getNextAdNetworkNameIdToRoll(0, true));
        assertFalse(manager.rollLimitReachedNoNeedToRollEverySpecifiedTime);
    }

    @Test
    public void anAdapterShowsUpToItsShareOfTheTotal() {
        FakeAdapter adapter = new FakeAdapter(activity, 1, 30);
        manager.nextAdNetworkNameIdToRoll = 1;
        // 30% of a total of 10 gives three shows. The fourth call below adds nothing.
        manager.adAdapterTotalRollMax = 10;
        manager.adAdapterTotalRollCount = 0;
        manager.rollLimitReachedNoNeedToRollEverySpecifiedTime = false;

        for (int i = 0; i < 3; i++) {
            slot.removeAllViews();
            manager.showAdAdapter(adapter, 2);
            assertSame(adapter.view, slot.getChildAt(0));
        }
        // The position of the last shown adapter is kept (2).
        assertEquals(2, manager.currentRolledAdNetworkArrayPosition);
        assertTrue(manager.rollLimitReachedNoNeedToRollEverySpecifiedTime);

        slot.removeAllViews();
        manager.showAdAdapter(adapter, 2);
        assertEquals(0, slot.getChildCount());

        // Its id 0 isn't the network due to roll (1), so it is not counted.
        FakeAdapter other = new FakeAdapter(activity, 0, 30);
        manager.showAdAdapter(other, 0);
        assertEquals(0, other.adapterRollCount, 0f);
    }

    @Test
    public void aFailedAdCountsAsARollAndForcesTheNext() {
        FakeAdapter adapter = new FakeAdapter(activity, 1, 50);
        // A failed ad adds no view but still uses a roll. It also sets both flags, so the next
        // network is forced.
        adapter.adState = adapter.adStateFailed;
        manager.nextAdNetworkNameIdToRoll = 1;
        manager.currentAdFailed = false;
        slot.removeAllViews();

        manager.showAdAdapter(adapter, 1);

        assertEquals(0, slot.getChildCount());
        assertEquals(1, adapter.adapterRollCount, 0f);
        assertTrue(manager.currentAdFailed);
        assertTrue(manager.rollLimitReachedNoNeedToRollEverySpecifiedTime);
    }

    @Test
    public void reachingTheTotalResetsEveryCount() {
        networks(1, 0, 1);
        AdAdapter admob = manager.getAdapter(manager.serverInfo.adNetworkArrayList.get(0));
        // With the total at its maximum (10), showing any adapter sets each adapter's count (here
        // 4) and the total back to 0.
        admob.adapterRollCount = 4;
        manager.adAdapterTotalRollMax = 10;
        manager.adAdapterTotalRollCount = 10;

        manager.showAdAdapter(new FakeAdapter(activity, 5, 50), 0);

        assertEquals(0, admob.adapterRollCount, 0f);
        assertEquals(0, manager.adAdapterTotalRollCount);
    }

    @Test
    public void moreThanThreeNetworksScaleTheTotal() {
        // Three networks keep the total at 10, and five raise it to 20.
        manager.adAdapterTotalRollMax = 10;
        networks(1, 0, 1, 4);
        manager.createAdAdaptersAndRequestAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, manager.adAdapterTotalRollMax, 0f);

        networks(1, 0, 1, 4, 5, 6);
        manager.createAdAdaptersAndRequestAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, manager.adAdapterTotalRollMax, 0f);
    }

    @Test
    public void anAdapterRequestsTheFirstTimeAndWhenItsRequestTimeIsReached() {
        FakeAdapter adapter = new FakeAdapter(activity, 1, 50);
        // Position 0 always requests. At position 1 only every third call does: requests go 1, 1,
        // then 2.
        manager.requestAd(adapter, 0);
        assertEquals(1, adapter.requests);
        manager.requestAd(adapter, 1);
        manager.requestAd(adapter, 1);
        assertEquals(1, adapter.requests);
        manager.requestAd(adapter, 1);
        assertEquals(2, adapter.requests);
    }

    @Test
    public void adaptersByNetworkId() {
        assertTrue(manager.getAdapter(info(0, 50)) instanceof AdMobAdapter);
        assertTrue(manager.getAdapter(info(1, 50)) instanceof MillennialAdapter);
        assertTrue(manager.getAdapter(info(7, 50)) instanceof CustomAdapter);
        // Ids 4 to 6 get no adapter, while an unknown id (9) gets the manager's AdMob adapter.
        assertNull(manager.getAdapter(info(4, 50)));
        assertNull(manager.getAdapter(info(5, 50)));
        assertNull(manager.getAdapter(info(6, 50)));
        assertSame(manager.adMobAdapter, manager.getAdapter(info(9, 50)));
    }
}
