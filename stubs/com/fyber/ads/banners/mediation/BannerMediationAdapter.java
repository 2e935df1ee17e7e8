package com.fyber.ads.banners.mediation;

import com.fyber.mediation.BaseMediationAdapter;

/**
 * Stand-in for the ad SDK's banner adapter base: the same type as com.fyber.ads.a.b.a_2.
 */
public abstract class BannerMediationAdapter<V extends BaseMediationAdapter> extends com.fyber.ads.a.b.a_2<V> {

    public BannerMediationAdapter(V adapter) {
        super(adapter);
    }
}
