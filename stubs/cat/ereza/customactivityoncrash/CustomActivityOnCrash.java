/*
 * Installs a default uncaught-exception handler that starts the set error activity with the stack
 * trace and the launcher activity class, then kills the process; the static getters read those
 * extras back.
 */
package cat.ereza.customactivityoncrash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Stand-in for the CustomActivityOnCrash library: once installed, an uncaught exception starts the
 * configured error activity with the stack trace and the activity to restart (the launcher
 * activity), then ends the process the Android way. The error activity reads those extras back,
 * and restarts or closes the app.
 */
public final class CustomActivityOnCrash {
    private static final String EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE";
    private static final String EXTRA_RESTART_ACTIVITY_CLASS = "cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS";
    private static final String EXTRA_EVENT_LISTENER = "cat.ereza.customactivityoncrash.EXTRA_EVENT_LISTENER";

    private static boolean showErrorDetails = true;
    private static Class<? extends Activity> errorActivityClass;

    /** Told when the error activity restarts or closes the app. */
    public interface EventListener extends Serializable {
    }

    public static void a(boolean show) {
        showErrorDetails = show;
    }

    public static void a(Class<? extends Activity> errorActivity) {
        errorActivityClass = errorActivity;
    }

    public static void install(Context context) {
        final Context app = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                StringWriter trace = new StringWriter();
                throwable.printStackTrace(new PrintWriter(trace));
                Intent intent = new Intent(app, errorActivityClass)
                        .putExtra(EXTRA_STACK_TRACE, trace.toString())
                        .putExtra(EXTRA_RESTART_ACTIVITY_CLASS, launcherActivity(app))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                app.startActivity(intent);
                killCurrentProcess();
            }
        });
    }

    private static Class<?> launcherActivity(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        try {
            return component == null ? null : Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getRestartActivityClassFromIntent(Intent intent) {
        return (Class<? extends Activity>) intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
    }

    /**
     * This stub never puts a listener extra, so this always gives null.
     */
    public static EventListener getEventListenerFromIntent(Intent intent) {
        return (EventListener) intent.getSerializableExtra(EXTRA_EVENT_LISTENER);
    }

    /**
     * The listener is ignored here, unlike the library, which tells a non-null listener of the
     * restart.
     */
    public static void restartApplicationWithIntent(Activity activity, Intent intent, EventListener listener) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.finish();
        activity.startActivity(intent);
        killCurrentProcess();
    }

    public static void closeApplication(Activity activity, EventListener listener) {
        activity.finish();
        killCurrentProcess();
    }

    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
