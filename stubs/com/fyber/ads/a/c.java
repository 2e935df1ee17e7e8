package com.fyber.ads.a;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad SDK's banner view (plain): a load answers "no ad" through the listener
 * unless a test's own call fills it.
 */
public class c extends FrameLayout implements a_2 {
    /** Whether the network has a banner; set only by a test's own call. */
    public static boolean filled;

    private d size;
    private b_2 listener;

    public c(Activity activity) {
        super(activity);
    }

    public void a(d size) {
        this.size = size;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener == null) return;
        if (filled) {
            listener.a(this);
        } else {
            listener.a(this, "No " + size.a() + "x" + size.b() + " banner available");
        }
    }
}
