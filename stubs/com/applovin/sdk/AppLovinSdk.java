package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppLovin SDK (plain ad network): made from its settings, it hands out its ad
 * service.
 */
public class AppLovinSdk {
    private final AppLovinAdService adService = new AppLovinAdService();

    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "Initialized for " + context.getPackageName());
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        Log.i("AppLovinSdk", "Verbose logging " + (settings.isVerboseLoggingEnabled() ? "on" : "off"));
        return new AppLovinSdk();
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
