package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinErrorCodes;

/**
 * Stand-in for AppLovin's rewarded video (plain ad network): a preload answers no fill unless a
 * test's own call fills the ad service.
 */
public class AppLovinIncentivizedInterstitial {
    private String userIdentifier;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void preload(AppLovinAdLoadListener listener) {
        Log.i("AppLovinSdk", "Preloading a rewarded video for " + userIdentifier);
        if (AppLovinAdService.filled) {
            listener.adReceived(new AppLovinAd() {
            });
        } else {
            listener.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
        }
    }
}
