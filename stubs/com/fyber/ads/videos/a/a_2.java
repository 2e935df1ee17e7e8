package com.fyber.ads.videos.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's rewarded video adapter base under its short name (plain): the SDK's
 * side of it, where what the adapter reports is recorded in order. RewardedVideoMediationAdapter
 * is the same type under its full name.
 */
public abstract class a_2 {
    private final List<Object> events = new ArrayList<>();

    public List<Object> getEvents() {
        return events;
    }

    protected void record(Object event) {
        events.add(event);
    }
}
