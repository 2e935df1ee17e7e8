/*
 * Turns InMobi interstitial listener callbacks into rewarded-video events for the mediation layer.
 * Load results become validation results, and the display, reward and dismissal callbacks become
 * started, completed, closed and error notifications. The activity and numeric placement id are
 * fixed at construction.
 */
package com.fyber.mediation.inmobi.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.ValidationResult;
import com.fyber.mediation.inmobi.InMobiAdapter;
import com.fyber.utils.Logger;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

public class InMobiRewardedVideoAdapter extends RewardedVideoMediationAdapter<InMobiAdapter> implements InMobiInterstitial.InterstitialAdListener2 {

	private final static String TAG = InMobiRewardedVideoAdapter.class.getSimpleName();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final long placementId;
	private final Activity activity;
	
	public InMobiRewardedVideoAdapter(InMobiAdapter adapter, Activity activity, long placementId) {
		super(adapter);
		this.activity = activity;
		this.placementId = placementId;
	}

	
	@Override
	public void onAdRewardActionCompleted(InMobiInterstitial inmobiInterstitial, Map<Object, Object> map) {
		// InMobi reports the reward separately from dismissal, so completion is sent when it
		// arrives, before or independent of the closed notification.
		notifyVideoCompleted();
	}

	
	@Override
	public void onAdDisplayFailed(InMobiInterstitial interstitial) {
		notifyVideoError();
	}

	@Override
	public void onAdWillDisplay(InMobiInterstitial interstitial) {}

	@Override
	public void onAdDisplayed(InMobiInterstitial interstitial) {
		notifyVideoStarted();
	}

	@Override
	public void onAdDismissed(InMobiInterstitial interstitial) {
		notifyVideoClosed();
	}

	@Override
	public void onAdInteraction(InMobiInterstitial interstitial,
			Map<Object, Object> params) {}

	@Override
	public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
		sendValidationEvent(ValidationResult.Success);
	}

	@Override
	public void onAdLoadFailed(InMobiInterstitial interstitial,
			InMobiAdRequestStatus status) {
		InMobiAdRequestStatus.StatusCode errorCode = status.getStatusCode();
		// Timeout maps to Timeout, and both unreachable network and server error map to
		// NetworkError. NO_FILL maps to NoVideoAvailable without an error log, and any other code
		// becomes a plain Error.
		switch (errorCode) {
		case REQUEST_TIMED_OUT:
			Logger.error(TAG, "InMobi error: REQUEST_TIMED_OUT");
			sendValidationEvent(ValidationResult.Timeout);
			break;

		case NETWORK_UNREACHABLE:
			Logger.error(TAG, "InMobi error: NETWORK_UNREACHABLE");
			sendValidationEvent(ValidationResult.NetworkError);
			break;

		case SERVER_ERROR:
			Logger.error(TAG, "InMobi error: SERVER_ERROR");
			sendValidationEvent(ValidationResult.NetworkError);
			break;

		case NO_FILL:
			sendValidationEvent(ValidationResult.NoVideoAvailable);
			break;

		default:
			Logger.error(TAG, "InMobi error: Unknown error");
			sendValidationEvent(ValidationResult.Error);
			break;
		}
	}

	@Override
	public void onAdReceived(InMobiInterstitial interstitial) {}

	@Override
	public void onUserLeftApplication(InMobiInterstitial interstitial) {}

}
