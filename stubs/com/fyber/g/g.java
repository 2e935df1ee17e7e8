package com.fyber.g;

/**
 * Stand-in for the ad SDK's request error: carries its message.
 */
public class g {
    private final String message;

    public g(String message) {
        this.message = message;
    }

    public String a() {
        return message;
    }
}
