package com.sollerel.librarymanager;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.lansatix.LansaTixManager;

import java.util.TimerTask;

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
        // The settings and the ad slot are handed in before setup, so onCreate already has them.
        controller.get().onCreateSetAppVar(baseAppVar, slot);
        controller.setup();

        // The ad arrives from background work, so the test waits for exactly one child in the
        // slot.
        MainLooper.idleUntil(() -> slot.getChildCount() == 1);
        assertTrue(slot.getChildAt(0) instanceof AdView);
        // Pausing cancels the manager's timer so that it does not outlive the test.
        controller.pause();
    }

    @Test
    public void pauseStopsTheManagerBuiltInOnCreate() {
        ActivityController<MapActivityF> controller = Robolectric.buildActivity(MapActivityF.class);
        controller.get().onCreateSetAppVar(new BaseAppVar(), new LinearLayout(controller.get()));
        controller.create();
        // The manager is read right after create, before pause, so the assert below checks that
        // exact instance.
        LansaTixManager first = controller.get().lansaTixManager;
        controller.start().resume().pause();

        // A cancelled java.util.Timer refuses new tasks.
        assertThrows(IllegalStateException.class, () -> first.adMediationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
    }
}
