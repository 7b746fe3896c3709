package com.sollerel.librarymanager;

import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MapActivityFTest {

    @Test
    public void adsLandInTheSlotHandedIn() throws Exception {
        ActivityController<MapActivityF> controller = Robolectric.buildActivity(MapActivityF.class);
        BaseAppVar baseAppVar = new BaseAppVar();
        baseAppVar.adNetId0 = "admob-unit";
        baseAppVar.adNetId1 = "mm-apid";
        LinearLayout slot = new LinearLayout(controller.get());
        controller.get().onCreateSetAppVar(baseAppVar, slot);
        controller.setup();

        MainLooper.idleUntil(() -> slot.getChildCount() == 1);
        assertTrue(slot.getChildAt(0) instanceof AdView);
        controller.pause();
    }
}
