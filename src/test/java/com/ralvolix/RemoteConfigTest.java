/*
 * Tests the update prompt that follows the fetched remote config, the analytics hit logged at
 * launch, and the launch counter kept for the rate prompt. With app_version "99" supplied a prompt
 * appears, and its Update and No buttons are checked. With the defaults, or with a null server
 * map, no dialog appears.
 */
package com.ralvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * The update prompt from the fetched remote config, analytics hits and the rate monitor.
 */
public class RemoteConfigTest extends AppTest {

    /**
     * Each call resets process state and sets the served config before launching, so each half of
     * the first test gets a fresh prompt.
     */
    private Dialog promptWithNewerVersion() throws Exception {
        resetProcessState();
        com.google.firebase.b.a_2.server = Collections.singletonMap("app_version", "99");
        launch();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionPromptsToUpdateOrNot() throws Exception {
        Dialog prompt = promptWithNewerVersion();
        text(prompt, "New version");
        text(prompt, "A newer version is out. Tap Update to get it.");
        // Takes the first ImageView among the dialog's views; the icon is checked by the resource
        // id Robolectric records for the drawable.
        ImageView image = (ImageView) shown(prompt).stream().filter(view -> view instanceof ImageView).findFirst().get();
        assertEquals(R.drawable.ic_sync_black_24dp, shadowOf(image.getDrawable()).getCreatedFromResId());
        text(prompt, "Update").performClick();
        assertFalse(prompt.isShowing());
        // Update starts a view of the app's Play Store page, taken from the application's queue of
        // started activities.
        assertEquals("https://play.google.com/store/apps/details?id=com.ralvolix",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        prompt = promptWithNewerVersion();
        text(prompt, "No").performClick();
        assertFalse(prompt.isShowing());
        // The Update start was already taken off the queue above, so null here means No started
        // nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noPromptWithTheDefaultsOrAFailedFetch() throws Exception {
        launch();
        // The default config brings no newer version, so no dialog is shown.
        assertNull(ShadowDialog.getLatestDialog());

        resetProcessState();
        com.google.firebase.b.a_2.server = null;
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // With a null server map the fetch fails; the second CrashReporting log line is expected
        // to carry the error text.
        assertTrue(ShadowLog.getLogsForTag("CrashReporting").get(1).msg.contains("Firebase Remote Config Error"));
    }

    @Test
    public void eventsReachTheTrackerWithCategoryActionAndLabel() throws Exception {
        launch();
        // The expected hit has screen name Home Screen (&cd), category Firebase Version (&ec), the
        // version text as action (&ea) and an empty label (&el).
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(hit -> hit.msg.equals(
                "Hit to YOUR_GA_TRACKING_ID: {&cd=Home Screen, &ea=1.0.7_1, &ec=Firebase Version, &el=, &t=event}")));
    }

    @Test
    public void launchesAreCounted() throws Exception {
        launch();
        launch();
        // Two launches give a count of 2, so each launch counts once; 0 is the fallback when the
        // key is missing.
        assertEquals(2, app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
                .getInt("android_rate_launch_times", 0));
    }
}
