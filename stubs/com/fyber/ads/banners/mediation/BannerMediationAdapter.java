package com.fyber.ads.banners.mediation;

import android.content.Context;

import com.fyber.ads.a.d;
import com.fyber.mediation.BaseMediationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's banner adapter base (plain): the SDK asks for a banner in the sizes it
 * takes; the adapter hands on a banner, no fill or an error, recorded in order.
 */
public abstract class BannerMediationAdapter<V extends BaseMediationAdapter> {
    private final V adapter;
    private final List<String> events = new ArrayList<>();
    private BannerWrapper banner;

    public BannerMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    /** The SDK's call: asks for a banner. */
    public boolean requestBanner(Context context, List<d> sizes) {
        return a(context, sizes);
    }

    protected abstract boolean a(Context context, List<d> sizes);

    protected void a(BannerWrapper banner) {
        this.banner = banner;
        events.add("loaded");
    }

    protected void a() {
        events.add("no fill");
    }

    protected void a(String error) {
        events.add("error: " + error);
    }

    public BannerWrapper getBanner() {
        return banner;
    }

    public List<String> getEvents() {
        return events;
    }
}
