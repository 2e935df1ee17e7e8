/*
 * Connects mediation interstitial calls to NativeX's MonetizationManager. checkForAds resolves a
 * placement id and reports available if NativeX already has the ad. Otherwise it either asks the
 * parent adapter to open a session or posts fetchAd to the main thread. Fetch and display results
 * arrive through onEvent, which maps them to availability and interstitial notifications. show
 * checks connectivity and readiness before calling showAd, using the placement id stored by the
 * last checkForAds.
 */
package com.fyber.mediation.nativex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.BaseMediationAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;
import com.nativex.common.NetworkConnectionManager;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.mraid.AdInfo;

import java.util.Map;

public class NativeXInterstitialAdapter extends InterstitialMediationAdapter implements
		OnAdEventV2 {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, Object> config;
	private Activity activity = null;
	/**
	 * Starts empty and is set only by resolvePlacementId, so show and onEvent use the id from the
	 * most recent checkForAds.
	 */
	private String placementId = "";
	/**
	 * Set true when showAd is called, and cleared on DISMISSED or when show throws.
	 */
	private boolean showing = false;

	/**
	 * Stays null unless the owning adapter is a NativeXAdapter.
	 */
	private NativeXAdapter nativeXAdapter;

	public NativeXInterstitialAdapter(BaseMediationAdapter adapter,
			Activity activity, Map<String, Object> startConfiguration) {
		super(adapter);
		this.activity = activity;
		this.config = startConfiguration;
		if (adapter instanceof NativeXAdapter) {
			nativeXAdapter = (NativeXAdapter) adapter;
		}
	}

	@Override
	protected void show(Activity activity) {
		try {
			// Connectivity is checked first, so an offline device gets an error even when an ad is
			// cached.
			if (!NetworkConnectionManager.getInstance(activity)
					.isConnected()) {
				Logger.error("NativeXInterstitialAdapter",
						"Cannot show ad; no internet connection available!");
				super.interstitialError("Cannot show ad; No internet connection available!");
			} else if (MonetizationManager.isAdReady(placementId)) {
				// Flagged before showAd so the state is already set if NativeX calls onEvent
				// during the call.
				showing = true;

				MonetizationManager.showAd(activity, placementId, this);
			} else {
				super.interstitialError("Ad is not ready");
			}

		} catch (Exception e) {
			Logger.error("NativeXInterstitialAdapter",
					"caught unhandled exception in show()", e);
			super.interstitialError(e.getLocalizedMessage());
			showing = false;
		}
	}

	@Override
	protected void checkForAds(Context context) {
		try {
			// Resolved on every request so a context id given for this request replaces one from
			// an earlier call.
			resolvePlacementId();

			if (StringUtils.isEmpty(placementId)) {
				Logger.warn("NativeXInterstitialAdapter", "Error: no placement id");
				super.setAdError("Error: no placement id");
			} else if (MonetizationManager.isAdReady(placementId)) {
				super.setAdAvailable();
			} else {
				// TODO: check if we can use a flag from the super-class here
				if (!nativeXAdapter.sessionCreated) {
					// Session not open; create session
					nativeXAdapter.createSession();
				} else {

					// The fetch runs later on the main thread, after the outer try has returned,
					// so it needs its own catch to report a failure.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								MonetizationManager.fetchAd(activity,
										placementId, NativeXInterstitialAdapter.this);
							} catch (Exception e) {
								Logger.error("NativeXInterstitialAdapter",
										"caught exception in checkForAds() runnable", e);
								setAdNotAvailable();
							}
						}
					});
				}
			}
		} catch (Exception e) {
			Logger.error("NativeXInterstitialAdapter",
					"caught unhandled exception", e);
			super.setAdNotAvailable();
		}
	}

	/**
	 * A context data id wins over the FYBNativeXInterstitialID config value. With neither,
	 * placementId becomes "" and checkForAds sets an ad error.
	 */
	private void resolvePlacementId() {
		// A non-String value under this key throws ClassCastException, which checkForAds catches
		// and reports as no ad.
		String localPlacementId = (String) getContextData().get("tpn_placement_id");
		final String configPlacementId = BaseMediationAdapter.getConfiguration(config,
				"FYBNativeXInterstitialID", String.class);

		Logger.debug("NativeXInterstitialAdapter", "Context placement id: "
				+ localPlacementId);
		Logger.debug("NativeXInterstitialAdapter", "Config placement id: "
				+ configPlacementId);

		if (StringUtils.isNotEmpty(localPlacementId)) {
			placementId = localPlacementId;
		} else {
			if (StringUtils.isNotEmpty(configPlacementId)) {
				Logger.warn("NativeXInterstitialAdapter",
						"No placement id found in context data, falling back to configs.");
				placementId = configPlacementId;

			} else {
				Logger.warn("NativeXInterstitialAdapter", "Error: no placement id");
				placementId = "";
			}
		}

		Logger.debug("NativeXInterstitialAdapter", "Using placement id: "
				+ placementId);
	}
	
	@Override
	public void onEvent(AdEvent event, AdInfo info, String errorMessage) {
		try
		{
			switch (event) {
			// An ad NativeX already holds counts as available, the same as a fresh fetch.
			case ALREADY_FETCHED:
			case FETCHED:
				super.setAdAvailable();
				break;
	
			case IMPRESSION_CONFIRMED:
				super.interstitialShown();
				break;
	
			case USER_NAVIGATES_OUT_OF_APP:
				super.interstitialClicked();
				break;
	
			case DISMISSED:
				showing = false;
				super.interstitialClosed();
				break;
			
			// ERROR is reported as an interstitial error whether it follows a fetch or a show.
			case ERROR:
				Logger.warn("NativeXInterstitialAdapter", String.format("--- [%s] event=%s, message=%s, calling super.interstitialError(%s) ---", placementId, event, errorMessage, errorMessage));
				super.interstitialError(errorMessage);
				break;
			
			case NO_AD:
				super.setAdNotAvailable();
				break;

			// Other events, including AD_CONVERTED, need no interstitial notification.
			default:
				break;	
			}
		}
		catch (Exception e)
		{
			Logger.error("NativeXInterstitialAdapter", "caught exception in onEvent()", e);
			super.interstitialError(e.getLocalizedMessage());
		}
	}

}
