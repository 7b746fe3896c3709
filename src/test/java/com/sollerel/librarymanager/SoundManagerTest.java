package com.sollerel.librarymanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

    /**
     * Any distinct ints do here, because the shadow pool records plays by these ids.
     */
    private static final int CLICK_RES = 0x7f0a0001;
    private static final int PUMP_RES = 0x7f0a0002;

    @Test
    public void addedSoundsPlayByIndexAndLoopsUntilStopped() {
        // The instance is taken before cleanup to show that cleanup drops the singleton.
        SoundManager instance = SoundManager.getInstance();
        SoundManager.initSounds(RuntimeEnvironment.getApplication());
        SoundManager.addSound(SoundManager.BUTTON_CLICK_SOUND, CLICK_RES);
        SoundManager.addSound(SoundManager.PUMPUPWATER_SOUND, PUMP_RES);
        ShadowSoundPool pool = shadowOf(SoundManager.mSoundPool);

        SoundManager.playSound(SoundManager.BUTTON_CLICK_SOUND);
        assertTrue(pool.wasResourcePlayed(CLICK_RES));
        // A loop of 0 plays once. The pump sounds below use -1, which repeats until stopped.
        assertEquals(0, pool.getResourcePlaybacks(CLICK_RES).get(0).loop);

        SoundManager.playSoundPumpOutLoop(SoundManager.PUMPUPWATER_SOUND);
        SoundManager.playSoundPumpUpLoop(SoundManager.PUMPUPWATER_SOUND);
        assertEquals(2, pool.getResourcePlaybacks(PUMP_RES).size());
        assertEquals(-1, pool.getResourcePlaybacks(PUMP_RES).get(0).loop);
        assertEquals(-1, pool.getResourcePlaybacks(PUMP_RES).get(1).loop);
        // Each loop start records its stream id in its own list, and the test expects exactly one
        // entry in each.
        assertEquals(Arrays.asList(SoundManager.streamIdPumpOut), SoundManager.streamIdPumpOutList);
        assertEquals(Arrays.asList(SoundManager.streamIdPumpUp), SoundManager.streamIdPumpUpList);
        // Both loops are stopped before cleanup releases the pool.
        SoundManager.stopSoundPumpOutLoop();
        SoundManager.stopSoundPumpUpLoop();

        SoundManager.cleanup();
        assertNull(SoundManager.mSoundPool);
        assertEquals(0, SoundManager.mSoundPoolMap.size());
        assertNotSame(instance, SoundManager.getInstance());
    }
}
