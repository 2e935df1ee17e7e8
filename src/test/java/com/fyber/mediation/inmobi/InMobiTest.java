/*
 * Exercises the InMobi adapter through start and its interstitial, rewarded video and banner
 * sub-adapters, calling network callbacks directly and checking recorded events and log lines. The
 * @Before hook makes the InMobi interstitial and banner classes fail with NO_FILL; since that
 * failure is static, a test must clear or change it before expecting a load to succeed. started()
 * passes the account, the fixed interstitial placement 111 and the given video placement, banner
 * placement and refresh interval, and asserts that start succeeds.
 */
package com.fyber.mediation.inmobi;

import static com.fyber.ads.videos.mediation.ValidationResult.Error;
import static com.fyber.ads.videos.mediation.ValidationResult.NetworkError;
import static com.fyber.ads.videos.mediation.ValidationResult.NoVideoAvailable;
import static com.fyber.ads.videos.mediation.ValidationResult.Success;
import static com.fyber.ads.videos.mediation.ValidationResult.Timeout;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fyber.ads.a.d;
import com.fyber.ads.videos.mediation.VideoEvent;
import com.fyber.mediation.MediationTest;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.inmobi.banner.BannerAdapter;
import com.fyber.mediation.inmobi.interstitial.InMobiInterstitialAdapter;
import com.fyber.mediation.inmobi.video.InMobiRewardedVideoAdapter;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiAdRequestStatus.StatusCode;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The InMobi adapter, driven as the ad SDK drives it.
 */
public class InMobiTest extends MediationTest {

    @Before
    public void emptyNetwork() {
        InMobiInterstitial.failure = StatusCode.NO_FILL;
        InMobiBanner.failure = StatusCode.NO_FILL;
    }

    private InMobiAdapter started(String videoId, String bannerId, String refresh) {
        InMobiAdapter adapter = new InMobiAdapter();
        assertTrue(adapter.start(activity, map("inmobi-account-id", "acc-1", "inmobi-int-placement-id", "111",
                "inmobi-rv-placement-id", videoId, "inmobi-ban-placement-id", bannerId,
                "inmobi-ban-refresh-interval", refresh), "user-1", false));
        return adapter;
    }

    @Test
    public void startNeedsTheAccountAndMakesTheAdaptersItsPlacementsAllow() {
        // Without an account id, start fails.
        assertFalse(new InMobiAdapter().start(activity, map(), "user-1", false));

        InMobiAdapter adapter = started("222", "333", "30");
        assertEquals(1, logged("InMobiSdk", "Initialized for account acc-1, log level DEBUG"));
        assertSame(adapter.getInterstitialAdapter(), adapter.getInterstitialMediationAdapter());
        assertSame(adapter.getVideoAdapter(), adapter.getVideoMediationAdapter());
        ((BannerAdapter) adapter.getBannerMediationAdapter()).requestBanner(activity, new ArrayList<d>());
        // A refresh of 30 reaches the banner load unchanged.
        assertEquals(1, logged("InMobiSdk", "Loading banner 333, refreshed every 30 s"));
        AdapterDefinition definition = InMobiAdapter.class.getAnnotation(AdapterDefinition.class);
        assertEquals(definition.name(), adapter.getName());
        assertEquals(definition.version(), adapter.getVersion());

        // A non-numeric video placement and banner placement still let start succeed, but only the
        // interstitial sub-adapter is created.
        adapter = started("abc", "x", "0");
        assertTrue(adapter.getInterstitialAdapter() != null);
        assertNull(adapter.getVideoAdapter());
        assertNull(adapter.getBannerMediationAdapter());
        ((BannerAdapter) started("222", "333", "0").getBannerMediationAdapter()).requestBanner(activity, new ArrayList<d>());
        ((BannerAdapter) started("222", "333", "abc").getBannerMediationAdapter()).requestBanner(activity, new ArrayList<d>());
        // The two banners requested just above, with refresh 0 and "abc", both log 60 s, so
        // neither value is used as given.
        assertEquals(2, logged("InMobiSdk", "Loading banner 333, refreshed every 60 s"));
    }

