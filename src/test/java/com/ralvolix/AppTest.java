/*
 * Base for the app's tests: before each test it nulls the instance field of the four service
 * singletons and resets static fields on ImageDownloadTask and several library classes, so each
 * test starts from the state of a new launch. launch() finds and starts the manifest's launcher
 * activity, idle() and idleUntil() drain the main looper, and shown() and text() find visible
 * views in a dialog.
 */
package com.ralvolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvolix.services.AnalyticsTracker;
import com.ralvolix.services.ImageDownloadTask;
import com.ralvolix.services.PreferenceStore;
import com.ralvolix.services.RemoteConfigManager;
import com.ralvolix.services.SearchHistory;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Base of the app's tests: each test starts from a fresh process state, as a new launch would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Context app;

    @Before
    public void resetProcessState() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each listed class must declare a static field named instance; if one is missing,
        // getDeclaredField throws NoSuchFieldException and every test fails here.
        for (Class<?> singleton : new Class<?>[] {PreferenceStore.class, SearchHistory.class,
                RemoteConfigManager.class, AnalyticsTracker.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            // Nulling the field drops any object a previous test created.
            instance.set(null, null);
        }
        ImageDownloadTask.savedPath = null;
        com.fyber.g.d.offer = null;
        com.fyber.g.d.error = null;
        com.fyber.ads.a.c.filled = false;
        // A new empty map for each test, so entries put by one test are not seen by the next.
        com.google.firebase.b.a_2.server = new HashMap<>();
    }

    /** Starts the launcher activity that the manifest names, as Android does. */
    protected Activity launch() throws Exception {
        // Asks the package manager for the launch intent, so whichever activity the manifest marks
        // as launcher is started; with no launcher, the intent is null and the next line throws.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Idles so startup work posted to the main looper has run before the activity is returned.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is wall time: a condition that never holds ends in "Timed out" after about
        // ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out");
            idle();
            // Each round drains the looper, then sleeps 10 ms, giving other threads time to post
            // work before the condition is checked again.
            Thread.sleep(10);
        }
    }

    /** The views shown in the dialog. */
    protected static List<View> shown(Dialog dialog) {
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        // A view that is not visible is skipped together with its whole subtree, so a visible
        // child of a hidden parent is not collected.
        if (view.getVisibility() != View.VISIBLE) return;
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }

    /** The shown view in the dialog whose text is the given one. */
    protected static TextView text(Dialog dialog, String text) {
        for (View view : shown(dialog)) {
            // Matches the whole text exactly; the first match in depth-first order wins.
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        }
        throw new AssertionError("No \"" + text + "\" in the dialog");
    }
}
