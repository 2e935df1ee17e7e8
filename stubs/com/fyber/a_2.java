package com.fyber;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK's start call (plain): takes the app id and security token and starts
 * nothing remote.
 */
public class a_2 {
    private final String appId;
    private String securityToken;

    private a_2(String appId) {
        this.appId = appId;
    }

    public static a_2 a(String appId, Activity activity) {
        return new a_2(appId);
    }

    public a_2 b(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public void b() {
        Log.i("AdSdk", "Started for app " + appId + (securityToken == null ? " without" : " with") + " a token");
    }
}
