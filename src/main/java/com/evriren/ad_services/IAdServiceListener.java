package com.evriren.ad_services;

/**
 * Receives an ad service's load and finish events.
 */
public interface IAdServiceListener {
	void onAdAvailabilityChange(AdServiceType adType, boolean isAvailable);
	/**
	 * complete is true only for an ad that earned its reward.
	 */
	void onAdFinished(AdServiceType adType, boolean complete);
}
