package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.BaseMediationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's interstitial adapter base (plain): the SDK's side of it. The SDK asks
 * for an ad with the request's context data and shows it; what the adapter reports is recorded in
 * order. Adapters use it in two forms (loadAd/showAd with notify..., checkForAds/show with
 * setAd.../interstitial...): both reach the same record, and the SDK's one call reaches either form.
 */
public abstract class InterstitialMediationAdapter<V extends BaseMediationAdapter> {
    private final V adapter;
    private final List<String> events = new ArrayList<>();
    private Map<String, Object> contextData = new HashMap<>();

    public InterstitialMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    /** The SDK's call: asks for an ad. */
    public void requestAd(Context context, Map<String, Object> contextData) {
        this.contextData = contextData;
        checkForAds(context);
    }

    /** The SDK's call: shows the ad. */
    public void showAd(Activity activity) {
        show(activity);
    }

    protected void checkForAds(Context context) {
        loadAd(context);
    }

    protected void loadAd(Context context) {
    }

    protected void show(Activity activity) {
    }

    public Map<String, Object> getContextData() {
        return contextData;
    }

    public List<String> getEvents() {
        return events;
    }

    protected void setAdAvailable() {
        events.add("available");
    }

    protected void setAdNotAvailable() {
        events.add("not available");
    }

    protected void setAdError(String message) {
        events.add("error: " + message);
    }

    protected void interstitialError(String message) {
        events.add("show error: " + message);
    }

    protected void interstitialShown() {
        events.add("shown");
    }

    protected void interstitialClicked() {
        events.add("clicked");
    }

    protected void interstitialClosed() {
        events.add("closed");
    }

    protected void notifyAdAvailable() {
        setAdAvailable();
    }

    protected void notifyAdNotAvailable() {
        setAdNotAvailable();
    }

    protected void notifyLoadError(String message) {
        setAdError(message);
    }

    protected void notifyShowError(String message) {
        interstitialError(message);
    }

    protected void notifyAdShown() {
        interstitialShown();
    }

    protected void notifyAdClicked() {
        interstitialClicked();
    }

    protected void notifyAdClosed() {
        interstitialClosed();
    }
}
