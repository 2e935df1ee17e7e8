/*
 * Starts each adapter with its network marked as filled and prints, rather than asserts, what it
 * reported, as a walkthrough of the calls the mediation SDK makes. The run helper starts an
 * adapter, idles the main looper so posted work has run, then requests and shows an interstitial
 * and, when the adapter offers banners, requests one banner. The static fill settings on the
 * network classes are set before any adapter starts so the requests that follow run against filled
 * networks.
 */
package com.fyber.mediation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.applovin.sdk.AppLovinAdService;
import com.facebook.ads.AdView;
import com.fyber.ads.a.d;
import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.applovin.AppLovinAdapter;
import com.fyber.mediation.facebook.banner.FacebookBannerAdapter;
import com.fyber.mediation.inmobi.InMobiAdapter;
import com.fyber.mediation.nativex.NativeXAdapter;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.InMobiInterstitial;
import com.nativex.monetization.MonetizationManager;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

/**
 * The adapters' start: plays the ad SDK's part with each network filled; prints what each reported.
 */
public class MediationExample extends MediationTest {

    @Test
    public void run() {
        Bundle metaData = new Bundle();
        // The key is given as a string here, while the AppLovin test stores an int.
        metaData.putString("applovin.sdk.key", "example-key");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        AppLovinAdService.filled = true;
        // A null failure lets the InMobi interstitial and banner loads succeed; "int-1" matches
        // the NativeX interstitial ID configured below.
        InMobiInterstitial.failure = null;
        InMobiBanner.failure = null;
        MonetizationManager.filled.add("int-1");

        // AppLovin takes no configuration entries; it needs only the manifest key set above.
        run(new AppLovinAdapter(), map());
        run(new InMobiAdapter(), map("inmobi-account-id", "acc-1", "inmobi-int-placement-id", "111",
                "inmobi-rv-placement-id", "222", "inmobi-ban-placement-id", "333"));
        run(new NativeXAdapter(), map("FYBNativeXAppID", "app-1", "FYBNativeXInterstitialID", "int-1"));

        AdView view = new AdView(activity);
        FacebookBannerAdapter banner = new FacebookBannerAdapter(view);
        // Prints true when the adapter returns the view it was built with.
        System.out.println("Facebook banner wrapped: " + (banner.getView() == view));
        // These calls are what the network would make after loading and a tap.
        banner.onAdLoaded(view); // the network's callbacks
        banner.onAdClicked(view);
        System.out.println("  banner: " + banner.getEvents());
    }

    private void run(BaseMediationAdapter adapter, Map<String, Object> configuration) {
        boolean started = adapter.start(activity, configuration, "user-1", false);
        // Idles so work that start posted to the main looper has run before anything is requested.
        idle();
        System.out.println(adapter.getName() + " " + adapter.getVersion() + " started: " + started);
        // An adapter that failed to start offers no sub-adapters, so nothing more is tried.
        if (!started) return;
        InterstitialMediationAdapter<?> interstitial = adapter.getInterstitialMediationAdapter();
        interstitial.requestAd(activity, map());
        // Idles so a load finishing on the main looper is done before showing.
        idle();
        interstitial.showAd(activity);
        System.out.println("  interstitial: " + interstitial.getEvents());
        BannerMediationAdapter<?> banners = adapter.getBannerMediationAdapter();
        // A null banner adapter means this network offers no banners.
        if (banners != null) {
            banners.requestBanner(activity, Collections.singletonList(d.a_2.a().a(320).b(50).b()));
            System.out.println("  banner: " + banners.getEvents());
        }
    }
}