    @Test
    public void interstitialLoadsItsPlacementAndShows() {
        InMobiInterstitialAdapter ads = started("222", "333", "30").getInterstitialAdapter();
        // The request's tpn_placement_id of 123 takes the place of the configured 111, and the
        // load log carries extras, whose tp and tp-ver entries are counted below.
        ads.requestAd(activity, map("tpn_placement_id", "123"));
        idle();
        assertEquals(1, logged("InMobiSdk", "Loading interstitial 123 with extras"));
        assertEquals(1, logged("InMobiSdk", "tp=c_sponsorpay"));
        assertEquals(1, logged("InMobiSdk", "tp-ver=8.0.0"));
        // Still NO_FILL: the request recorded "not available", and this show records "Ad is not
        // ready yet".
        ads.showAd(activity);
        InMobiInterstitial.failure = null;
        // With the failure cleared, a request without a placement uses 111 and records
        // "available".
        ads.requestAd(activity, map());
        idle();
        ads.showAd(activity);
        // Callbacks called directly map to "clicked", "closed" and the display-failure show error.
        ads.onAdInteraction(null, null);
        ads.onAdDismissed(null);
        ads.onAdDisplayFailed(null);
        InMobiInterstitial.failure = StatusCode.SERVER_ERROR;
        // SERVER_ERROR yields an error holding the status code and the message.
        ads.requestAd(activity, map());
        idle();
        // "abc" is not a long, so this request fails with the placement error before loading; that
        // leaves two loads of 111 in the log.
        ads.requestAd(activity, map("tpn_placement_id", "abc"));
        idle();
        assertEquals(2, logged("InMobiSdk", "Loading interstitial 111"));
        assertEquals(asList("not available", "show error: Ad is not ready yet", "available", "shown", "clicked",
                "closed", "show error: Ad display attempt failed",
                "error: Interstitial failed to load with errorCode = SERVER_ERROR and error message: "
                        + "Ad request failed: server error",
                "error: Incorrect placement id. Long value required."), ads.getEvents());

        // Built with null configuration, the adapter has no placement and reports no_placement_id.
        InMobiInterstitialAdapter unplaced = new InMobiInterstitialAdapter(new InMobiAdapter(), activity, null);
        unplaced.requestAd(activity, map());
        idle();
        assertEquals(asList("error: no_placement_id"), unplaced.getEvents());
    }

    @Test
    public void rewardedVideoReportsItsEvents() {
        InMobiRewardedVideoAdapter video = started("222", "333", "30").getVideoAdapter();
        // Each callback maps to one result: load success to Success, displayed to Started, reward
        // to Finished, dismissed to Closed and display failure to Error.
        video.onAdLoadSucceeded(null);
        video.onAdDisplayed(null);
        video.onAdRewardActionCompleted(null, null);
        video.onAdDismissed(null);
        video.onAdDisplayFailed(null);
        assertEquals(asList(Success, VideoEvent.Started, VideoEvent.Finished, VideoEvent.Closed, VideoEvent.Error),
                video.getEvents());
    }

    @Test
    public void bannerLoadsHiddenThenHandsOnASizedBanner() {
        BannerAdapter banners = (BannerAdapter) started("222", "333", "30").getBannerMediationAdapter();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        InMobiBanner.failure = null;
        // requestBanner returns true and records "loaded" without adding anything to the
        // activity's content view.
        assertTrue(banners.requestBanner(activity, Collections.singletonList(d.a_2.a().a(300).b(250).b())));
        assertEquals(asList("loaded"), banners.getEvents());
        assertEquals(children, content.getChildCount());

        ViewGroup container = (ViewGroup) banners.getBanner().getView();
        float density = activity.getResources().getDisplayMetrics().density;
        // The container's width is 300 dp in pixels: 300 times the density, rounded.
        assertEquals(Math.round(300 * density), container.getLayoutParams().width);
        ViewGroup host = new RelativeLayout(activity);
        content.addView(host);
        // Only once the container is attached does the InMobi banner inside get its 250 dp height
        // and centre rule; detaching and reattaching keeps the 300 dp width.
        host.addView(container);
        InMobiBanner banner = (InMobiBanner) container.getChildAt(0);
        assertEquals(Math.round(250 * density), banner.getLayoutParams().height);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.CENTER_IN_PARENT));
        host.removeView(container);
        host.addView(container);
        assertEquals(Math.round(300 * density), banner.getLayoutParams().width);

        // After these two direct loads, the banner's own event list holds "loaded" and then the
        // server error.
        banner.load();
        InMobiBanner.failure = StatusCode.SERVER_ERROR;
        banner.load();
        assertEquals(asList("loaded", "error: Error: Server error"), banners.getBanner().getEvents());
    }

    @Test
    public void statusCodesMapToVideoResultsAndBannerErrors() {
        InMobiAdapter adapter = started("222", "333", "30");
        InMobiRewardedVideoAdapter video = adapter.getVideoAdapter();
        BannerAdapter banners = (BannerAdapter) adapter.getBannerMediationAdapter();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        // Every StatusCode is fed both to the video's load-failed callback and to a banner
        // request, in enum order.
        for (StatusCode code : StatusCode.values()) {
            video.onAdLoadFailed(null, new InMobiAdRequestStatus(code));
            InMobiBanner.failure = code;
            banners.requestBanner(activity, new ArrayList<d>());
        }
        // Eight codes give eight video results but only seven banner events, so one code adds no
        // banner event.
        assertEquals(asList(NoVideoAvailable, Error, Error, Error, Error, Timeout, NetworkError, NetworkError),
                video.getEvents());
        assertEquals(asList("no fill", "error: Error: Internal error", "error: Error: Ad no longer available",
                "error: Error: Request invalid", "error: Error: Early refresh request", "error: Error: Server error",
                "error: Error: Network unreachable"), banners.getEvents());
        // No banner from the failed requests is left attached to the content view.
        assertEquals(children, content.getChildCount());
    }
}
