/*
 * Wraps the Facebook rewarded video ad. The constructor takes the placement id from the first
 * AdServicesHelper parameter, creates the ad and starts a load. Load results become availability
 * events for the single listener. Completion sets mNeedReward, and closing reports it through
 * onAdFinished and then schedules a reload. destroy nulls the ad, after which isAvailable and show
 * return false.
 */
package com.evriren.ad_services.impl;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evriren.AMTActivity;
import com.evriren.ad_services.AdServiceType;
import com.evriren.ad_services.AdServicesHelper;
import com.evriren.ad_services.IAdService;
import com.evriren.ad_services.IAdServiceListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

public class AdFacebookImplementation implements IAdService, RewardedVideoAdListener {

	private final String TAG = "AdFacebookImplementation";
	private IAdServiceListener mAdListener = null;
	private RewardedVideoAd mAd = null;
	private String mPlacementId = "";
	/**
	 * Set by onRewardedVideoCompleted; show resets it so that each viewing starts unrewarded.
	 */
	private boolean mNeedReward = false;

	/**
	 * Needs a live activity for its application context.
	 */
	public AdFacebookImplementation() {
		AMTActivity activity = AMTActivity.get();
		String[] strSplit = AdServicesHelper.getParams(getType());
		AMTActivity.log(TAG, "Facebook PLACEMENT ID " + strSplit[0]);
		mAd = new RewardedVideoAd(activity.getApplicationContext(), strSplit[0]);
		mAd.setAdListener(this);
		mPlacementId = strSplit[0];
		loadVideo();
	}

	private void loadVideo() {
		mAd.loadAd();
	}

	@Override
	public boolean isAvailable() {
		if (mAd == null)
			return false;

		AMTActivity.log(TAG, "isAvailable = " + mAd.isAdLoaded());
		return mAd.isAdLoaded();
	}

	@Override
	public AdServiceType getType() {
		return AdServiceType.asFacebook;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void destroy() {
		if (mAd == null)
			return;
		mAd.destroy();
		mAd = null;
	}

	/**
	 * Reports true once the ad's show call has been made, and only if an ad is loaded; otherwise
	 * nothing is shown.
	 */
	@Override
	public boolean show() {
		if (mAd == null)
			return false;
		if (mAd.isAdLoaded()) {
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
	 * Any load or playback error is reported as unavailability.
	 */
	@Override
	public void onError(Ad ad, AdError error) {
		if (mAdListener != null)
			mAdListener.onAdAvailabilityChange(getType(), false);
	}

	@Override
	public void onAdLoaded(Ad ad) {
		if (mAdListener != null)
			mAdListener.onAdAvailabilityChange(getType(), true);
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}

	@Override
	public void onRewardedVideoCompleted() {
		mNeedReward = true;
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onRewardedVideoClosed() {
		// Reports first, then reloads 2 seconds later without blocking any thread.
		if (mAdListener != null)
			mAdListener.onAdFinished(getType(), mNeedReward);
		AMTActivity activity = AMTActivity.get();
		if (activity!=null) {
			// Posted on the main looper; an exception from the reload is logged rather than
			// propagated.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				public void run() {
					try {
						loadVideo();
					} catch (Exception e) {
						AMTActivity.log(TAG, "Exception while loadVideo: " + e.getLocalizedMessage());
					}
				}
			}, 2000);
		}
	}

	@Override
	public void setAdvertisingId(String advertisingId) {
	}

}
