package com.evriren.ad_services;

import com.evriren.AMTActivity;

import java.util.Locale;

/**
 * Reads each network's setting, the string resource ad_params_ and the network's name (such as
 * ad_params_admob), with its parameters separated by commas. A network is provided when its
 * setting is not empty.
 */
public class AdServicesHelper {

	private static String getSetting(AdServiceType type) {
		AMTActivity activity = AMTActivity.get();
		if (activity == null)
			return "";
		int res = activity.getRValue("string.ad_params_" + type.name().substring(2).toLowerCase(Locale.ROOT));
		return res >= 0 ? activity.getString(res) : "";
	}

	public static boolean isProvided(AdServiceType type) {
		return !getSetting(type).isEmpty();
	}

	public static String[] getParams(AdServiceType type) {
		return getSetting(type).split(",");
	}
}
