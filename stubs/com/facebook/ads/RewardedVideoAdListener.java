// Stand-in for Facebook's Audience Network SDK, an ad service that is not rebuilt here.
package com.facebook.ads;

public interface RewardedVideoAdListener {
	void onError(Ad ad, AdError error);
	void onAdLoaded(Ad ad);
	void onLoggingImpression(Ad ad);
	void onRewardedVideoCompleted();
	void onAdClicked(Ad ad);
	void onRewardedVideoClosed();
}
