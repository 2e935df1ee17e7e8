package com.fyber.ads.videos.mediation;

import com.fyber.mediation.BaseMediationAdapter;

/**
 * Stand-in for the ad SDK's rewarded video adapter base (plain): video events and validation
 * results reach the SDK's record.
 */
public abstract class RewardedVideoMediationAdapter<V extends BaseMediationAdapter> extends com.fyber.ads.videos.a.a_2 {
    private final V adapter;

    public RewardedVideoMediationAdapter(V adapter) {
        this.adapter = adapter;
    }

    protected void sendVideoEvent(VideoEvent event) {
        record(event);
    }

    protected void sendValidationEvent(ValidationResult result) {
        record(result);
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
