package com.fyber.ads.banners.mediation;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's banner wrapper (plain): the banner's view, and its later events
 * recorded in order.
 */
public abstract class BannerWrapper {
    private final List<String> events = new ArrayList<>();

    public abstract View getView();

    protected void notifyError(String message) {
        events.add("error: " + message);
    }

    protected void notifyLoaded() {
        events.add("loaded");
    }

    protected void notifyClicked() {
        events.add("clicked");
    }

    protected void d() {
        events.add("left application");
    }

    public List<String> getEvents() {
        return events;
    }
}
