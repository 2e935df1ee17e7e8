package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdService;

/**
 * Stand-in for AppLovin's interstitial dialog (plain ad network): showing it displays the loaded
 * ad to its display listener.
 */
public class AppLovinInterstitialAdDialog {
    private AppLovinAdLoadListener loadListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /**
     * Only adDisplayed fires here, and nothing fires when no ad is loaded, whereas AppLovin also
     * calls adHidden once the ad closes.
     */
    public void show() {
        AppLovinAd ad = AppLovinAdService.takeLoadedAd();
        if (ad != null && displayListener != null) displayListener.adDisplayed(ad);
    }
}
