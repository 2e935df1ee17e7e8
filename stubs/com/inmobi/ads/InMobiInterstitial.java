package com.inmobi.ads;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the InMobi interstitial (plain ad network): a load answers NO_FILL unless a test's
 * own call gives another answer; showing a loaded ad displays it.
 */
public class InMobiInterstitial {
    /** The network's answer to a load: this failure, or an ad when null; set only by a test's own call. */
    public static InMobiAdRequestStatus.StatusCode failure = InMobiAdRequestStatus.StatusCode.NO_FILL;

    private final long placementId;
    private final InterstitialAdListener2 listener;
    private Map<String, String> extras;
    private boolean ready;

    public interface InterstitialAdListener2 {
        void onAdRewardActionCompleted(InMobiInterstitial interstitial, Map<Object, Object> rewards);

        void onAdDisplayFailed(InMobiInterstitial interstitial);

        void onAdWillDisplay(InMobiInterstitial interstitial);

        void onAdDisplayed(InMobiInterstitial interstitial);

        void onAdDismissed(InMobiInterstitial interstitial);

        void onAdInteraction(InMobiInterstitial interstitial, Map<Object, Object> params);

        void onAdLoadSucceeded(InMobiInterstitial interstitial);

        void onAdLoadFailed(InMobiInterstitial interstitial, InMobiAdRequestStatus status);

        void onAdReceived(InMobiInterstitial interstitial);

        void onUserLeftApplication(InMobiInterstitial interstitial);
    }

    public InMobiInterstitial(Context context, long placementId, InterstitialAdListener2 listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void load() {
        Log.i("InMobiSdk", "Loading interstitial " + placementId + " with extras " + extras);
        if (failure == null) {
            ready = true;
            listener.onAdReceived(this);
            listener.onAdLoadSucceeded(this);
        } else {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(failure));
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        listener.onAdWillDisplay(this);
        listener.onAdDisplayed(this);
    }
}
