/*
 * Application subclass run at process start: it initializes the Facebook SDK and app-event
 * logging, then configures crash handling with CustomErrorActivity as its screen and calls install
 * last.
 */
package com.ralvolix;

import android.app.Application;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.ralvolix.activity.CustomErrorActivity;

public class RalvoLix extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        com.a.a.g.a(this);
        CustomActivityOnCrash.a(false);
        CustomActivityOnCrash.a(CustomErrorActivity.class);
        CustomActivityOnCrash.install(this);
    }
}
