package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinSdk;

/**
 * Stand-in for AppLovin's interstitial entry point (plain ad network).
 */
public class AppLovinInterstitialAd {

    public static boolean isAdReadyToDisplay(Context context) {
        return AppLovinAdService.hasLoadedAd();
    }

    /**
     * Ignores the sdk and activity, unlike AppLovin, which ties the dialog to them.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Activity activity) {
        return new AppLovinInterstitialAdDialog();
    }
}
