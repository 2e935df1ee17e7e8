package com.facebook.ads;

/**
 * Stand-in for a Facebook Audience Network ad.
 */
public interface Ad {
}
