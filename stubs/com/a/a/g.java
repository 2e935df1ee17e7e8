package com.a.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting service (plain): logs what it is given.
 */
public class g {

    public static void a(Context context) {
        Log.i("CrashReporting", "Started for " + context.getPackageName());
    }

    public static void a(Throwable throwable) {
        Log.e("CrashReporting", "Reported: " + throwable.getMessage(), throwable);
    }
}
