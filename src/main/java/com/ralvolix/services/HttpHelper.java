package com.ralvolix.services;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class HttpHelper {

    private static AsyncHttpClient asyncClient = new AsyncHttpClient();
    private static AsyncHttpClient syncClient = new SyncHttpClient();


    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        doGet(url, params, responseHandler);
    }

    private static void doGet(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // Allows up to 3 retries and a 10 000 ms timeout. The setting is reapplied on every call.
        asyncClient.setMaxRetriesAndTimeout(3, 10 * 1000);
        asyncClient.get(buildUrl(url), params, responseHandler);
    }

    /**
     * Absolute http or https URLs pass through unchanged. Anything else is appended to the
     * profile server's base URL as a path: the profile.server.url setting, else Instagram's.
     */
    private static String buildUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        return System.getProperty("profile.server.url", "https://www.instagram.com/") + url;
    }

}
