package com.fyber.ads.videos.mediation;

/**
 * Stand-in for the ad SDK's rewarded video events.
 */
public enum VideoEvent {
    Started,
    Finished,
    Closed,
    Error
}
