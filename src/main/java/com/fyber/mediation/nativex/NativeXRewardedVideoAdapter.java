/*
 * Rewarded video counterpart of the NativeX interstitial adapter, reading its placement id once
 * from the start configuration. checkForAds answers at once when there is no id or NativeX already
 * has the ad. When no session exists, it sets fetchAfterSession and asks for one, so the parent
 * calls reloadAfterSession when the session succeeds; otherwise it posts fetchAd to the main
 * thread. onEvent maps NativeX events to validation results and video notifications. A reward is
 * latched by AD_CONVERTED and reported as completed on DISMISSED, just before closed.
 */
package com.fyber.mediation.nativex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.ValidationResult;
import com.fyber.mediation.BaseMediationAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;
import com.nativex.monetization.MonetizationManager;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.listeners.OnAdEventV2;
import com.nativex.monetization.mraid.AdInfo;

import java.util.Map;

public class NativeXRewardedVideoAdapter extends RewardedVideoMediationAdapter implements
		OnAdEventV2 {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private final Map<String, Object> config;
	/**
	 * Fixed at construction from FYBNativeXRewardedVideoID; unlike the interstitial adapter,
	 * context data is not consulted.
	 */
	private String placementId;

	/**
	 * While false, ERROR events and exceptions in onEvent are reported as validation errors rather
	 * than video errors.
	 */
	private boolean useVideoErrorCallback = false;
	/**
	 * Latched by AD_CONVERTED and cleared when the dismissal reports completion, so a reward
	 * counts only for the ad that earned it.
	 */
	private boolean rewardEarned = false;

	private NativeXAdapter nativeXAdapter;

	public NativeXRewardedVideoAdapter(BaseMediationAdapter adapter,
			Activity activity, Map<String, Object> startConfiguration) {
		super(adapter);
		this.activity = activity;
		this.config = startConfiguration;
		if (adapter instanceof NativeXAdapter) {
			nativeXAdapter = (NativeXAdapter) adapter;
		}

		this.placementId = BaseMediationAdapter.getConfiguration(config, "FYBNativeXRewardedVideoID",
				String.class);

		if (StringUtils.isEmpty(placementId)) {
			Logger.warn("NativeXRewardedVideoAdapter",
					"You need to provide the parameter: 'FYBNativeXRewardedVideoID. NativeX rewarded video will not be available");
		}
	}

	/**
	 * Called by the parent after a session opens and by onEvent after a dismissal with Lightning
	 * Play. Failures are reported as a validation Error instead of propagating to the caller.
	 */
	void reloadAfterSession() {
		try {
			this.checkForAds(activity);
		} catch (Exception e) {
			Logger.error("NativeXRewardedVideoAdapter",
					"caught unhandled exception", e);
			super.sendValidationEvent(ValidationResult.Error);
		}
	}

	public void checkForAds(Context context) {
		try {
			// Without a placement id, a warning is logged and no video is available.
			if (StringUtils.isEmpty(placementId)) {
				Logger.warn(
						"NativeXRewardedVideoAdapter",
						"You need to provide the parameter: 'FYBNativeXRewardedVideoID. NativeX Rewarded Video will not be available");
				super.sendValidationEvent(ValidationResult.NoVideoAvailable);
			} else if (MonetizationManager.isAdReady(placementId)) {
				super.sendValidationEvent(ValidationResult.Success);
			} else {					
				// TODO: check if we can use a flag from the super-class here
				if (!nativeXAdapter.sessionCreated) {
					// Set before asking for the session so createSessionCompleted reloads this
					// adapter even when Lightning Play is off.
					nativeXAdapter.fetchAfterSession = true;
					// Session not open; create session
					nativeXAdapter.createSession();
				} else {
					// fetchAd runs on the main thread; its result comes back through onEvent as
					// FETCHED, ALREADY_FETCHED, NO_AD or ERROR.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								MonetizationManager.fetchAd(activity,
										placementId, NativeXRewardedVideoAdapter.this);
							} catch (Exception e) {
								Logger.error("NativeXRewardedVideoAdapter",
										"caught exception in checkForAds() runnable", e);
								NativeXRewardedVideoAdapter.this.sendValidationEvent(ValidationResult.Error);
							}
						}
					});
				}
			}
		} catch (Exception e) {
			Logger.error("NativeXRewardedVideoAdapter",
					"caught unhandled exception", e);
			super.sendValidationEvent(ValidationResult.Error);
		}
	}
	
	@Override
	public void onEvent(AdEvent event, AdInfo info, String errorMessage) {
		try
		{
			switch (event) {
			case ALREADY_FETCHED:
			case FETCHED:
				super.sendValidationEvent(ValidationResult.Success);
				break;

			case IMPRESSION_CONFIRMED:
				super.notifyVideoStarted();
				break;

			case DISMISSED:
				// Completion is sent before closed. For example, AD_CONVERTED and then DISMISSED
				// send completed and then closed, while DISMISSED alone sends only closed.
				if (rewardEarned) {
					super.notifyVideoCompleted();
					rewardEarned = false;
				}
				super.notifyVideoClosed();

				// TODO: check if we can use a flag from the super-class here
				if (nativeXAdapter.lightningPlayEnabled) {
					reloadAfterSession();
				}
				break;
				
			case ERROR:
				if (useVideoErrorCallback) {
					Logger.warn("NativeXRewardedVideoAdapter", String.format("[%s] event=%s, message=%s, calling super.notifyVideoError()", placementId, event, errorMessage));
					super.notifyVideoError();
				}
				else {
					Logger.warn("NativeXRewardedVideoAdapter", String.format("[%s] event=%s, message=%s, calling super.sendValidationEvent(Error)", placementId, event, errorMessage));
					super.sendValidationEvent(ValidationResult.Error);
				}
				break;
				
			case NO_AD:
				super.sendValidationEvent(ValidationResult.NoVideoAvailable);
				break;
				
			case AD_CONVERTED:
				// Only latches the reward; it is reported when the ad is dismissed.
				rewardEarned = true;
				break;
				
			default:
				break;	
			}
		}
		catch (Exception e)
		{
			Logger.error("NativeXRewardedVideoAdapter", "caught exception in onEvent()", e);
			if (useVideoErrorCallback) {
				super.notifyVideoError();
			}
			else {
				super.sendValidationEvent(ValidationResult.Error);
			}
		}
	}

}
