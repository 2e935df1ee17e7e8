package com.nativex.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.listeners.SessionListener;
import com.nativex.monetization.mraid.AdInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for NativeX's monetization manager (plain ad network): a session opens through its
 * listener on the main thread; a fetch answers NO_AD through onEvent unless a test's own call
 * fills the placement; showing a fetched ad confirms its impression.
 */
public class MonetizationManager {
    /** Placements that have an ad; set only by a test's own call. */
    public static final Set<String> filled = new HashSet<>();
    private static final Set<String> fetched = new HashSet<>();
    private static boolean backupAds = true;
    private static boolean lightningPlay = true;

    public static void disableBackupAds() {
        backupAds = false;
    }

    public static void disableLightningPlay() {
        lightningPlay = false;
    }

    public static void createSession(Activity activity, String appId, String userId, final SessionListener listener) {
        Log.i("NativeX", "Session for app " + appId + ", user " + userId + ", backup ads " + backupAds);
        final boolean isLightningPlay = lightningPlay;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.createSessionCompleted(true, isLightningPlay, "Session created");
            }
        });
    }

    public static boolean isAdReady(String placement) {
        return fetched.contains(placement);
    }

    public static void fetchAd(Activity activity, String placement, OnAdEventV2 listener) {
        if (fetched.contains(placement)) {
            listener.onEvent(AdEvent.ALREADY_FETCHED, new AdInfo(), null);
        } else if (filled.remove(placement)) {
            fetched.add(placement);
            listener.onEvent(AdEvent.FETCHED, new AdInfo(), null);
        } else {
            listener.onEvent(AdEvent.NO_AD, new AdInfo(), "No ad for " + placement);
        }
    }

    public static void showAd(Activity activity, String placement, OnAdEventV2 listener) {
        fetched.remove(placement);
        listener.onEvent(AdEvent.IMPRESSION_CONFIRMED, new AdInfo(), null);
    }
}
