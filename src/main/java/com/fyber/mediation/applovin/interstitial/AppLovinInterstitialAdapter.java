/*
 * Wraps AppLovin interstitials for the mediation framework. loadAd checks whether AppLovin already
 * has an interstitial ready for the stored activity and, if so, reports availability at once.
 * Otherwise it asks the SDK's ad service to load one with this object as listener, and the load
 * callbacks become available, not-available or load-error notifications. showAd re-checks
 * readiness, creates a dialog with this object as load, display and click listener, and forwards
 * the display, hide and click events as shown, closed and clicked.
 */
package com.fyber.mediation.applovin.interstitial;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinErrorCodes;
import com.applovin.sdk.AppLovinSdk;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.applovin.AppLovinAdapter;
import com.fyber.utils.Logger;

import java.lang.ref.WeakReference;

public class AppLovinInterstitialAdapter extends InterstitialMediationAdapter<AppLovinAdapter> implements AppLovinAdClickListener, AppLovinAdDisplayListener, AppLovinAdLoadListener {

	/**
	 * Interstitial adapter tag TAG.
	 */
	public static final String TAG = AppLovinInterstitialAdapter.class
			.getSimpleName();

	/**
	 * Held weakly so the adapter does not keep the starting activity alive. Once that activity is
	 * collected, loadAd reports a load error instead of loading.
	 */
	private final WeakReference<Activity> activityRef;
	private AppLovinSdk sdk;
	
	public AppLovinInterstitialAdapter(AppLovinAdapter adapter,
			Activity activity, AppLovinSdk sdk) {
		super(adapter);
		this.activityRef = new WeakReference<Activity>(activity);
		this.sdk = sdk;
	}

	@Override
	public void showAd(Activity activity) {
		// Readiness is checked against the activity passed to showAd, not the one held since
		// construction.
		if (AppLovinInterstitialAd.isAdReadyToDisplay(activity)) {
			AppLovinInterstitialAdDialog interstitial = AppLovinInterstitialAd
					.create(sdk, activity);
			interstitial.setAdLoadListener(this);
			interstitial.setAdDisplayListener(this);
			interstitial.setAdClickListener(this);
			interstitial.show();
		} else {
			notifyShowError("Trying to show not available ad!");
		}
	}

	@Override
	protected void loadAd(Context context) {
		Activity activity = activityRef.get();
		if (activity != null) {
			if (AppLovinInterstitialAd.isAdReadyToDisplay(activity)) {
				notifyAdAvailable();
			} else {
				// The result arrives later through adReceived or failedToReceiveAd below.
				sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, this);
			}
		} else {
			notifyLoadError("The activity reference is null");
		}
	}

	@Override
	public void adClicked(AppLovinAd ad) {
		Logger.debug(TAG, "AppLovin adClicked");
		notifyAdClicked();
	}

	@Override
	public void adDisplayed(AppLovinAd ad) {
		Logger.debug(TAG, "AppLovin adDisplayed");
		notifyAdShown();
	}

	@Override
	public void adHidden(AppLovinAd ad) {
		Logger.debug(TAG, "AppLovin adHidden");
		notifyAdClosed();
	}

	@Override
	public void adReceived(AppLovinAd ad) {
		Logger.debug(TAG, "AppLovin adReceived");
		notifyAdAvailable();
	}

	@Override
	public void failedToReceiveAd(int errorCode) {
		// Only NO_FILL counts as "no ad"; any other code becomes a load error whose message
		// carries that number.
		if(errorCode == AppLovinErrorCodes.NO_FILL) {
			Logger.debug(TAG, "AppLovin failedToReceiveAd: No Fill");
			notifyAdNotAvailable();
		} else {
			notifyLoadError("AppLovin failedToReceiveAd with errorCode " + errorCode);
		}
	}

}
