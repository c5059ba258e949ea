/*
 * Contract for each ad provider wrapper: report and show a ready ad, forward lifecycle and
 * activity results, notify its listener.
 */
package com.evriren.ad_services;

import android.content.Intent;

public interface IAdService {
	boolean isAvailable();
	boolean show();
	
	AdServiceType getType();
	void addAdServiceListener(IAdServiceListener listener);
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void resume();
	void pause();
	void destroy();
	void setAdvertisingId(String advertisingId);
}
