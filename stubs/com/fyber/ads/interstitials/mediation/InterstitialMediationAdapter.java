package com.fyber.ads.interstitials.mediation;

import android.app.Activity;
import android.content.Context;

import com.fyber.mediation.BaseMediationAdapter;

/**
 * Stand-in for the ad SDK's interstitial adapter base (plain). Adapters use it in two forms
 * (loadAd/showAd with notify..., checkForAds/show with setAd.../interstitial...): both reach the
 * same record, and the SDK's one call reaches either form.
 */
public abstract class InterstitialMediationAdapter<V extends BaseMediationAdapter> extends com.fyber.ads.interstitials.c.a_2 {
    private final V adapter;

    public InterstitialMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    @Override
    protected void checkForAds(Context context) {
        loadAd(context);
    }

    protected void loadAd(Context context) {
    }

    @Override
    protected void show(Activity activity) {
    }

    protected void setAdAvailable() {
        record("available");
    }

    protected void setAdNotAvailable() {
        record("not available");
    }

    protected void setAdError(String message) {
        record("error: " + message);
    }

    protected void interstitialError(String message) {
        record("show error: " + message);
    }

    protected void interstitialShown() {
        record("shown");
    }

    protected void interstitialClicked() {
        record("clicked");
    }

    protected void interstitialClosed() {
        record("closed");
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
