package com.evriren;

/**
 * Stand-in for the game's native engine (the "TA" library), which is not part of this project:
 * it only logs each callback that it receives, with its values.
 */
public class AMTRoot
{
	private static final String TAG = "AMTRoot";

	public static void onAdPrepared( int serviceId, boolean result, int callback )
	{
		AMTActivity.log( TAG, "onAdPrepared(" + serviceId + ", " + result + ", " + callback + ")" );
	}

	public static void onAdReward( int serviceId, int reward, int callback )
	{
		AMTActivity.log( TAG, "onAdReward(" + serviceId + ", " + reward + ", " + callback + ")" );
	}

	public static void onTrackingAttributionDataReceived( String data, int callback )
	{
		AMTActivity.log( TAG, "onTrackingAttributionDataReceived(" + data + ", " + callback + ")" );
	}
}
