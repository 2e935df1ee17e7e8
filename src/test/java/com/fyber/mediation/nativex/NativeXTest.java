/*
 * Drives the NativeX adapter through start and its session, interstitial fetch and show, rewarded
 * video fetch, and the mapping of the network's AdEvent callbacks to recorded reports.
 * MonetizationManager keeps static sets of filled and fetched placements; @Before clears both,
 * reaching the private fetched set by reflection, so fetches in one test don't make ads look ready
 * in another. The session shows as created only after the main looper idles, so tests idle before
 * checking sessionCreated or expecting fetches that follow it.
 */
package com.fyber.mediation.nativex;

import static com.fyber.ads.videos.mediation.ValidationResult.Error;
import static com.fyber.ads.videos.mediation.ValidationResult.NoVideoAvailable;
import static com.fyber.ads.videos.mediation.ValidationResult.Success;
import static com.nativex.monetization.enums.AdEvent.AD_CONVERTED;
import static com.nativex.monetization.enums.AdEvent.ALREADY_FETCHED;
import static com.nativex.monetization.enums.AdEvent.DISMISSED;
import static com.nativex.monetization.enums.AdEvent.ERROR;
import static com.nativex.monetization.enums.AdEvent.FETCHED;
import static com.nativex.monetization.enums.AdEvent.IMPRESSION_CONFIRMED;
import static com.nativex.monetization.enums.AdEvent.NO_AD;
import static com.nativex.monetization.enums.AdEvent.USER_NAVIGATES_OUT_OF_APP;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fyber.ads.videos.mediation.VideoEvent;
import com.fyber.mediation.MediationTest;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Set;

/**
 * The NativeX adapter, driven as the ad SDK drives it.
 */
public class NativeXTest extends MediationTest {

    @Before
    public void emptyNetwork() throws Exception {
        Field fetched = MonetizationManager.class.getDeclaredField("fetched");
        fetched.setAccessible(true);
        ((Set<?>) fetched.get(null)).clear();
        MonetizationManager.filled.clear();
    }

    private NativeXAdapter started(boolean backfill) {
        NativeXAdapter adapter = new NativeXAdapter();
        // backfill is the last start argument and appears as "backup ads" in the session log line.
        assertTrue(adapter.start(activity, map("FYBNativeXAppID", "app-1", "FYBNativeXRewardedVideoID", "rv-1",
                "FYBNativeXInterstitialID", "int-1"), "user-1", backfill));
        return adapter;
    }

    private static void events(NativeXInterstitialAdapter ads, AdEvent... events) {
        // Each event carries the same "oops" message, which reappears in the show error text.
        for (AdEvent event : events) ads.onEvent(event, null, "oops");
    }

    @Test
    public void startSetsUpAndOpensTheSession() {
        // buildType "unity" makes the logged build type "Fyber-unity"; with no app id, start
        // returns false.
        assertFalse(new NativeXAdapter().start(activity, map("buildType", "unity"), "user-1", false));
        assertEquals(1, logged("NativeX", "Build type Fyber-unity"));

        NativeXAdapter adapter = started(false);
        // Two lines match because the earlier "Fyber-unity" line also contains this text.
        assertEquals(2, logged("NativeX", "Build type Fyber"));
        // Session creation has not finished until the looper idles.
        assertFalse(adapter.sessionCreated);
        idle();
        assertEquals(1, logged("NativeX", "Session for app app-1, user user-1, backup ads false"));
        assertTrue(adapter.sessionCreated);
        // Without backfill, the video adapter has recorded NoVideoAvailable after the session
        // opened; with backfill, below, it records nothing.
        assertEquals(asList(NoVideoAvailable), adapter.getVideoMediationAdapter().getEvents());

        NativeXAdapter backfill = started(true);
        idle();
        assertTrue(backfill.sessionCreated);
        assertEquals(0, backfill.getVideoMediationAdapter().getEvents().size());
        // sessionCreated is reset by hand first, so the check shows that a failed
        // createSessionCompleted leaves it false.
        backfill.sessionCreated = false;
        backfill.createSessionCompleted(false, false, "failed");
        assertFalse(backfill.sessionCreated);
    }

