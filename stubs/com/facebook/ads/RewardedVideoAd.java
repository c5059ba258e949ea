// Stand-in for Facebook's Audience Network SDK, an ad service that is not rebuilt here: a load makes
// an ad ready, a show plays it through to its completion and close; callbacks come on the main
// thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
	private RewardedVideoAdListener mListener;
	private boolean mLoaded = false;

	public RewardedVideoAd(Context context, String placementId) {
	}

	public void setAdListener(RewardedVideoAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mLoaded = true;
				if (mListener != null)
					mListener.onAdLoaded(RewardedVideoAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public boolean show() {
		if (!mLoaded)
			return false;
		mLoaded = false;
		final RewardedVideoAdListener listener = mListener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onLoggingImpression(RewardedVideoAd.this);
				listener.onRewardedVideoCompleted();
				listener.onRewardedVideoClosed();
			}
		});
		return true;
	}

	public void destroy() {
		mListener = null;
	}
}
