package com.evriren.billing;

/**
 * Google Play billing. The store is an outside service that is not rebuilt here, so this holds
 * only the constructor that the game calls and sells nothing.
 */
public class PurchaseCenter_impl_google extends PurchaseCenter_impl_base
{
	public PurchaseCenter_impl_google( String publicKey, String payload, boolean consume )
	{
	}
}
