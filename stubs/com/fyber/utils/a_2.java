package com.fyber.utils;

/**
 * Stand-in for the ad SDK's logging switch under its short name: turns Logger's output on.
 */
public class a_2 {

    public static void a(boolean on) {
        Logger.enabled = on;
    }
}
