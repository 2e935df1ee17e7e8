package com.fyber.ads.banners.mediation;

import android.view.View;

/**
 * Stand-in for the ad SDK's banner wrapper (plain): the same type as com.fyber.ads.a.b.b_2, each
 * full member joined to its short one.
 */
public abstract class BannerWrapper extends com.fyber.ads.a.b.b_2 {

    public abstract View getView();

    @Override
    public View a() {
        return getView();
    }

    protected void notifyError(String message) {
        a(message);
    }

    protected void notifyLoaded() {
        b();
    }

    protected void notifyClicked() {
        c();
    }
}
