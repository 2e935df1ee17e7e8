package com.fyber.utils;

import android.util.Log;

/**
 * Stand-in for the ad SDK's logger: hands each line to android.util.Log while logging is on.
 */
public class Logger {
    static boolean enabled;

    public static void debug(String tag, String message) {
        if (enabled) Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        if (enabled) Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        if (enabled) Log.w(tag, message);
    }

    public static void error(String tag, String message) {
        if (enabled) Log.e(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) Log.e(tag, message, throwable);
    }
}
