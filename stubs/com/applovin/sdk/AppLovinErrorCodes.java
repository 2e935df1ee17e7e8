package com.applovin.sdk;

/**
 * Stand-in for the AppLovin error codes.
 */
public class AppLovinErrorCodes {
    public static final int NO_FILL = 204;
}
