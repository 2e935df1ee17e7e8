package com.nativex.monetization.enums;

/**
 * Stand-in for NativeX's ad events.
 */
public enum AdEvent {
    FETCHED,
    ALREADY_FETCHED,
    NO_AD,
    IMPRESSION_CONFIRMED,
    USER_NAVIGATES_OUT_OF_APP,
    AD_CONVERTED,
    DISMISSED,
    ERROR
}
