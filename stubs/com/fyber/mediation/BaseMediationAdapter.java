package com.fyber.mediation;

import android.app.Activity;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;

import java.util.Map;

/**
 * Stand-in for the ad SDK's mediation adapter base (plain): the SDK starts an adapter with its
 * configuration, for a user id, as backfill or not; configuration values are looked up by key
 * and type.
 */
public abstract class BaseMediationAdapter {
    private String userId;
    private boolean backfill;

    public abstract boolean startAdapter(Activity activity, Map<String, Object> configuration);

    public abstract String getName();

    public abstract String getVersion();

    public abstract RewardedVideoMediationAdapter<?> getVideoMediationAdapter();

    public abstract InterstitialMediationAdapter<?> getInterstitialMediationAdapter();

    public abstract BannerMediationAdapter<?> getBannerMediationAdapter();

    /** The SDK's call: starts this adapter for a user. */
    public boolean start(Activity activity, Map<String, Object> configuration, String userId, boolean backfill) {
        this.userId = userId;
        this.backfill = backfill;
        return startAdapter(activity, configuration);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBackfill() {
        return backfill;
    }

    public static <T> T getConfiguration(Map<String, Object> configuration, String key, Class<T> type) {
        return getConfiguration(configuration, key, null, type);
    }

    public static <T> T getConfiguration(Map<String, Object> configuration, String key, T defaultValue, Class<T> type) {
        Object value = configuration == null ? null : configuration.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }
}
