/*
 * Configures the shared AMTActivity base for this app by overriding its hooks, each returning the
 * class, library name, resource string, key or service implementation the base asks for. Game
 * center, purchases, ads, analytics and Facebook get a newly created object on every call, while
 * all three expansion-file hooks return null.
 */
package world.war2.strategy.game;

import com.evriren.AMTActivity;
import com.evriren.ad_services.IAdServicesFactory;
import com.evriren.analytics.IAnalytics;
import com.evriren.analytics.impl.Analytics_empty;
import com.evriren.billing.PurchaseCenter_impl_base;
import com.evriren.billing.PurchaseCenter_impl_google;
import com.evriren.expansion.ExpansionPackManager_impl_base;
import com.evriren.facebook.FacebookManager_impl_analytics;
import com.evriren.facebook.FacebookManager_impl_base;
import com.evriren.game_center.GameCenter_impl_base;
import com.evriren.game_center.GameCenter_impl_google;

import java.io.IOException;

public class TAActivity extends AMTActivity
{
	/**
	 * Base64-encoded key that getAppPublicKey returns unchanged.
	 */
	private static final String BASE64_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAs0QiQEtFNjxNk2rlAWDPaRAW8dcTjbVEkQdOGAcFHeaYc3hGAy1hbt1CHGDW+LF26ftneRR6rIjeCHgTr246A3U0Orhn/eiKorI//Mw0XaVLIIlyJ5MHpcistyM0HHfKi9jpfDan/FiLdwlDGJMdQMQLiRBbrrhp23WM/B/YoxM/QuYCNh4kj6flxRUs0JK+Ex5uBF9A/fD/wgBvCJwqGJQTIg5dva190tFv0+T0RYd3Pt32eR/ngLABWv4qMRfjjZIwzhQxyhNZUAT+jern8Zj+902V32QgCEJgoOgc8aoC5AjYo6W9DtcnQqXnx6QXtk4KTWaAicqeDBscHU6JEwIDAQAB";

	@Override
	public Class<?> getAppClass()
	{
		return TAActivity.class;
	}

	@Override
	public void loadSharedLibraries() throws IOException
	{
		// Hands the name "TA" to the base class loader, and any IOException it throws propagates
		// to the caller.
		loadSharedLibrary( "TA" );
	}

	@Override
	public Class<?> getRClass()
	{
		return R.class;
	}

	@Override
	public String getGCMSenderID()
	{
		// Read from the gms_app_id string resource, so changing the ID needs no code change here.
		return getString( R.string.gms_app_id );
	}

	@Override
	public GameCenter_impl_base getGameCenterImpl()
	{
		return new GameCenter_impl_google();
	}

	@Override
	public PurchaseCenter_impl_base getPurchaseObserverImpl()
	{
		return new PurchaseCenter_impl_google( "", "", true );
	}

	@Override
	public IAdServicesFactory getAdServicesFactory()
	{
		// Supplies the factory whose createAdService returns null for types that are not provided
		// or not handled.
		return new AdServicesFactory();
	}

	@Override
	public IAnalytics getAnalyticsImpl()
	{
		return new Analytics_empty();
	}

	@Override
	public FacebookManager_impl_base getFacebookManagerImpl()
	{
		return new FacebookManager_impl_analytics();
	}

	@Override
	public String getAppPublicKey()
	{
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public boolean getDebug()
	{
		// Fixed at false, with no runtime or build switch in this class.
		return false;
	}

	// no expansion files are used
	@Override
	public AMTActivity.ExpansionFile getExpansionFile()
	{
		return null;
	}

	@Override
	public ExpansionPackManager_impl_base getExpansionManagerImpl()
	{
		return null;
	}

	@Override
	public AMTActivity.ExpansionFile getExpansionPatchFile()
	{
		return null;
	}
}
