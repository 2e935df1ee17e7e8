package com.fyber.ads.interstitials.c;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's interstitial adapter base under its short name (plain): the SDK's
 * side of it. The SDK asks for an ad with the request's context data and shows it; what the
 * adapter reports is recorded in order. InterstitialMediationAdapter is the same type under its
 * full name.
 */
public abstract class a_2 {
    private final List<String> events = new ArrayList<>();
    private Map<String, Object> contextData = new HashMap<>();

    /** The SDK's call: asks for an ad. */
    public void requestAd(Context context, Map<String, Object> contextData) {
        this.contextData = contextData;
        checkForAds(context);
    }

    /** The SDK's call: shows the ad. */
    public void showAd(Activity activity) {
        show(activity);
    }

    protected abstract void checkForAds(Context context);

    protected abstract void show(Activity activity);

    public Map<String, Object> getContextData() {
        return contextData;
    }

    public List<String> getEvents() {
        return events;
    }

    protected void record(String event) {
        events.add(event);
    }
}
