/*
 * Starts InMobi mediation for the host SDK and builds the per-format adapters it hands out.
 * startAdapter checks the Android API level and that an account ID is configured. It then posts to
 * the UI thread the SDK initialisation followed by the interstitial, rewarded-video and banner
 * adapters, each built from its own config keys. The getters return whatever those init methods
 * stored, so each may be null until the posted task has run, or when its config was rejected.
 * Every sub-adapter receives the parent field, which startAdapter sets before posting the task.
 */
package com.fyber.mediation.inmobi;

import android.app.Activity;
import android.os.Build;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.BaseMediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.inmobi.banner.BannerAdapter;
import com.fyber.mediation.inmobi.interstitial.InMobiInterstitialAdapter;
import com.fyber.mediation.inmobi.video.InMobiRewardedVideoAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

/**
 * The name and version here repeat the literals returned by getName() and getVersion(), so a
 * change to one needs the same change to the other.
 */
@AdapterDefinition(
        apiVersion = 5,
        name = "Inmobi",
        version = "6.1.1-r1",
        sdkFeatures = {
                "banners",
                "blended",
        }
)
public class InMobiAdapter extends BaseMediationAdapter {

    private static final String LOG_TAG = InMobiAdapter.class.getSimpleName();

    private InMobiRewardedVideoAdapter videoAdapter;
    private InMobiInterstitialAdapter interstitialAdapter;
    private InMobiAdapter parent;
    private BannerAdapter bannerAdapter;

    @Override
    public RewardedVideoMediationAdapter<?> getVideoMediationAdapter() {
        return getVideoAdapter();
    }

    @Override
    public InterstitialMediationAdapter<?> getInterstitialMediationAdapter() {
        return getInterstitialAdapter();
    }

    @Override
    public boolean startAdapter(final Activity activity, final Map<String, Object> config) {
        // Set before the UI task is posted, so the init methods below never pass a null parent to
        // the sub-adapters.
        parent = this;

        Logger.info(LOG_TAG, "Starting InMobi mediation adapter...");
        Logger.info(LOG_TAG, "InMobi SDK version  " + InMobiSdk.getVersion());
        // Reflects only the checks made on this thread. The posted initialisation may not have run
        // when the method returns, and nothing that happens inside it changes this value.
        boolean result = true;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            Logger.warn(LOG_TAG, "InMobi requires Android 4.0.3 (API 15) or higher.\nThe mediation adapter will not be started");
            result = false;
        } else {
            final String accountId = getConfiguration(config, "inmobi-account-id", String.class);
            if (StringUtils.isEmpty(accountId)) {
                Logger.warn(LOG_TAG, "You need to provide the parameter: 'inmobi-account-id . Adapter won’t start");
                result = false;
            } else {
                // runOnUiThread runs the task at once when called on the UI thread and posts it
                // otherwise. Inside it, the SDK is initialised with the account ID before any of
                // the three adapters is created.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
                        InMobiSdk.init(activity, accountId);
                        initInterstitial(config, activity);
                        initRewardedVideo(config, activity);
                        initBanner(config, activity);
                    }
                });
            }
        }

        return result;
    }

    private void initInterstitial(Map<String, Object> config, Activity activity) {
        String placementId = getConfiguration(config, "inmobi-int-placement-id", String.class);
        // Unlike the other two formats, the placement ID is passed on as read, with no empty or
        // number check, so an interstitial adapter is created every time the UI task runs.
        interstitialAdapter = new InMobiInterstitialAdapter(parent, activity, placementId);
    }

    // Needs a placement ID that parses as a long and API 17 or higher. If either is missing,
    // videoAdapter stays null and getVideoMediationAdapter() returns null.
    private void initRewardedVideo(Map<String, Object> config, Activity activity) {
        String placementId = getConfiguration(config, "inmobi-rv-placement-id", String.class);

        if (StringUtils.isEmpty(placementId)) {
            Logger.warn(LOG_TAG, "No rewarded video placement ID detected. Rewarded video adapter will not be started.");
            return;
        }

        long rvPlacementId;

        // For example, "1234567890123" parses to 1234567890123L, while "12ab" or a value beyond
        // Long.MAX_VALUE throws and ends the method with no video adapter.
        try {
            rvPlacementId = Long.parseLong(placementId);
        } catch (NumberFormatException e) {
            Logger.warn(LOG_TAG, "Invalid inmobi-rv-placement-id config format. Long format required. Rewarded video adapter will not be started.");
            return;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Logger.warn(LOG_TAG, "InMobi supports rewarded video ads for Android 4.2 (API 17) or higher.\nThe video adapter will not be started.");

        } else {
            videoAdapter = new InMobiRewardedVideoAdapter(parent, activity, rvPlacementId);
        }
    }

    private void initBanner(Map<String, Object> config, Activity activity) {
        String placementIdConfig = getConfiguration(config, "inmobi-ban-placement-id", String.class);
        String refreshIntervalConfig = getConfiguration(config, "inmobi-ban-refresh-interval", String.class);

        if (StringUtils.isEmpty(placementIdConfig)) {
            Logger.warn(LOG_TAG, "No banner placement ID detected. Banner adapter will not be started.");
            return;
        }

        long bannerPlacementId;

        try {
            bannerPlacementId = Long.parseLong(placementIdConfig);
        } catch (NumberFormatException e) {
            Logger.warn(LOG_TAG, "Invalid inmobi-ban-placement-id config format. Long format required. Banner adapter will not be started.");
            return;
        }

        // Null means no interval is applied by BannerAdapter. Traced: "30" gives 30, "0" or "-5"
        // is reset to null by the else branch, and "abc" throws before the assignment, so the
        // value stays null. An empty or missing value skips parsing altogether.
        Integer refreshInterval = null;
        if (StringUtils.isNotEmpty(refreshIntervalConfig)) {
            try {
                refreshInterval = Integer.parseInt(refreshIntervalConfig);
                if (refreshInterval > 0) {
                    Logger.debug(LOG_TAG, "Banner ad refresh interval set to: " + refreshInterval + " seconds.");
                } else {
                    Logger.warn(LOG_TAG, "Banner ad refresh interval value should be non-negative. Using default value");
                    refreshInterval = null;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                Logger.warn(LOG_TAG, "Invalid banner ad refresh interval. Please provide a valid integer value.");
            }
        }

        // Reached whenever the placement ID parses; an unusable refresh interval alone never stops
        // the banner adapter from being built.
        bannerAdapter = new BannerAdapter(parent, activity, bannerPlacementId, refreshInterval);
    }

    @Override
    public String getName() {
        return "Inmobi";
    }

    @Override
    public String getVersion() {
        return "6.1.1-r1";
    }

    public InMobiRewardedVideoAdapter getVideoAdapter() {
        return videoAdapter;
    }

    public InMobiInterstitialAdapter getInterstitialAdapter() {
        return interstitialAdapter;
    }

    @Override
    public BannerMediationAdapter<InMobiAdapter> getBannerMediationAdapter() {
        return bannerAdapter;
    }
}
