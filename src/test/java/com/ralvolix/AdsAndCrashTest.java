/*
 * Checks that the main and detail screens put a view into their banner_ad frame and log the load
 * outcome, and that an uncaught exception kills the process and starts CustomErrorActivity, whose
 * restart button restarts the app or closes it. AppTest resets com.fyber.ads.a.c.filled to false,
 * so the main screen logs a failed load; this test sets it to true before building the detail
 * screen, which then logs success.
 */
package com.ralvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvolix.activity.CustomErrorActivity;
import com.ralvolix.activity.DetailActivity;
import com.ralvolix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Banners on the main and detail screens, and the crash screen.
 */
public class AdsAndCrashTest extends AppTest {

    private static boolean logged(String tag, String message) {
        // Unlike the mediation tests' helper, this returns whether any line matches rather than a
        // count.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(line -> line.msg.contains(message));
    }

    @Test
    public void bannersAreAddedAndLoaded() throws Exception {
        Activity main = launch();
        assertTrue(((FrameLayout) main.findViewById(R.id.banner_ad)).getChildAt(0) instanceof com.fyber.ads.a.c);
        // With the flag still false from the reset, the main screen logs the 320x50 failure.
        assertTrue(logged("Main Activity", "Banner Load : Fail No 320x50 banner available"));
        assertTrue(logged("AdSdk", "Started for app YOUR_FYBER_APP_ID with a token"));

        com.fyber.ads.a.c.filled = true;
        // Pausing and resuming after setup still leaves exactly one child in the frame, so
        // resuming adds no second banner.
        Activity detail = Robolectric.buildActivity(DetailActivity.class, new Intent().putExtra("HASH_NAME", "alice"))
                .setup().pause().resume().get();
        assertEquals(1, ((FrameLayout) detail.findViewById(R.id.banner_ad)).getChildCount());
        assertTrue(((FrameLayout) detail.findViewById(R.id.banner_ad)).getChildAt(0) instanceof com.fyber.ads.a.c);
        assertTrue(logged("Detail Activity", "Banner Load : Success"));
    }

    @Test
    public void crashShowsTheErrorScreenThatRestartsOrCloses() throws Exception {
        launch();
        // Calls the installed default handler directly, as the runtime would for an uncaught
        // exception; the handler then kills the process and starts the error screen.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The next activity started from the application is the error screen, and its intent is
        // reused to build that screen.
        Intent crash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), crash.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(CustomErrorActivity.class, crash).setup().get();
        // The more-info button is hidden, and the exception's text has been logged under
        // CrashReporting.
        assertEquals(View.GONE, screen.findViewById(R.id.customactivityoncrash_error_activity_more_info_button).getVisibility());
        assertTrue(logged("CrashReporting", "java.lang.IllegalStateException: boom"));
        // Given the crash intent, the restart button starts MainActivity with CLEAR_TASK set and
        // finishes the screen.
        screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button).performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());

        // Clears the kill record so the later wasKilled check reflects only this close.
        ShadowProcess.clearKilledProcesses();
        Activity closing = Robolectric.buildActivity(CustomErrorActivity.class, new Intent()).setup().get();
        // Built from an empty intent, the same button finishes the screen, kills the process and
        // starts nothing.
        closing.findViewById(R.id.customactivityoncrash_error_activity_restart_button).performClick();
        assertTrue(closing.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(null, shadowOf(closing).getNextStartedActivity());
    }
}
