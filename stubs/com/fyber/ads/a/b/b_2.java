package com.fyber.ads.a.b;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's banner wrapper under its short name (plain): the banner's view, and
 * its later events recorded in order. BannerWrapper is the same type under its full name.
 */
public abstract class b_2 {
    private final List<String> events = new ArrayList<>();

    public abstract View a();

    protected void a(String error) {
        events.add("error: " + error);
    }

    protected void b() {
        events.add("loaded");
    }

    protected void c() {
        events.add("clicked");
    }

    protected void d() {
        events.add("left application");
    }

    public List<String> getEvents() {
        return events;
    }
}