    @Test
    public void interstitialFetchesItsPlacementAndShows() {
        NativeXAdapter adapter = started(true);
        NativeXInterstitialAdapter ads = (NativeXInterstitialAdapter) adapter.getInterstitialMediationAdapter();
        // This request adds no event, but after idling a second session line has been logged.
        ads.requestAd(activity, map());
        idle();
        assertEquals(2, logged("NativeX", "Session for app app-1"));
        MonetizationManager.filled.add("ctx-1");
        // ctx-1 is filled and named in the request, so it records "available", and a second
        // request for it records "available" again.
        ads.requestAd(activity, map("tpn_placement_id", "ctx-1"));
        idle();
        ads.requestAd(activity, map("tpn_placement_id", "ctx-1"));
        // The first show records "shown" and the second "Ad is not ready"; with no active network,
        // the third fails on connectivity.
        ads.showAd(activity);
        ads.showAd(activity);
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ads.showAd(activity);
        assertEquals(asList("available", "available", "shown", "show error: Ad is not ready",
                "show error: Cannot show ad; No internet connection available!"), ads.getEvents());

        // An empty configuration gives no placement id, so the request fails at once, without
        // idling.
        NativeXInterstitialAdapter unplaced = new NativeXInterstitialAdapter(adapter, activity, map());
        unplaced.requestAd(activity, map());
        assertEquals(asList("error: Error: no placement id"), unplaced.getEvents());
    }

    @Test
    public void rewardedVideoFetchesOnceTheSessionOpens() {
        NativeXAdapter adapter = started(true);
        NativeXRewardedVideoAdapter video = (NativeXRewardedVideoAdapter) adapter.getVideoMediationAdapter();
        // Before the session opens, checkForAds sets fetchAfterSession instead of fetching.
        video.checkForAds(activity);
        assertTrue(adapter.fetchAfterSession);
        idle();
        adapter.createSessionCompleted(true, false, "again");
        MonetizationManager.filled.add("rv-1");
        video.checkForAds(activity);
        idle();
        video.checkForAds(activity);
        // The list holds NoVideoAvailable from before rv-1 was filled, then a Success from each
        // check after it was.
        assertEquals(asList(NoVideoAvailable, Success, Success), video.getEvents());
    }

    @Test
    public void eventsMapToInterstitialAndVideoReports() {
        NativeXAdapter adapter = started(false);
        NativeXInterstitialAdapter ads = (NativeXInterstitialAdapter) adapter.getInterstitialMediationAdapter();
        // One report per event in order: both fetch events give "available", the impression
        // "shown", navigating out "clicked", DISMISSED "closed", ERROR a show error with the
        // message, and NO_AD "not available".
        events(ads, FETCHED, ALREADY_FETCHED, IMPRESSION_CONFIRMED, USER_NAVIGATES_OUT_OF_APP, DISMISSED, ERROR, NO_AD);
        assertEquals(asList("available", "available", "shown", "clicked", "closed", "show error: oops", "not available"),
                ads.getEvents());

        NativeXRewardedVideoAdapter video = (NativeXRewardedVideoAdapter) adapter.getVideoMediationAdapter();
        // The seven callbacks map one to one, to Success, NoVideoAvailable, Error, Started,
        // Finished, Closed and Closed; three more NoVideoAvailable have been recorded by the time
        // the looper has idled.
        for (AdEvent event : asList(FETCHED, NO_AD, ERROR, IMPRESSION_CONFIRMED, AD_CONVERTED, DISMISSED, DISMISSED)) {
            video.onEvent(event, null, "oops");
        }
        idle();
        assertEquals(asList(Success, NoVideoAvailable, Error, VideoEvent.Started, VideoEvent.Finished,
                VideoEvent.Closed, VideoEvent.Closed, NoVideoAvailable, NoVideoAvailable, NoVideoAvailable),
                video.getEvents());
    }
}
