package com.fyber.mediation.admob.a;

import com.fyber.ads.a.d;

/**
 * Stand-in for the AdMob adapter's banner sizes: f is the standard 320x50 banner.
 */
public class c {
    public static final d f = d.a_2.a().a(320).b(50).b();
}
