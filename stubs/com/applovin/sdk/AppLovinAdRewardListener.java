package com.applovin.sdk;

import java.util.Map;

/**
 * Stand-in for the AppLovin reward listener.
 */
public interface AppLovinAdRewardListener {
    void userOverQuota(AppLovinAd ad, Map response);

    void userRewardRejected(AppLovinAd ad, Map response);

    void userRewardVerified(AppLovinAd ad, Map response);

    void validationRequestFailed(AppLovinAd ad, int responseCode);

    void userDeclinedToViewAd(AppLovinAd ad);
}
