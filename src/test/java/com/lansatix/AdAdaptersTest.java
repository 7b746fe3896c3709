package com.lansatix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.lansatix.adnetworkadapters.CustomAdapter;
import com.lansatix.adnetworkadapters.MillennialAdapter;
import com.millennialmedia.android.MMException;
import com.sollerel.librarymanager.MainLooper;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdAdaptersTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static AdNetworkInfo info(int id, String appId, String url) {
        // Roll share 50, request time 3000, no Smaato settings, and the custom URL last.
        return new AdNetworkInfo(id, appId, 50, 3000, null, url);
    }

    @Test
    public void customAdapterLoadsItsUrlOrFails() {
        // An empty URL makes the request fail.
        CustomAdapter empty = new CustomAdapter(activity, info(7, "", ""));
        empty.requestAd();
        assertEquals(empty.adStateFailed, empty.adState);

        CustomAdapter custom = new CustomAdapter(activity, info(7, "", "http://ads.example/banner"));
        // Starting from failed shows that requestAd itself moved the state to returned.
        custom.adState = custom.adStateFailed;
        custom.requestAd();
        assertEquals(custom.adStateReturned, custom.adState);
        assertEquals("http://ads.example/banner", shadowOf((WebView) custom.getAdview()).getLastLoadedUrl());
    }

    @Test
    public void millennialFailuresStepThroughTheFallbackIdsAndStartOver() {
        // The id list is static and shared by every adapter, so each test sets its own.
        MillennialAdapter.mMAppIdList = new ArrayList<String>(Arrays.asList("id-a", "id-b"));
        MillennialAdapter adapter = new MillennialAdapter(activity, info(1, "mm-apid", ""));

        // The last failure in each cycle only resets the index, so the old id stays once.
        for (String apid : new String[] {"id-a", "id-b", "id-b", "id-a"}) {
            // The switch to the next id is posted to the main looper and runs on idle.
            adapter.requestFailed(adapter.adView, new MMException("no fill"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(adapter.adStateFailed, adapter.adState);
            assertEquals(apid, adapter.adView.getApid());
        }
    }

    @Test
    public void withNoFallbackIdsAFailureFetchesTheListAndSetsNothing() throws Exception {
        ArrayList<String> none = new ArrayList<String>();
        MillennialAdapter.mMAppIdList = none;
        MillennialAdapter adapter = new MillennialAdapter(activity, info(1, "", ""));

        adapter.requestAd();
        // The fetch swaps in a new list object, so the wait is on the reference, not the contents.
        // An empty result leaves apid "" and index 0.
        MainLooper.idleUntil(() -> MillennialAdapter.mMAppIdList != none);

        assertEquals(0, MillennialAdapter.mMAppIdList.size());
        assertEquals("", adapter.adView.getApid());
        assertEquals(0, adapter.mmAppIdListIndex);
    }
}
