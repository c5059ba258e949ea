/*
 * Wraps Unity Ads. The constructor initializes the SDK only when the device is supported, using
 * the first AdServicesHelper parameter and the debug flag. onUnityAdsReady marks a campaign as
 * fetched and reports availability, and onUnityAdsError clears that mark. isAvailable requires
 * both the mark and the SDK's ready state. A finish in the COMPLETED state is reported as a
 * rewarded finish. The lifecycle and advertising-id methods do nothing.
 */
package com.evriren.ad_services.impl;

import android.content.Intent;

import com.evriren.AMTActivity;
import com.evriren.ad_services.AdServiceType;
import com.evriren.ad_services.AdServicesHelper;
import com.evriren.ad_services.IAdService;
import com.evriren.ad_services.IAdServiceListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdUnityImplementation implements IAdService,IUnityAdsListener {

	private final String TAG = "AdUnityImplementation";
	/**
	 * True after a ready event, false after an error; on unsupported devices it stays false.
	 */
	private boolean mUnityCampaignFetched = false;
	IAdServiceListener mAdListener;
	private boolean mUnityResult = false;
	
	public AdUnityImplementation() {		
		AMTActivity activity = AMTActivity.get();
		String[] strSplit = AdServicesHelper.getParams(getType());
        // Without initialization no ready event arrives, so isAvailable stays false.
        if (UnityAds.isSupported())
        {
            UnityAds.initialize(activity, strSplit[0], this, AMTActivity.isDebug());
            UnityAds.setDebugMode(AMTActivity.isDebug());
        }
        else
            AMTActivity.log(TAG, "is not supported by this device");
	}

	@Override
	public boolean isAvailable() {
		return mUnityCampaignFetched && UnityAds.isReady();
	}

	@Override
	public AdServiceType getType() {
		return AdServiceType.asUnity;
	}

	/**
	 * Checks only the SDK's ready state, not mUnityCampaignFetched.
	 */
	@Override
	public boolean show() {
		final AMTActivity activity = AMTActivity.get();
		if (activity != null && UnityAds.isReady())
        {
        	mUnityResult = false;
            UnityAds.show(activity);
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

	@Override
	public void destroy() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
		mUnityCampaignFetched = false;
        AMTActivity.log(TAG, "Error: " + message);		
	}

	@Override
	public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {				
		// Any state other than COMPLETED, such as skipped or errored, is reported as unrewarded.
		mUnityResult = state==UnityAds.FinishState.COMPLETED;
        if (mAdListener!=null)
            mAdListener.onAdFinished(getType(), mUnityResult);
        mUnityResult = false;
	}

	@Override
	public void onUnityAdsReady(String placementId) {
		mUnityCampaignFetched = true;
		AMTActivity.log(TAG, "campaign fetched successfully for " + placementId);
        if (mAdListener!=null)
        	mAdListener.onAdAvailabilityChange(getType(), true);
	}

	@Override
	public void onUnityAdsStart(String placementId) {
	}

	@Override
	public void setAdvertisingId(String advertisingId) {
	}
	
}
