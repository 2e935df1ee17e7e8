/*
 * Starts AppLovin mediation for the host framework. startAdapter reads the SDK key from the
 * application's manifest meta-data, and only when that key passes the emptiness check does it
 * initialize the AppLovin SDK, with verbose logging taken from the configuration map, and build
 * the interstitial and rewarded video adapters. The getters return those sub-adapters, so they
 * stay null until a start succeeds, and no banner adapter is offered. The configuration map is
 * stored before the key check so that the logging lookup can read it.
 */
package com.fyber.mediation.applovin;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.fyber.mediation.annotations.AdapterDefinition;
import com.fyber.mediation.BaseMediationAdapter;
import com.fyber.mediation.applovin.interstitial.AppLovinInterstitialAdapter;
import com.fyber.mediation.applovin.video.AppLovinRewardedVideoAdapter;
import com.fyber.utils.Logger;
import com.fyber.utils.StringUtils;

import java.util.Map;

@AdapterDefinition(apiVersion = 5, name = "AppLovin", sdkFeatures = { "banners", "blended" }, version = "6.4.2-r1")
public class AppLovinAdapter extends BaseMediationAdapter {

	/**
	 * Mediation adapter tag TAG.
	 */
    public static final String TAG = AppLovinAdapter.class.getSimpleName();
    
    private AppLovinInterstitialAdapter interstitialAdapter;
    private AppLovinRewardedVideoAdapter rewardedVideoAdapter;
    private Map<String, Object> adapterConfig;

	@Override
	public com.fyber.ads.videos.mediation.RewardedVideoMediationAdapter<?> getVideoMediationAdapter() {
		return getVideoAdapter();
	}

	@Override
	public com.fyber.ads.interstitials.mediation.InterstitialMediationAdapter<?> getInterstitialMediationAdapter() {
		return getInterstitialAdapter();
	}

	@Override
	public boolean startAdapter(Activity activity, Map<String, Object> configuration) {
		// Stored first because isVerboseLoggingEnabled, called a few lines below, reads this field
		// rather than taking the map as an argument.
		this.adapterConfig = configuration;
        Logger.info(TAG, "Starting AppLovin adapter...");

		String SDKKey = getSdkKey(activity);
        boolean success;
        boolean verboseLogging = isVerboseLoggingEnabled();
        
        // Only a key that passes this check starts the SDK; otherwise false is returned and both
        // sub-adapter fields keep their previous values, which are null on a first start.
        if (StringUtils.isNotEmpty(SDKKey)) {
        	AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings();
        	sdkSettings.setVerboseLogging(verboseLogging);
        	AppLovinSdk.initializeSdk(activity);
        	// The settings carrying the verbose flag are applied through this instance. The
        	// interstitial adapter receives it directly, while the rewarded adapter is given only
        	// the activity and the user id.
        	AppLovinSdk sdk = AppLovinSdk.getInstance(sdkSettings, activity);
        	this.interstitialAdapter = new AppLovinInterstitialAdapter(this,activity,sdk);
        	this.rewardedVideoAdapter = new AppLovinRewardedVideoAdapter(this, activity, getUserId());
        	success = true;
        } else {
        	Logger.warn(TAG, "SDK key value is not set in the AndroidManifest file of your application. Adapter won't start");
        	success = false;
        }
        
		return success;
	}

	@Override
	public String getName() {
		return "AppLovin";
	}

	@Override
	public String getVersion() {
		return "6.4.2-r1";
	}

	/**
	 * Method used for getting the instance of AppLovinRewardedVideoAdapter.
	 * @return Instance of AppLovinRewardedVideoAdapter.
	 */
	public AppLovinRewardedVideoAdapter getVideoAdapter() {
		return rewardedVideoAdapter;
	}
	
	public AppLovinInterstitialAdapter getInterstitialAdapter() {
		return interstitialAdapter;
	}

	// Banners are not supported by this adapter, so the framework always gets null here.
	@Override
	public com.fyber.ads.banners.mediation.BannerMediationAdapter<AppLovinAdapter> getBannerMediationAdapter() {
		return null;
	}
	
	private boolean isVerboseLoggingEnabled() {
		// Looks up the "verbose.logging" entry as a Boolean, passing false as the fallback value.
		return getConfiguration(this.adapterConfig, "verbose.logging", false, Boolean.class);
	}
	
	/**
     * Method used to get meta data information from the AndroidManifest file.
     * <p/>
     * @param activity
     *            Activity that will start the adapter.
     * @return Meta data content of the AndroidManifest file, or null otherwise.
     */
    private Bundle getMetaData(Activity activity) {
        ApplicationInfo appInfo;
        try {
            // GET_META_DATA is required, or the returned ApplicationInfo carries no manifest
            // meta-data.
            appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // Swapping a null bundle for an empty one means null is returned only when the package
        // lookup fails. A manifest without meta-data yields an empty bundle and, from it, a null
        // key.
        if (appInfo.metaData == null) {
            appInfo.metaData = new Bundle();
        }
        return appInfo.metaData;
    }
    
    private String getSdkKey(Activity activity) {
    	String SDKKey = null;
    	
    	Bundle metaData = getMetaData(activity);
    	if (metaData != null) {
    		// The value is read as Object and converted with toString, so a non-string manifest
    		// value still becomes text.
    		Object SDKKeyObj = metaData.get("applovin.sdk.key");
    		if (SDKKeyObj != null) {
    			SDKKey = SDKKeyObj.toString();
    		}
    	}
    	
    	return SDKKey;	
    }

}
