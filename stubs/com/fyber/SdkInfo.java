package com.fyber;

/**
 * Stand-in for the ad SDK's version information.
 */
public class SdkInfo {
    public static final String VERSION = "8.0.0";
}
