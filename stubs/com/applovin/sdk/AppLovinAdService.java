package com.applovin.sdk;

/**
 * Stand-in for the AppLovin ad service (plain ad network): a load answers no fill unless a test's
 * own call fills it; a loaded ad waits until it is shown.
 */
public class AppLovinAdService {
    /** Whether the network has an ad; set only by a test's own call. */
    public static boolean filled;
    private static AppLovinAd loaded;

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        if (!filled) {
            listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
            return;
        }
        filled = false;
        loaded = new AppLovinAd() {
        };
        listener.adReceived(loaded);
    }

    public static boolean hasLoadedAd() {
        return loaded != null;
    }

    public static AppLovinAd takeLoadedAd() {
        AppLovinAd ad = loaded;
        loaded = null;
        return ad;
    }
}
