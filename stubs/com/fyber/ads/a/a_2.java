package com.fyber.ads.a;

/**
 * Stand-in for the ad SDK's banner ad, as handed to a banner listener; the banner view is one.
 */
public interface a_2 {
}
