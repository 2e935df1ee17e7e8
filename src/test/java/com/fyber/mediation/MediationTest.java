/*
 * Base for the mediation tests: before each test it builds a fresh activity under Robolectric to
 * start adapters on, and it supplies helpers to build configuration maps, count captured log lines
 * and drain the main looper.
 */
package com.fyber.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the adapters' tests, which play the ad SDK's part: an activity to start adapters on,
 * the SDK's logging on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationTest {

    protected Activity activity;

    @Before
    public void startActivity() {
        com.fyber.utils.a_2.a(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException
        // on the last key, a non-String key throws ClassCastException, and a repeated key keeps
        // its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    protected static long logged(String tag, String message) {
        // Counts by substring, so a message that is part of another also matches that one; for
        // example "Build type Fyber" matches both "Build type Fyber" and "Build type Fyber-unity".
        return ShadowLog.getLogsForTag(tag).stream().filter(line -> line.msg.contains(message)).count();
    }

    protected static void idle() {
        // Runs every task queued on the main looper now, so posted callbacks complete before
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
