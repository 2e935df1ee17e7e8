package com.nativex.common;

import android.util.Log;

/**
 * Stand-in for NativeX's settings store (plain ad network): keeps the build type.
 */
public class SharedPreferenceManager {
    private static String buildType;

    public static void setBuildType(String type) {
        buildType = type;
        Log.i("NativeX", "Build type " + buildType);
    }
}
