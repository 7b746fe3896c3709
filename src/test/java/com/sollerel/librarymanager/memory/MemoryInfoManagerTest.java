package com.sollerel.librarymanager.memory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.sollerel.librarymanager.MainLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * RAM from this machine; disk and sdcards from a phone's df lines, in both of its formats.
 */
@RunWith(RobolectricTestRunner.class)
public class MemoryInfoManagerTest {

    private Activity activity;
    private MemoryInfoManager manager;

    @Before
    public void build() {
        // Set before the manager is built, because df lines are matched against this storage path.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new MemoryInfoManager(activity);
    }

    @After
    public void stop() {
        manager.stopTerminalManager();
    }

    /**
     * Paths and the card count are detected first, since the info reads rely on them.
     */
    private void df(String... lines) {
        manager.dfCommandOutputArrayList = new ArrayList<String>(Arrays.asList(lines));
        manager.detectNumberAndSdcardPath();
        manager.getDiskspaceInfo();
        manager.getSdcardInfo();
        manager.getExternalSdcardInfo();
    }

    @Test
    public void refreshReadsRamAndTellsTheListener() throws Exception {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.availMem = 2048L * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        AtomicBoolean done = new AtomicBoolean();
        manager.setmemoryInfoManagerListener(() -> done.set(true));

        manager.refreshMemoryInfo();
        // The listener call is awaited because the refresh completes after it returns.
        MainLooper.idleUntil(done::get);

        // MemTotal in kB from this machine's first meminfo line, at 1024 kB per MB.
        String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).replaceAll("[^0-9]", "");
        assertEquals(Integer.parseInt(memTotal) / 1024, manager.ramMaxInt);
        assertEquals(2, (long) manager.getRamFree());
        assertEquals("GB", manager.ramFreeTypeString);
        // 2048 MB free shows as 2 GB; used is the total less 2048, in MB.
        assertEquals(manager.ramMaxInt - 2048, manager.ramUsedLong);
    }

    @Test
    public void standardDfLinesInOneKBlocks() {
        df("/data: 1523712K total, 1093260K used, 430452K available (block size 4096)",
                "/mnt/sdcard: 3897344K total, 1048576K used, 2848768K available (block size 32768)",
                "/mnt/sdcard/external_sd: 7774208K total, 2097152K used, 5677056K available (block size 32768)");

        assertEquals(2, manager.NUMBER_OF_SDCARDS);
        // Paths keep their trailing colon, or in the other format their trailing space.
        assertEquals("/mnt/sdcard:", manager.INTERNAL_SDCARD_PATH);
        assertEquals("/mnt/sdcard/external_sd:", manager.EXTERNAL_SDCARD_PATH);

        // 1523712K / 1048576 = 1.45 GB; 430452K / 1024 = 420 MB, since it is under a GB.
        assertEquals(1.45, manager.getDiskspaceMax(), 0);
        assertEquals("GB", manager.diskspaceMaxTypeString);
        assertEquals(1.04, manager.getDiskspaceUsed(), 0);
        assertEquals(420, manager.getDiskspaceFree(), 0);
        assertEquals("MB", manager.diskspaceFreeTypeString);

        assertEquals(3.72, manager.getSdcardMax(), 0);
        // 1048576K is exactly 1024 MB and stays in MB.
        assertEquals(1024, manager.getSdcardUsed(), 0);
        assertEquals("MB", manager.sdcardUsedTypeString);
        assertEquals(7.41, manager.getExternalSdcardMax(), 0);
        assertEquals(5.41, manager.getExternalSdcardFree(), 0);
    }

    @Test
    public void nonStandardDfLinesWithUnitCells() {
        df("/data 5.9G 2.1G 512M 4096", "/mnt/sdcard 3.7G 1.0G 2.7G 32768");

        assertEquals(1, manager.NUMBER_OF_SDCARDS);
        assertEquals("/mnt/sdcard ", manager.INTERNAL_SDCARD_PATH);
        assertEquals(0, manager.getExternalSdcardMax(), 0);

        assertEquals(2.1, manager.getDiskspaceUsed(), 1e-9);
        assertEquals(0.5, manager.getDiskspaceFree(), 0);
        // The maximum is used plus free, 2.1 + 0.5 (512M), not the 5.9G cell.
        assertEquals(2.6, manager.getDiskspaceMax(), 1e-9);
        assertEquals("GB", manager.diskspaceMaxTypeString);

        assertEquals(3.7, manager.getSdcardMax(), 1e-9);
        assertEquals("GB", manager.sdcardMaxTypeString);

        // No line holds the storage path, so no line is an external card's.
        df("/data 5.9G 2.1G 512M 4096");
        assertEquals(0, manager.getExternalSdcardMax(), 0);
    }
}
