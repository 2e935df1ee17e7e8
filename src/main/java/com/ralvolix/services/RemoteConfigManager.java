/*
 * Prepares the object returned by com.google.firebase.b.a_2.a() when the singleton is first
 * created, then reports the outcome to a static BooleanCallback. setupConfig hands that object a
 * settings value and the R.xml.remote_config_defaults resource, then registers this instance as
 * both completion and failure listener on the task returned by a(0L). On success, onComplete calls
 * remoteConfig.b(), sends an analytics event built from the value under firebase_remote_version
 * and reports true. On failure, onFailure passes a wrapped exception to g.a and reports false.
 */
package com.ralvolix.services;

import android.content.Context;

import com.a.a.g;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.ralvolix.R;
import com.ralvolix.callbacks.BooleanCallback;

public class RemoteConfigManager implements OnCompleteListener<Void>, OnFailureListener {
    private com.google.firebase.b.a_2 remoteConfig;
    private static RemoteConfigManager instance;
    public static BooleanCallback listener;
    public String tag = "Firebase Remote";
    private Context context;

    private RemoteConfigManager(Context context) {

        setupConfig();
        // context is assigned after setupConfig has registered the listeners. onComplete reads it
        // when it obtains the analytics tracker.
        this.context = context;
    }

    public static RemoteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfigManager(context);
        }
        return instance;
    }

    private void setupConfig() {
        com.google.firebase.b.e configSettings = new com.google.firebase.b.e.a_2()
                .a(false).a();

        remoteConfig = com.google.firebase.b.a_2.a();
        remoteConfig.a(configSettings);
        remoteConfig.a(R.xml.remote_config_defaults);
        remoteConfig.a(0L).addOnCompleteListener(this).addOnFailureListener(this);

    }

    public com.google.firebase.b.a_2 getRemoteConfig() {
        return remoteConfig;
    }

    public static void setListener(BooleanCallback listener) {
        RemoteConfigManager.listener = listener;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // An unsuccessful task also reaches onComplete but is skipped here, and onFailure reports
        // it instead.
        if (task.isSuccessful()) {
            remoteConfig.b();
            AnalyticsTracker.getInstance(context).sendEvent("Firebase Version", "1.0.7" + "_" + remoteConfig.a("firebase_remote_version"), "");
            if (listener != null) listener.onResult(true);
        }
    }

    @Override
    public void onFailure(Exception e) {
        g.a(new Exception("Firebase Remote Config Error : " + e));
        if (listener != null) listener.onResult(false);
    }
}
