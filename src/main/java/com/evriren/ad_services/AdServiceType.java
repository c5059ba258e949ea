/*
 * Service ids: callers pass ordinals, and numAdServices follows the real service types.
 */
package com.evriren.ad_services;

public enum AdServiceType {
	asAdColony,
	asUnity,
	asAdMob,
	asTapligh,
	asSupersonic,
	asFacebook,
	numAdServices,
}
