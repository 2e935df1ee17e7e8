/*
 * Starts the NativeX SDK for mediation. It records a build type, disables backup ads, turns
 * Lightning Play off for backfill and checks the app id and API level. It then creates the
 * interstitial and rewarded video sub-adapters and opens a NativeX session on the UI thread. The
 * package-private flags sessionCreated, fetchAfterSession and lightningPlayEnabled are shared with
 * both sub-adapters, which read them and, for fetchAfterSession, set them. createSessionCompleted
 * marks the session open and may reload rewarded video.
 */
package com.fyber.mediation.nativex;

import android.app.Activity;
import android.os.Build;

import com.fyber.ads.banners.mediation.BannerMediationAdapter;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.BaseMediationAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;
import com.nativex.common.SharedPreferenceManager;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.communication.RedeemRewardData;
import com.nativex.monetization.listeners.RewardListener;
import com.nativex.monetization.listeners.SessionListener;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The name and version here match the strings returned by getName and getVersion.
 */
@AdapterDefinition(name = "Nativex", version = "5.5.7-r1", apiVersion = 5, sdkFeatures = { "banners", "blended" })
public class NativeXAdapter extends BaseMediationAdapter implements RewardListener, SessionListener {

	private NativeXRewardedVideoAdapter rewardedVideoAdapter;
	private NativeXInterstitialAdapter interstitialAdapter;

	private String appId;
	// Held weakly so the adapter does not keep the activity alive; createSession checks for a
	// cleared reference before using it.
	private WeakReference<Activity> activityRef;
	// Set true only by a successful createSessionCompleted and reset on each startAdapter; both
	// sub-adapters check it before fetching.
	boolean sessionCreated = false;
	// Set by the rewarded video adapter when it asks for ads before a session exists, and consumed
	// once when a session succeeds.
	boolean fetchAfterSession = false;
	// Also read by the rewarded video adapter to decide whether to reload after a dismissal.
	boolean lightningPlayEnabled;

	@Override
	public boolean startAdapter(final Activity activity, Map<String, Object> startConfiguration) {

		try {
			// "Unity" in any letter case becomes "Fyber-unity"; a missing or any other value
			// becomes "Fyber".
			String buildType = getConfiguration(startConfiguration, "buildType", String.class);
			if (buildType == null) {
				Logger.debug("NativeXFyberAdapter", "Build type not found, setting to default (Fyber).");
				SharedPreferenceManager.setBuildType("Fyber");
			} else if (buildType.equalsIgnoreCase("Unity")) {
				Logger.debug("NativeXFyberAdapter", "Build type set to Unity.");
				SharedPreferenceManager.setBuildType("Fyber-unity");
			} else {
				Logger.debug("NativeXFyberAdapter", "Unknown build type found, setting to default (Fyber).");
				SharedPreferenceManager.setBuildType("Fyber");
			}

			MonetizationManager.disableBackupAds();
			// Only assume Lightning Play is enabled if we're not doing Backfill
			lightningPlayEnabled = !super.isBackfill();
			if (!lightningPlayEnabled) {
				MonetizationManager.disableLightningPlay();
			}

			appId = getConfiguration(startConfiguration, "FYBNativeXAppID", String.class);
			activityRef = new WeakReference<Activity>(activity);

			sessionCreated = false;

			// Both failures return false before the sub-adapters are created, so the getters below
			// then return null.
			if (StringUtils.isEmpty(appId)) {
				Logger.error("NativeXFyberAdapter",
						"You need to provide the parameter: 'FYBNativeXAppID . NativeX Adapter won’t start");
				return false;
			} else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Logger.error("NativeXFyberAdapter",
						"NativeX is not supported for devices lower than API 11");
				return false;
			} else {

				// Init rewarded video and interstitial adapters
				this.interstitialAdapter = new NativeXInterstitialAdapter(this,
						activity, startConfiguration);
				this.rewardedVideoAdapter = new NativeXRewardedVideoAdapter(
						this, activity, startConfiguration);

				// Start session
				createSession();

				return true;
			}
		} catch (Exception e) {
			// Any exception during start makes the adapter report a failed start.
			Logger.error("NativeXFyberAdapter", "Caught unhandled exception", e);
		}

		return false;

	}

	// Called from startAdapter and from either sub-adapter when no session is open; the SDK call
	// is posted to the activity's UI thread.
	void createSession() {
		try {
			if (activityRef != null && activityRef.get() != null) {
				activityRef.get().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						MonetizationManager.createSession(activityRef.get(),
								appId, getUserId(), NativeXAdapter.this);
					}
				});
			} else {
				Logger.error("NativeXFyberAdapter",
						"Cannot create session; activity is null!");
			}
		} catch (Exception e) {
			Logger.error("NativeXFyberAdapter", "Caught unhandled exception", e);
		}
	}

	@Override
	public String getName() {
		return "Nativex";
	}

	@Override
	public String getVersion() {
		return "5.5.7-r1";
	}

	@Override
	public RewardedVideoMediationAdapter<? extends BaseMediationAdapter> getVideoMediationAdapter() {
		return rewardedVideoAdapter;
	}

	@Override
	public InterstitialMediationAdapter<? extends BaseMediationAdapter> getInterstitialMediationAdapter() {
		return interstitialAdapter;
	}

	@Override
	public BannerMediationAdapter<? extends BaseMediationAdapter> getBannerMediationAdapter() {
		return null;
	}

	@Override
	public void createSessionCompleted(boolean success, boolean isLightningPlay,
			String message) {
		try {
			if (success) {
				sessionCreated = true;
				// Only the rewarded video adapter is reloaded here; an interstitial check that
				// opened the session fetches on its next checkForAds call.
				if (lightningPlayEnabled || fetchAfterSession) {
					fetchAfterSession = false;
					rewardedVideoAdapter.reloadAfterSession();
				}
			} else {
				// sessionCreated stays false, so the next checkForAds from either sub-adapter asks
				// for a session again.
				Logger.error("NativeXFyberAdapter", "CreateSession did not succeed; cannot fetch NativeX ads!");
			}
		} catch (Exception e) {
			Logger.error("NativeXFyberAdapter", "caught unhandled exception", e);
		}
	}

	@Override
	public void onRedeem(RedeemRewardData data) {
	}

}
