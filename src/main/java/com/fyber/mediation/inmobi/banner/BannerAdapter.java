/*
 * Loads one InMobi banner for the host SDK and hands it over wrapped in a BannerAd. a(Context,
 * List) posts a LoadTask to the UI thread and returns true at once. The task creates the banner
 * for the configured placement, applies the refresh interval, parks the banner in a hidden
 * FrameLayout added to the activity's content view, registers a LoadListener and starts the load.
 * The listener then removes the hidden holder and, on success, moves the banner into a new
 * BannerAd. The inMobiBanner and container fields are shared by the task and the listener, and
 * each load replaces them.
 */
package com.fyber.mediation.inmobi.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fyber.ads.a.d;
import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.mediation.inmobi.InMobiAdapter;
import com.fyber.utils.Logger;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.List;
import java.util.Map;

public class BannerAdapter extends BannerMediationAdapter<InMobiAdapter> {

    private static final String LOG_TAG = BannerAdapter.class.getSimpleName();

    private final long placementId;
    private final Integer refreshInterval;
    private Activity activity;
    private InMobiBanner inMobiBanner;
    private FrameLayout container;
    private LoadListener listener;

    public BannerAdapter(InMobiAdapter parent, Activity activity, long placementId, Integer refreshInterval) {
        super(parent);
        this.activity = activity;
        this.placementId = placementId;
        this.refreshInterval = refreshInterval;
    }

    @Override
    protected boolean a(Context context, List<d> list) {
        activity.runOnUiThread(new LoadTask(list));
        // true only means the load was posted; the outcome arrives later through LoadListener.
        return true;
    }

    private void applyRefreshInterval(InMobiBanner banner) {
        // InMobiAdapter already passes null for non-positive values. This check repeats that, so a
        // zero or negative value from any caller is never set on the banner.
        if (refreshInterval != null && refreshInterval > 0) {
            banner.setRefreshInterval(refreshInterval);
        }
    }

    // Hidden holder that keeps the banner attached to the window while it loads
    private FrameLayout wrapInLayout(ViewGroup parent, View banner) {
        FrameLayout frameLayout = new FrameLayout(parent.getContext());
        frameLayout.addView(banner);
        frameLayout.setVisibility(View.GONE);

        return frameLayout;
    }

    public class LoadListener implements InMobiBanner.BannerAdListener {
        private final ViewGroup container;
        private final d size;

        LoadListener(ViewGroup container, d size) {
            this.container = container;
            this.size = size;
        }

        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            // The banner must leave the hidden holder first. Android refuses to add a view that
            // still has a parent, and BannerAd's container adds this same banner later.
            BannerAdapter.this.container.removeView(BannerAdapter.this.inMobiBanner);
            // Here container is the content view the holder was added to, not the outer field of
            // the same name.
            container.removeView(BannerAdapter.this.container);

            // Clearing the field drops the holder.
            BannerAdapter.this.container = null;
            BannerAd bannerAd = new BannerAd(BannerAdapter.this.inMobiBanner, activity, buildLayoutParams(size));
            a(bannerAd);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            // The hidden holder leaves the content view, as after a load. NO_FILL is reported
            // through a() with no message and the others through a(String). REQUEST_TIMED_OUT is
            // only logged.
            container.removeView(BannerAdapter.this.container);
            switch (inMobiAdRequestStatus.getStatusCode()) {
                case NO_FILL:
                    a();
                    break;
                case INTERNAL_ERROR:
                    a("Error: Internal error");
                    break;
                case AD_NO_LONGER_AVAILABLE:
                    a("Error: Ad no longer available");
                    break;
                case REQUEST_INVALID:
                    a("Error: Request invalid");
                    break;
                case EARLY_REFRESH_REQUEST:
                    a("Error: Early refresh request");
                    break;
                case REQUEST_TIMED_OUT:
                    Logger.info(LOG_TAG, "Banner request timed out.");
                    break;
                case SERVER_ERROR:
                    a("Error: Server error");
                    break;
                case NETWORK_UNREACHABLE:
                    a("Error: Network unreachable");
                    break;
                default:
                    a("Error: Unknown error");
                    break;
            }
        }

        @Override
        public void onAdDisplayed(InMobiBanner inMobiBanner) {

        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {

        }

        @Override
        public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {

        }

        @Override
        public void onUserLeftApplication(InMobiBanner inMobiBanner) {

        }

        @Override
        public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

        }
    }

    private RelativeLayout.LayoutParams buildLayoutParams(d size) {
        final int width = dpToPx(size.a());
        final int height = dpToPx(size.b());

        return new RelativeLayout.LayoutParams(width, height);
    }

    private int dpToPx(int sizeInDp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        // For example, with density 2.0, 50 dp gives 100 px. With density 0.75, 50 dp gives 37.5,
        // which Math.round makes 38.
        return Math.round(sizeInDp * scale);
    }

    public class LoadTask implements Runnable {
        final List<d> sizes;

        public LoadTask(List<d> list) {
            sizes = list;
        }

        @Override
        public void run() {

            d size;

            // Only the first entry of the list is used; any later entries are ignored.
            if (sizes.isEmpty()) {
                Logger.warn(LOG_TAG, "Banner size list is empty, using default banner size (320x50)");
                size = d.a_2.a().a(320).b(50).b();
            } else {
                size = sizes.get(0);
            }

            ViewGroup parent = activity.findViewById(android.R.id.content);
            inMobiBanner = new InMobiBanner(activity, placementId);

            applyRefreshInterval(inMobiBanner);

            container = wrapInLayout(parent, inMobiBanner);
            parent.addView(container);

            // The listener gets the content view so that either outcome can remove the holder from
            // it. It also gets the chosen size, so a successful load can rebuild pixel layout
            // params for BannerAd.
            listener = new LoadListener(parent, size);
            inMobiBanner.setListener(listener);

            // The size is converted from dp to pixels, the first value as width and the second as
            // height, and set before load() is called.
            RelativeLayout.LayoutParams params = buildLayoutParams(size);
            inMobiBanner.setLayoutParams(params);
            inMobiBanner.load();
        }
    }
}
