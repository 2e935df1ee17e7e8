package com.google.firebase.a;

import android.content.Context;

/**
 * Stand-in for Firebase Analytics (plain analytics service): takes its session setting.
 */
public class a_2 {
    private long minimumSessionDuration;

    public static a_2 a(Context context) {
        return new a_2();
    }

    public void a(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }
}
