package com.fyber.ads.videos.mediation;

import com.fyber.mediation.BaseMediationAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's rewarded video adapter base (plain): video events and validation
 * results reach the SDK's record, in order.
 */
public abstract class RewardedVideoMediationAdapter<V extends BaseMediationAdapter> {
    private final V adapter;
    private final List<Object> events = new ArrayList<>();

    public RewardedVideoMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    public List<Object> getEvents() {
        return events;
    }

    protected void sendVideoEvent(VideoEvent event) {
        events.add(event);
    }

    protected void sendValidationEvent(ValidationResult result) {
        events.add(result);
    }

    protected void notifyVideoStarted() {
        sendVideoEvent(VideoEvent.Started);
    }

    protected void notifyVideoCompleted() {
        sendVideoEvent(VideoEvent.Finished);
    }

    protected void notifyVideoClosed() {
        sendVideoEvent(VideoEvent.Closed);
    }

    protected void notifyVideoError() {
        sendVideoEvent(VideoEvent.Error);
    }
}
