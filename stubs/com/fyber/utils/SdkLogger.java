package com.fyber.utils;

/**
 * Stand-in for the ad SDK's logger under its second name: the same logger as Logger.
 */
public class SdkLogger extends Logger {
}
