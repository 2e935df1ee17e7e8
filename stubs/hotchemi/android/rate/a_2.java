package hotchemi.android.rate;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the android-rate library's monitor: takes the conditions for asking to rate and
 * its listener, and on each monitor() keeps the install date and counts the launch in its own
 * preferences.
 */
public class a_2 {
    private final SharedPreferences prefs;
    private int installDays;
    private int launchTimes;
    private int remindInterval;
    private boolean showLaterButton;
    private boolean debug;
    private c listener;

    private a_2(Context context) {
        prefs = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    /**
     * Takes the calling screen. It is typed Object so that a(c) stays the more specific choice
     * for a screen that is the listener too.
     */
    public static a_2 a(Object context) {
        return new a_2((Context) context);
    }

    public a_2 b(int days) {
        installDays = days;
        return this;
    }

    public a_2 a(int times) {
        launchTimes = times;
        return this;
    }

    public a_2 c(int days) {
        remindInterval = days;
        return this;
    }

    public a_2 a(boolean show) {
        showLaterButton = show;
        return this;
    }

    public a_2 b(boolean on) {
        debug = on;
        return this;
    }

    public a_2 a(c listener) {
        this.listener = listener;
        return this;
    }

    /** Counts this launch. */
    public void a() {
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains("android_rate_install_date")) {
            editor.putLong("android_rate_install_date", System.currentTimeMillis());
        }
        editor.putInt("android_rate_launch_times", prefs.getInt("android_rate_launch_times", 0) + 1).apply();
    }
}
