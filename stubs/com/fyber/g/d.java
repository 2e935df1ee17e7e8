package com.fyber.g;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad SDK's offer requester (plain): answers "no ad" unless a test's own call
 * sets an offer or a request error.
 */
public class d {
    /** The offer's intent; set only by a test's own call. */
    public static Intent offer;
    /** A request error's message; set only by a test's own call. */
    public static String error;

    private final f callback;

    private d(f callback) {
        this.callback = callback;
    }

    public static d a(f callback) {
        return new d(callback);
    }

    public void a(Context context) {
        if (error != null) {
            callback.a(new g(error));
        } else if (offer != null) {
            callback.a(offer);
        } else {
            callback.a(com.fyber.ads.b_2.INTERSTITIAL);
        }
    }
}
