// Stand-in for the Unity Ads SDK, an ad service that is not rebuilt here: initializing loads an ad
// and reports it ready, a show plays it through to a completed finish; callbacks come on the main
// thread.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {
	public enum UnityAdsError {
	}

	public enum FinishState {
		SKIPPED,
		COMPLETED,
	}

	private static final String PLACEMENT_ID = "rewardedVideo";
	private static IUnityAdsListener sListener;
	private static boolean sReady = false;

	public static boolean isSupported() {
		return true;
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
		sListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				sReady = true;
				sListener.onUnityAdsReady(PLACEMENT_ID);
			}
		});
	}

	public static void setDebugMode(boolean debugMode) {
	}

	public static boolean isReady() {
		return sReady;
	}

	public static void show(Activity activity) {
		if (!sReady)
			return;
		sReady = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				sListener.onUnityAdsStart(PLACEMENT_ID);
				sListener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
			}
		});
	}
}
