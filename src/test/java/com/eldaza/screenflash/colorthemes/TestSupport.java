package com.eldaza.screenflash.colorthemes;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, as the app's own thread would, until work from other threads has arrived.
 */
public final class TestSupport {

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > deadline) {
                fail("timed out");
            }
            idleBriefly();
        }
    }

    /**
     * Runs the main looper for about a second of real time, for work that leaves no sign.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idleBriefly();
        }
    }

    private static void idleBriefly() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(10);
    }
}
