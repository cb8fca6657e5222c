/*
 * Gives tests a polling wait: it checks the condition, sleeps 20 ms and runs the paused main
 * looper's queue, until the condition holds or 60 s have passed.
 */
package com.obmetra.globle.videowallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until work from a background thread has reported back. */
final class MainLooper {

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
