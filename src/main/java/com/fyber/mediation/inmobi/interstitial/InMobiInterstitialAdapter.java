/*
 * Loads and shows an InMobi interstitial on behalf of the mediation layer and turns InMobi
 * listener callbacks into mediation events. checkForAds posts loadAd to the main thread. loadAd
 * resolves a numeric placement id from context data or the constructor value, builds a new
 * InMobiInterstitial with this adapter as its listener, and starts a load. Load callbacks set the
 * ad available, not available or in error, and display callbacks report shown, clicked, closed or
 * error. show works only after a load has created the interstitial and InMobi reports it ready.
 */
package com.fyber.mediation.inmobi.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fyber.SdkInfo;
import com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter;
import com.fyber.mediation.inmobi.InMobiAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;
import java.util.Map;

public class InMobiInterstitialAdapter extends InterstitialMediationAdapter<InMobiAdapter> implements InMobiInterstitial.InterstitialAdListener2 {

	private final static String TAG = InMobiInterstitialAdapter.class.getSimpleName();
	/**
	 * Bound to the main looper, so loadAd runs on the UI thread whichever thread calls
	 * checkForAds.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String placementId;
	/**
	 * Stays null until loadAd finds a usable placement id, and is replaced by a new instance on
	 * every later load.
	 */
	private InMobiInterstitial interstitial = null;
	private Activity activity;
	
	public InMobiInterstitialAdapter(InMobiAdapter adapter, Activity activity, String placementId) {
		super(adapter);
		this.activity = activity;
		this.placementId = placementId;
	}
	
	@Override
	protected void show(Activity activity) {
		// A null interstitial means checkForAds never ran or the placement id was rejected, so
		// this reports an error instead of dereferencing it.
		if (interstitial != null && interstitial.isReady()) {
			interstitial.show();
		}
		else
		{
			interstitialError("Ad is not ready yet");
		}
	}

	@Override
	protected void checkForAds(Context context) {
		Logger.debug(TAG, "checkForAds");
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				loadAd();
			}
		});
	}
	
	/**
	 * Returns 0 when there is no usable id, after setting an ad error; the context value
	 * "tpn_placement_id" wins over the constructor value. Example: context empty and config "987"
	 * gives 987; config "abc" throws NumberFormatException, sets the error and returns 0.
	 */
	private long parsePlacementId() {
		String localPlacementId = (String) getContextData().get("tpn_placement_id");
		Logger.debug(TAG, "Context placement id: " + localPlacementId);
		Logger.debug(TAG, "Config placement id: " + placementId);
		if (StringUtils.isEmpty(localPlacementId)) {
			if (StringUtils.isEmpty(placementId)) {
				Logger.warn(TAG, "no_placement_id");
				setAdError("no_placement_id");
				return 0;
			}
			else
			{
				Logger.warn(TAG, "No placement id found in context data, falling back to configs.");
				localPlacementId = placementId;
			}
		}

		long result = 0;
		try {
			result = Long.parseLong(localPlacementId);
		} catch (NumberFormatException e) {
			Logger.warn(TAG, "Incorrect placement id. Long value required.");
			setAdError("Incorrect placement id. Long value required.");
		}
		Logger.debug(TAG, "Using placement id: " + localPlacementId);
		return result;
	}
	
	private void loadAd() {
		long placementId = parsePlacementId();
		// Zero means parsePlacementId already reported the error, so no interstitial is created
		// and no InMobi callback follows.
		if (placementId != 0) {
			interstitial = new InMobiInterstitial(activity, placementId, this);
			// These extras tag the request with the mediating SDK's name and version.
			final Map<String, String> extras = new HashMap<String, String>(2);
			extras.put("tp", "c_sponsorpay");
			extras.put("tp-ver", SdkInfo.VERSION);
			interstitial.setExtras(extras);
	 		interstitial.load();
		}
	}

	/**
	 * Reward callbacks have no meaning for a plain interstitial and are ignored.
	 */
	@Override
	public void onAdRewardActionCompleted(InMobiInterstitial inmobiInterstitial, Map<Object, Object> map) {}

	
	@Override
	public void onAdDisplayFailed(InMobiInterstitial interstitial) {
		interstitialError("Ad display attempt failed");
	}

	@Override
	public void onAdWillDisplay(InMobiInterstitial interstitial) {}

	@Override
	public void onAdDisplayed(InMobiInterstitial interstitial) {
		interstitialShown();
	}

	@Override
	public void onAdDismissed(InMobiInterstitial interstitial) {
		interstitialClosed();
	}

	@Override
	public void onAdInteraction(InMobiInterstitial interstitial,
			Map<Object, Object> params) {
		interstitialClicked();
	}

	@Override
	public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
		setAdAvailable();
	}

	@Override
	public void onAdLoadFailed(InMobiInterstitial interstitial,
			InMobiAdRequestStatus status) {
		InMobiAdRequestStatus.StatusCode errorCode = status.getStatusCode();
		// NO_FILL only means no ad, so it is reported as not available; every other status code
		// becomes an ad error carrying the code and InMobi's message.
		if (errorCode.equals(InMobiAdRequestStatus.StatusCode.NO_FILL)) {
			setAdNotAvailable();
		}
		else {
			Logger.error(TAG,
					"onAdLoadFailed() : errorCode = " + errorCode);
			setAdError("Interstitial failed to load with errorCode = "
					+ status.getStatusCode() + " and error message: "
					+ status.getMessage());
		}
	}

	@Override
	public void onAdReceived(InMobiInterstitial interstitial) {}

	@Override
	public void onUserLeftApplication(InMobiInterstitial interstitial) {}

}
