package com.nativex.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for NativeX's connectivity check: asks the platform's ConnectivityManager.
 */
public class NetworkConnectionManager {
    private final ConnectivityManager connectivity;

    private NetworkConnectionManager(Context context) {
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkConnectionManager getInstance(Context context) {
        return new NetworkConnectionManager(context);
    }

    public boolean isConnected() {
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
