package com.inmobi.ads;

/**
 * Stand-in for the InMobi outcome of an ad request: a status code and its message.
 */
public class InMobiAdRequestStatus {
    private final StatusCode statusCode;

    public enum StatusCode {
        NO_FILL,
        INTERNAL_ERROR,
        AD_NO_LONGER_AVAILABLE,
        REQUEST_INVALID,
        EARLY_REFRESH_REQUEST,
        REQUEST_TIMED_OUT,
        SERVER_ERROR,
        NETWORK_UNREACHABLE
    }

    public InMobiAdRequestStatus(StatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return "Ad request failed: " + statusCode.name().toLowerCase().replace('_', ' ');
    }
}
