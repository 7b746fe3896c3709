package com.sollerel.librarymanager.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sollerel.librarymanager.MainLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/**
 * CpuFreeManager and CpuProManager on this machine's /proc and /sys; the phone's top comes from
 * src/test/bin.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class CpuManagersTest {

    /**
     * Every test runs against both managers.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> managers() {
        return Arrays.asList(new Object[][] {{CpuFreeManager.class}, {CpuProManager.class}});
    }

    private final Class<? extends CpuBaseManager> type;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);
    private CpuBaseManager manager;
    private int cores;

    public CpuManagersTest(Class<? extends CpuBaseManager> type) {
        this.type = type;
    }

    @Before
    public void build() throws Exception {
        // The model name is longer than 14 characters. The stored name is its first 14: "Galaxy
        // Nexus P".
        ShadowBuild.setModel("Galaxy Nexus Prime Edition");
        // The core count comes from the host's cpuN directories, so the expectations follow
        // whatever machine runs the test. The pattern skips entries such as cpufreq.
        cores = new File("/sys/devices/system/cpu/").list((dir, name) -> name.matches("cpu[0-9]+")).length;
        manager = type.getConstructor(Context.class).newInstance(app);
        // The constructor works in the background. The key for the last core's maximum clock is
        // taken as the sign that it has finished.
        MainLooper.idleUntil(() -> pref.contains("MAX_CORE_" + cores + "_CLOCKSPEED"));
    }

    @After
    public void stop() {
        // Stopping the loops and the process keeps threads and the child process from leaking into
        // the next test.
        manager.stopCpuUsageLoop();
        manager.stopCpuInputStreamReaderLoop();
        manager.stopTerminalProcess();
    }

    private Object convert(float khz) throws Exception {
        // The converted number is joined with the class's static unit suffix. Reflection reaches
        // both on the concrete type.
        return type.getMethod("getCpuClockSpeedNumberConverted", float.class).invoke(manager, khz) + (String) type.getField("CPU_CLOCK_SPEED_TYPE").get(null);
    }

    @Test
    public void builtItStoresCoresTheirMaximumClocksAndTheModel() {
        assertEquals(cores, pref.getInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, 0));
        for (int core = 1; core <= cores; core++) {
            assertTrue(pref.getString("MAX_CORE_" + core + "_CLOCKSPEED", "").matches("Core" + core + "-MAX:[0-9.]+(Ghz|Mhz)"));
        }
        assertEquals("Galaxy Nexus P", pref.getString(CpuManagerPrefVar.PHONE_MODEL_NAME, null));
    }

    @Test
    public void aClockInKhzIsGhzFromAMillionAndMhzBelow() throws Exception {
        // 1500000 kHz is 1.5 Ghz. Exactly 1000000 already counts as Ghz. 999000 stays at 999.0
        // Mhz.
        assertEquals("1.5Ghz", convert(1500000));
        assertEquals("1.0Ghz", convert(1000000));
        assertEquals("999.0Mhz", convert(999000));
    }

    @Test
    public void onlyACoreMissingFromTheOnlineListIsStoredAsOff() throws Exception {
        // The stored count claims one more core than exists, and that extra core can never be in
        // the online list.
        pref.edit().putInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, cores + 1).commit();
        manager.getCpuCoreCurrentOnline();
        for (int x = 0; x < cores; x++) {
            Path online = Paths.get("/sys/devices/system/cpu/cpu" + x + "/online");
            // A core without an online file counts as on. Otherwise its file must read "1".
            boolean on = !Files.exists(online) || new String(Files.readAllBytes(online)).trim().equals("1");
            assertEquals(on, !("Core-" + (x + 1) + " OFF").equals(pref.getString("CURRENT_CORE_" + (x + 1) + "_CLOCKSPEED", null)));
        }
        assertEquals("Core-" + (cores + 1) + " OFF", pref.getString("CURRENT_CORE_" + (cores + 1) + "_CLOCKSPEED", null));
    }

    @Test
    public void theUsageLoopSumsTopsUsageLineUntilStopped() throws Exception {
        AtomicBoolean updated = new AtomicBoolean();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated.set(true);
            }
        }, new IntentFilter(CpuIntentVar.ON_CPU_MANAGER_UPDATING_CPU_USAGE));
        // The terminal process is started before the reader loop that reads it, and both before
        // the usage loop.
        manager.createTerminalProcess();
        manager.startCpuInputStreamReaderLoop();
        manager.startCpuUsageLoop();
        // The top in src/test/bin yields a usage line that sums to 8. The update broadcast must
        // also have arrived.
        MainLooper.idleUntil(() -> pref.getInt(CpuManagerPrefVar.CPU_USAGE, 0) == 8 && updated.get());
        if (manager instanceof CpuFreeManager) {
            // Only CpuFreeManager is expected to send init completed, and to send it as its first
            // broadcast.
            assertEquals(CpuIntentVar.ON_CPU_MANAGER_INIT_COMPLETED, shadowOf(app).getBroadcastIntents().get(0).getAction());
        }

        manager.stopCpuUsageLoop();
        // Stopping the loop must also clear the timer field.
        assertNull(type.getField("timerCpuUsage").get(manager));
    }
}
