/*
 * Drives the AppLovin adapter and the Facebook banner adapter by calling their entry points and
 * network callbacks directly, then checks the event strings or VideoEvent values each adapter
 * recorded and the log lines counted under given tags. The @Before hook resets static
 * AppLovinAdService state, which outlives a single test. started() writes the SDK key into the
 * package's manifest metadata before calling start, and every test that needs a running adapter
 * goes through it.
 */
package com.fyber.mediation;

import static com.fyber.ads.videos.mediation.VideoEvent.Closed;
import static com.fyber.ads.videos.mediation.VideoEvent.Error;
import static com.fyber.ads.videos.mediation.VideoEvent.Finished;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinErrorCodes;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.applovin.AppLovinAdapter;
import com.fyber.mediation.applovin.interstitial.AppLovinInterstitialAdapter;
import com.fyber.mediation.applovin.video.AppLovinRewardedVideoAdapter;
import com.fyber.mediation.facebook.banner.FacebookBannerAdapter;

import org.junit.Before;
import org.junit.Test;

/**
 * The AppLovin adapter and the Facebook banner, driven as the ad SDK drives them.
 */
public class AppLovinAndFacebookTest extends MediationTest {

    @Before
    public void emptyNetwork() {
        // Resets the static fill flag and calls takeLoadedAd with its result discarded, so state
        // left by an earlier test does not carry into this one.
        AppLovinAdService.filled = false;
        AppLovinAdService.takeLoadedAd();
    }

    private AppLovinAdapter started() {
        Bundle metaData = new Bundle();
        metaData.putInt("applovin.sdk.key", 12345);
        // Robolectric's shadow package manager exposes the mutable PackageInfo, so this bundle is
        // what the adapter sees as the manifest's meta-data; the key is stored as an int, and
        // start is still expected to succeed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        AppLovinAdapter adapter = new AppLovinAdapter();
        // verbose.logging set to true produces the "Verbose logging on" line that the first test
        // counts.
        assertTrue(adapter.start(activity, map("verbose.logging", true), "user-1", false));
        return adapter;
    }

    @Test
    public void startNeedsTheManifestKey() {
        // No metadata has been set yet, so start returns false and neither mediation getter offers
        // a sub-adapter.
        AppLovinAdapter adapter = new AppLovinAdapter();
        assertFalse(adapter.start(activity, map(), "user-1", false));
        assertNull(adapter.getInterstitialMediationAdapter());
        assertNull(adapter.getVideoMediationAdapter());

        adapter = started();
        // The mediation getters must return the very instances the typed getters return.
        assertSame(adapter.getInterstitialAdapter(), adapter.getInterstitialMediationAdapter());
        assertSame(adapter.getVideoAdapter(), adapter.getVideoMediationAdapter());
        assertEquals(1, logged("AppLovinSdk", "Verbose logging on"));
        // Name and version must come from the AdapterDefinition annotation on the class.
        AdapterDefinition definition = AppLovinAdapter.class.getAnnotation(AdapterDefinition.class);
        assertEquals(definition.name(), adapter.getName());
        assertEquals(definition.version(), adapter.getVersion());
    }

    @Test
    public void interstitialLoadsShowsAndReports() {
        AppLovinInterstitialAdapter ads = started().getInterstitialAdapter();
        // Trace: this request runs against an empty network and records "not available"; after
        // filled is set, the next two requests each record "available".
        ads.requestAd(activity, map());
        AppLovinAdService.filled = true;
        ads.requestAd(activity, map());
        ads.requestAd(activity, map());
        ads.showAd(activity);
        // The first show records "shown", so the second show finds no ad and records the
        // not-available show error; the callbacks that follow map to an error carrying code 500,
        // "clicked" and "closed".
        ads.showAd(activity);
        ads.failedToReceiveAd(500);
        ads.adClicked(null);
        ads.adHidden(null);
        assertEquals(asList("not available", "available", "available", "shown",
                "show error: Trying to show not available ad!", "error: AppLovin failedToReceiveAd with errorCode 500",
                "clicked", "closed"), ads.getEvents());
        // The count is 1 even though two requests recorded "available".
        assertEquals(1, logged(AppLovinInterstitialAdapter.TAG, "AppLovin adReceived"));
    }

    @Test
    public void rewardedVideoPreloadsAndCompletesBeforeClosing() {
        AppLovinRewardedVideoAdapter video = started().getVideoAdapter();
        // start itself preloads one rewarded video for the user id it was given.
        assertEquals(1, logged("AppLovinSdk", "Preloading a rewarded video for user-1"));
        // Reward verified and playback ended at 100, fully watched: the first hide records
        // Finished then Closed; the second hide, with no new reward, records only Closed.
        video.userRewardVerified(null, null);
        video.videoPlaybackEnded(null, 100, true);
        video.adHidden(null);
        video.adHidden(null);
        assertEquals(asList(Finished, Closed, Closed), video.getEvents());
        // Each hide preloads again, so the count rises from 1 to 3.
        assertEquals(3, logged("AppLovinSdk", "Preloading a rewarded video for user-1"));
    }

    @Test
    public void rewardedVideoRewardRules() {
        AppLovinRewardedVideoAdapter video = started().getVideoAdapter();
        // A verified reward followed by playback at 50 and not fully watched yields only Closed on
        // hide.
        video.userRewardVerified(null, null);
        video.videoPlaybackEnded(null, 50, false);
        video.adHidden(null);
        for (int rule = 0; rule < 3; rule++) {
            video.userRewardVerified(null, null);
            // Each rule cancels the verified reward even with a full 100 playback, so none of the
            // three rounds records Finished.
            if (rule == 0) video.userOverQuota(null, null);
            if (rule == 1) video.userRewardRejected(null, null);
            if (rule == 2) video.validationRequestFailed(null, 500);
            video.videoPlaybackEnded(null, 100, true);
            video.adHidden(null);
        }
        // A decline and two load failures follow; the expected list has five Closed for four hides
        // and ends with a single Error.
        video.userDeclinedToViewAd(null);
        video.failedToReceiveAd(AppLovinErrorCodes.NO_FILL);
        video.failedToReceiveAd(500);
        assertEquals(asList(Closed, Closed, Closed, Closed, Closed, Error), video.getEvents());
    }

    @Test
    public void facebookBannerHandsOnItsViewAndEvents() {
        AdView view = new AdView(activity);
        FacebookBannerAdapter banner = new FacebookBannerAdapter(view);
        // The adapter hands back the same AdView it was built with.
        assertSame(view, banner.getView());
        // The error code and message are folded into the error text; events are kept in call
        // order.
        banner.onError(view, new AdError(1001, "No fill"));
        banner.onAdLoaded(view);
        banner.onAdClicked(view);
        assertEquals(asList("error: Facebook ad error (1001): No fill", "loaded", "clicked"), banner.getEvents());
    }
}
