/*
 * Exposes a Facebook AdView as a banner. The constructor registers this object as the view's
 * listener, and the load, click and error callbacks are relayed to the banner wrapper's
 * notifications.
 */
package com.fyber.mediation.facebook.banner;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.fyber.ads.banners.mediation.BannerWrapper;

public class FacebookBannerAdapter extends BannerWrapper implements AdListener {

    private AdView adView;

    public FacebookBannerAdapter(AdView adView) {
        this.adView = adView;
        adView.setAdListener(this);
    }

    @Override
    public View getView() {
        return this.adView;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Combines the code and the message; for example, code 7 with message "x" gives "Facebook
        // ad error (7): x".
        notifyError("Facebook ad error (" + adError.getErrorCode() + "): " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyClicked();
    }
}
