package com.evriren.ad_services;

/**
 * Creates the game's ad services; null for a type it does not offer.
 */
public interface IAdServicesFactory {
	IAdService createAdService(AdServiceType type);
}
