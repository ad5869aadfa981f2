/*
 * Shared test helpers. idle advances the main looper by simulated time. await instead runs tasks
 * that are already due while real time passes, which waits out work done on other threads. logs
 * and pluginMessages read Robolectric's captured log, by tag and by the plugin's "message "
 * prefix.
 */
package com.uu.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** Looper and log helpers shared by the tests. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Lets millis pass on the main looper, running what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds; fails after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Wall-clock time, so a condition that never becomes true fails the test instead of
            // hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeps so that threads outside the main looper get time to make progress between
            // checks.
            Thread.sleep(10);
        }
    }

    /**
     * Messages only, in the order they were logged, for the given tag.
     */
    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /** What the core plugin stand-in got, as "what: text". */
    public static List<String> pluginMessages() {
        return logs("UUPlugin").stream().filter(m -> m.startsWith("message "))
                .map(m -> m.substring("message ".length())).collect(Collectors.toList());
    }
}
