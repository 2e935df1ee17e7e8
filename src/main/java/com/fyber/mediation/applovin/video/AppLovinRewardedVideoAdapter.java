/*
 * Wraps an AppLovin incentivized interstitial for rewarded video. The constructor creates the ad
 * for the activity, tags it with the user id and starts a preload. Reward validation callbacks and
 * the playback-end callback set two flags, and adHidden reports completion only if both are set.
 * It then resets the flags, preloads the next ad and reports the close. The load callbacks only
 * log, except that a failure other than NO_FILL sends an error video event.
 */
package com.fyber.mediation.applovin.video;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinErrorCodes;
import com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter;
import com.fyber.ads.videos.mediation.VideoEvent;
import com.fyber.mediation.applovin.AppLovinAdapter;
import com.fyber.utils.Logger;

import java.util.Map;

public class AppLovinRewardedVideoAdapter extends RewardedVideoMediationAdapter<AppLovinAdapter> implements AppLovinAdDisplayListener, AppLovinAdLoadListener, AppLovinAdRewardListener, 
AppLovinAdVideoPlaybackListener {

	/**
	 * Rewarded Video adapter tag TAG.
	 */
	public static final String TAG = AppLovinRewardedVideoAdapter.class
			.getSimpleName();

	/**
	 * Set true only by userRewardVerified; the over-quota, rejected and failed-validation
	 * callbacks all set it false.
	 */
	private boolean rewardGranted = false;
	/**
	 * Copied from the fullyWatched argument of videoPlaybackEnded; percentViewed is ignored.
	 */
	private boolean videoFullyWatched = false;

	private AppLovinIncentivizedInterstitial incentivizedAd = null;
		
	public AppLovinRewardedVideoAdapter(AppLovinAdapter parentAdapter,
			Activity activity, String userID) {
		super(parentAdapter);
		this.incentivizedAd = AppLovinIncentivizedInterstitial.create(activity);
		this.incentivizedAd.setUserIdentifier(userID);
		// The preload starts at construction, so an ad may already be loading before the framework
		// asks for one.
		preloadAd();
	}

	@Override
	public void userOverQuota(AppLovinAd ad, Map response) {
		this.rewardGranted = false;
	}

	@Override
	public void userRewardRejected(AppLovinAd ad, Map response) {
		this.rewardGranted = false;
	}

	@Override
	public void userRewardVerified(AppLovinAd ad, Map response) {
		this.rewardGranted = true;
	}

	@Override
	public void validationRequestFailed(AppLovinAd ad, int responseCode) {
		this.rewardGranted = false;
	}

	/**
	 * Reports a close with no completion event.
	 */
	@Override
	public void userDeclinedToViewAd(AppLovinAd ad) {
		notifyVideoClosed();
	}

	@Override
	public void videoPlaybackBegan(AppLovinAd ad) {
		// empty
	}

	@Override
	public void videoPlaybackEnded(AppLovinAd ad, double percentViewed,
			boolean fullyWatched) {
		this.videoFullyWatched = fullyWatched;
	}

	@Override
	public void adDisplayed(AppLovinAd ad) {
		// empty
	}

	@Override
	public void adHidden(AppLovinAd ad) {
		// Both flags must hold. For example, a verified reward with playback ended early
		// (fullyWatched false) yields only the close notification.
		if (this.rewardGranted && this.videoFullyWatched) {
			notifyVideoCompleted();
		}

		// Reset before the next preload so that this view's outcome cannot carry over to the next
		// ad.
		this.rewardGranted = false;
		this.videoFullyWatched = false;

		preloadAd();

		// When completion is sent, it always comes before this close notification.
		notifyVideoClosed();
	}
	
	/**
	 * Method used to preload a rewarded video ad.
	 */
	public void preloadAd() {
		this.incentivizedAd.preload(this);
	}

	@Override
	public void adReceived(AppLovinAd ad) {
		Logger.warn(TAG, "Load listener: ad received");
	}

	@Override
	public void failedToReceiveAd(int errorCode) {
		// NO_FILL is only logged, while any other code also sends VideoEvent.Error.
		if(errorCode == AppLovinErrorCodes.NO_FILL) {
			Logger.warn(TAG, "Load listener: no fill");
			// no ad has been preloaded, nothing to do in this case
		} else {
			Logger.warn(TAG, "Load listener: error");
			sendVideoEvent(VideoEvent.Error);
		}
	}
}
