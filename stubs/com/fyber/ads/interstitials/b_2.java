package com.fyber.ads.interstitials;

/**
 * Stand-in for the ad SDK's reasons an interstitial closed, returned as AD_STATUS.
 */
public enum b_2 {
    ReasonUserClickedOnAd,
    ReasonUserClosedAd,
    ReasonError,
    ReasonUnknown
}
