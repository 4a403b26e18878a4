package com.ai.market;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ai.stub.server.ReplacementServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the replacement server in-process, fresh for each test, and waits that let Retrofit's
 * background threads and the app's timers finish while the main looper runs what they post.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts (or takes over) the replacement server with its seed state. */
    public static ReplacementServer server() {
        ReplacementServer server = ReplacementServer.startDefault();
        server.reset();
        return server;
    }

    /**
     * For screens that animate without end (the home market's tip ticker): Robolectric runs each frame as soon as
     * the last one asks for it, so the looper would never go idle. Paused, a frame runs only when the clock moves,
     * which waitFor then does (20 ms a turn). Call it before launching such a screen (MainActivity, XMainActivity).
     */
    public static void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper until the condition holds, failing after thirty seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000L;
        while (true) {
            if (ShadowChoreographer.isPaused()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextStarted(String what) {
        final Intent[] found = new Intent[1];
        waitFor(what, () -> (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
