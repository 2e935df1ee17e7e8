package com.applovin.sdk;

/**
 * Stand-in for the AppLovin ad sizes.
 */
public enum AppLovinAdSize {
    INTERSTITIAL
}
