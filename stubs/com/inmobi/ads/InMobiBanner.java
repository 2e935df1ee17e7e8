package com.inmobi.ads;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import java.util.Map;

/**
 * Stand-in for the InMobi banner view (plain ad network): a load answers NO_FILL unless a test's
 * own call gives another answer.
 */
public class InMobiBanner extends RelativeLayout {
    /** The network's answer to a load: this failure, or a banner when null; set only by a test's own call. */
    public static InMobiAdRequestStatus.StatusCode failure = InMobiAdRequestStatus.StatusCode.NO_FILL;

    private final long placementId;
    private int refreshInterval = 60;
    private BannerAdListener listener;

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner banner);

        void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status);

        void onAdDisplayed(InMobiBanner banner);

        void onAdDismissed(InMobiBanner banner);

        void onAdInteraction(InMobiBanner banner, Map<Object, Object> params);

        void onUserLeftApplication(InMobiBanner banner);

        void onAdRewardActionCompleted(InMobiBanner banner, Map<Object, Object> rewards);
    }

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setRefreshInterval(int seconds) {
        refreshInterval = seconds;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        Log.i("InMobiSdk", "Loading banner " + placementId + ", refreshed every " + refreshInterval + " s");
        if (failure == null) {
            listener.onAdLoadSucceeded(this);
        } else {
            listener.onAdLoadFailed(this, new InMobiAdRequestStatus(failure));
        }
    }
}
