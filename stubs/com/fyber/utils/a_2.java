package com.fyber.utils;

/**
 * Stand-in for the ad SDK's logger under its short name: the same logger as Logger, with the
 * switch that turns logging on.
 */
public class a_2 extends Logger {

    public static void a(boolean on) {
        enabled = on;
    }

    public static void b(String tag, String message) {
        debug(tag, message);
    }

    public static void c(String tag, String message) {
        info(tag, message);
    }

    public static void d(String tag, String message) {
        warn(tag, message);
    }
}
