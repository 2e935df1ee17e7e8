package com.fyber.mediation;

import android.app.Activity;

import java.util.Map;

/**
 * Stand-in for the ad SDK's mediation adapter base under its short name: the same type as
 * BaseMediationAdapter, each short member joined to its full one.
 */
public abstract class c_2 extends BaseMediationAdapter {

    public abstract boolean a(Activity activity, Map<String, Object> configuration);

    public abstract String a();

    public abstract String b();

    public abstract com.fyber.ads.videos.a.a_2 c();

    public abstract com.fyber.ads.interstitials.c.a_2 d();

    public abstract com.fyber.ads.a.b.a_2<?> e();

    protected static <T> T a(Map<String, Object> configuration, String key, Class<T> type) {
        return getConfiguration(configuration, key, type);
    }

    @Override
    public boolean startAdapter(Activity activity, Map<String, Object> configuration) {
        return a(activity, configuration);
    }

    @Override
    public String getName() {
        return a();
    }

    @Override
    public String getVersion() {
        return b();
    }

    @Override
    public com.fyber.ads.videos.a.a_2 getVideoMediationAdapter() {
        return c();
    }

    @Override
    public com.fyber.ads.interstitials.c.a_2 getInterstitialMediationAdapter() {
        return d();
    }

    @Override
    public com.fyber.ads.a.b.a_2<?> getBannerMediationAdapter() {
        return e();
    }
}
