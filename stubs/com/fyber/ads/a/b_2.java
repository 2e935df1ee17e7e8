package com.fyber.ads.a;

/**
 * Stand-in for the ad SDK's banner listener: failed with a message, loaded, clicked, left the app.
 */
public interface b_2 {
    void a(a_2 banner, String error);

    void a(a_2 banner);

    void b(a_2 banner);

    void c(a_2 banner);
}
