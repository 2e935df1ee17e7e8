/*
 * init only logs here, whereas InMobi's SDK initializes itself for the account.
 */
package com.inmobi.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the InMobi SDK (plain ad network): set-up only.
 */
public class InMobiSdk {
    private static LogLevel logLevel = LogLevel.NONE;

    public enum LogLevel {
        NONE,
        DEBUG
    }

    public static String getVersion() {
        return "6.1.1";
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    public static void init(Context context, String accountId) {
        Log.i("InMobiSdk", "Initialized for account " + accountId + ", log level " + logLevel);
    }
}
