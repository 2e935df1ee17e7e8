package com.fyber.g;

import android.content.Intent;

/**
 * Stand-in for the ad SDK's offer request callback: an offer's intent, no ad, or a request error.
 */
public interface f {
    void a(Intent intent);

    void a(com.fyber.ads.b_2 adFormat);

    void a(g error);
}
