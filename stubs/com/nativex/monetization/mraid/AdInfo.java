package com.nativex.monetization.mraid;

/**
 * Stand-in for NativeX's ad information, handed with each ad event.
 */
public class AdInfo {
}
