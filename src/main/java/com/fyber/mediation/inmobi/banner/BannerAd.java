/*
 * Wraps an InMobi banner that has already loaded and gives the host SDK a view to place. The
 * constructor installs its own listener on the banner, turning load results, clicks and
 * leave-application events into the wrapper's notifications. It also creates an AdContainer to
 * hold the banner. The banner is not added to that container until the container is attached to a
 * window, where it is centred inside a full-width row.
 */
package com.fyber.mediation.inmobi.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fyber.ads.banners.mediation.BannerWrapper;
import com.fyber.utils.Logger;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.Map;

class BannerAd extends BannerWrapper {

    private static final String LOG_TAG = BannerAd.class.getSimpleName();

    private InMobiBanner inMobiBanner;
    private View view;
    private final Activity activity;
    private RelativeLayout.LayoutParams layoutParams;

    BannerAd(InMobiBanner ad, Activity activity, RelativeLayout.LayoutParams layoutParams) {
        inMobiBanner = ad;
        this.activity = activity;
        this.layoutParams = layoutParams;
        // Must come after activity and layoutParams are assigned, because the AdContainer
        // constructor reads both fields.
        view = new AdContainer();

        // Handles the events the banner raises after its first load, which BannerAdapter's own
        // listener has already dealt with before this wrapper is built.
        ad.setListener(new InMobiBanner.BannerAdListener() {
            @Override
            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                notifyLoaded();
            }

            @Override
            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // NO_FILL and REQUEST_TIMED_OUT are only logged and raise no error notification.
                // Every other status, including any not listed, goes to notifyError with a fixed
                // message.
                switch (inMobiAdRequestStatus.getStatusCode()) {
                    case NO_FILL:
                        Logger.debug(LOG_TAG, "Ad load failed: NO_FILL");
                        break;
                    case INTERNAL_ERROR:
                        notifyError("Error: Internal error");
                        break;
                    case AD_NO_LONGER_AVAILABLE:
                        notifyError("Error: Ad no longer available");
                        break;
                    case REQUEST_INVALID:
                        notifyError("Error: Request invalid");
                        break;
                    case EARLY_REFRESH_REQUEST:
                        notifyError("Error: Early refresh request");
                        break;
                    case REQUEST_TIMED_OUT:
                        Logger.info(LOG_TAG, "Banner request timed out.");
                        break;
                    case SERVER_ERROR:
                        notifyError("Error: Server error");
                        break;
                    case NETWORK_UNREACHABLE:
                        notifyError("Error: Network unreachable");
                        break;
                    default:
                        notifyError("Error: Unknown error");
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
                notifyClicked();
            }

            @Override
            public void onUserLeftApplication(InMobiBanner inMobiBanner) {
                d();
            }

            @Override
            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

            }
        });
    }

    @Override
    public View getView() {
        return view;
    }

    private class AdContainer extends RelativeLayout {

        public AdContainer() {
            super(activity);
            // A copy, so widening the container below leaves the banner's own size alone.
            setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Widened on every attach, so the container spans its parent's width while the banner
            // inside keeps the pixel size held in layoutParams.
            getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // This changes the layoutParams object passed to the constructor, so the centring rule
            // is already in place when addView below uses it.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // The banner is added only when the container first reaches a window, not at
            // construction; on a later attach it is already this container's child.
            if (inMobiBanner.getParent() == null) {
                addView(inMobiBanner, layoutParams);
            }
        }
    }

}
