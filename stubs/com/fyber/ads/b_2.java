package com.fyber.ads;

/**
 * Stand-in for the ad SDK's ad formats.
 */
public enum b_2 {
    INTERSTITIAL
}
