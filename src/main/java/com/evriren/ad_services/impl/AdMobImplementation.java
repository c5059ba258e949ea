/*
 * Wraps the AdMob rewarded video ad. The constructor reads two AdServicesHelper parameters, the
 * app id and the unit id. It refuses to start unless the app id matches the admob_app_id string
 * resource, then initializes MobileAds, takes the shared rewarded instance, registers itself as
 * its listener and loads the unit. onRewarded marks a reward, and closing reports that flag
 * through onAdFinished and starts the next load at once. Load success and failure become
 * availability events. pause, resume and destroy forward to the ad with the current activity, and
 * do nothing when none is available.
 */
package com.evriren.ad_services.impl;

import android.content.Intent;

import com.evriren.AMTActivity;
import com.evriren.ad_services.AdServiceType;
import com.evriren.ad_services.AdServicesHelper;
import com.evriren.ad_services.IAdService;
import com.evriren.ad_services.IAdServiceListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdMobImplementation implements IAdService, RewardedVideoAdListener {
	
	private final String TAG = "AdMobImplementation";
	private IAdServiceListener mAdListener = null;
	private RewardedVideoAd mAd = null;
	private String mUnitId = "";
	/**
	 * Set only in onRewarded, and reset by show, so a viewing closed early reports false.
	 */
	private boolean mNeedReward = false;
	
	
	
	public AdMobImplementation() {		
		AMTActivity activity = AMTActivity.get();
		String[] strSplit = AdServicesHelper.getParams(getType());
		AMTActivity.log(TAG, "AdMob APP ID " + strSplit[0]);
		AMTActivity.log(TAG, "AdMob UNIT ID " + strSplit[1]);
		// A negative resource id means the string is missing; the comparison then uses an empty
		// string and fails for any non-empty app id.
		int appIdRes = activity.getRValue("string.admob_app_id");
		String appIdFromStrings = appIdRes>=0 ? activity.getString(appIdRes) : "";
		// A mismatch throws, so this service is never created.
		if (!strSplit[0].equals(appIdFromStrings))
			throw new RuntimeException("AdMob app_id is invalid!");
		MobileAds.initialize(activity, strSplit[0]);
		mAd = MobileAds.getRewardedVideoAdInstance(activity);
		mAd.setRewardedVideoAdListener(this);
		mUnitId = strSplit[1];
		loadVideo();
	}
	
	
	
	/**
	 * Each load uses a fresh default request for the stored unit id.
	 */
	private void loadVideo() {
		mAd.loadAd(mUnitId, new AdRequest.Builder().build());
	}

	
	
	@Override
	public boolean isAvailable() {
		if (mAd==null)
			return false;

		AMTActivity.log(TAG, "isAvailable = "+mAd.isLoaded());
		return mAd.isLoaded();
	}

	
	
	@Override
	public AdServiceType getType() {
		return AdServiceType.asAdMob;
	}

	
	
	@Override
	public void pause() {
		if (mAd==null)
			return;
		final AMTActivity activity = AMTActivity.get();
		if (activity!=null)
			mAd.pause(activity);
	}

	
	
	@Override
	public void resume() {
		if (mAd==null)
			return;
		final AMTActivity activity = AMTActivity.get();		
		if (activity!=null)
			mAd.resume(activity);
	}

	
	
	@Override
	public void destroy()	{
		if (mAd==null)
			return;
		final AMTActivity activity = AMTActivity.get();		
		if (activity!=null)
			mAd.destroy(activity);
	}

	
	
	/**
	 * Returns true once the ad's show call has been made, and only if an ad is loaded; otherwise
	 * nothing is shown.
	 */
	@Override
	public boolean show() {
		if (mAd==null)
			return false;
		if (mAd.isLoaded()) {
			mNeedReward = false;
			mAd.show();
			return true;
		}
		return false;
	}


	
	@Override
	public void addAdServiceListener(IAdServiceListener listener) {
		mAdListener = listener;
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {	
	}



	/**
	 * Only this event grants the reward; onRewardedVideoCompleted just logs.
	 */
	@Override
	public void onRewarded(RewardItem item) {
		AMTActivity.log(TAG, "onRewarded! currency: " + item.getType() + "  amount: " + item.getAmount());
		mNeedReward = true;
	}



	@Override
	public void onRewardedVideoAdLeftApplication() {
		AMTActivity.log(TAG, "onRewardedVideoAdLeftApplication");
	}



	/**
	 * Reports first, then reloads immediately, so the next ad can become available without further
	 * calls.
	 */
	@Override
	public void onRewardedVideoAdClosed() {
		AMTActivity.log(TAG, "onRewardedVideoAdClosed");
		
		if (mAdListener!=null)
			mAdListener.onAdFinished(getType(), mNeedReward);		
		loadVideo(); 
	}



	/**
	 * The error code is only logged; the listener just learns that the ad is unavailable.
	 */
	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		AMTActivity.log(TAG, "onRewardedVideoAdFailedToLoad " + errorCode);
		if (mAdListener!=null)
			mAdListener.onAdAvailabilityChange(getType(), false);
	}



	@Override
	public void onRewardedVideoAdLoaded() {
		AMTActivity.log(TAG, "onRewardedVideoAdLoaded");
		if (mAdListener!=null)
			mAdListener.onAdAvailabilityChange(getType(), true);
	}



	@Override
	public void onRewardedVideoAdOpened() {
		AMTActivity.log(TAG, "onRewardedVideoAdOpened");
	}



	@Override
	public void onRewardedVideoStarted() {
		AMTActivity.log(TAG, "onRewardedVideoStarted");
	}



	@Override
	public void onRewardedVideoCompleted() {
		AMTActivity.log(TAG, "onRewardedVideoCompleted");
	}



	@Override
	public void setAdvertisingId(String advertisingId) {
	}
	
}
