package com.fyber.ads.videos.mediation;

/**
 * Stand-in for the ad SDK's results of a rewarded video availability check.
 */
public enum ValidationResult {
    Success,
    Timeout,
    NetworkError,
    NoVideoAvailable,
    Error
}
