package com.sollerel.librarymanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while background tasks finish, until the condition holds (or fails the
 * test after ten seconds).
 */
public class MainLooper {

    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The limit is 200 rounds of 50 ms, which is ten seconds. The condition is checked before
        // each round, so it returns at once if the condition already holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs work posted during the final sleep before the condition is checked one
        // more time.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
