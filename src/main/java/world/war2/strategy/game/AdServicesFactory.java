/*
 * Maps an AdServiceType to a new ad-service implementation. It returns null when AdServicesHelper
 * reports the type as not provided, or when no case matches.
 */
package world.war2.strategy.game;

import com.evriren.AMTActivity;
import com.evriren.ad_services.AdServiceType;
import com.evriren.ad_services.AdServicesHelper;
import com.evriren.ad_services.IAdService;
import com.evriren.ad_services.IAdServicesFactory;
import com.evriren.ad_services.impl.AdFacebookImplementation;
import com.evriren.ad_services.impl.AdMobImplementation;
import com.evriren.ad_services.impl.AdUnityImplementation;

public class AdServicesFactory implements IAdServicesFactory
{
	@Override
	public IAdService createAdService( AdServiceType type )
	{
		// Only types reported as provided reach the switch, so callers must handle a null result.
		if( AdServicesHelper.isProvided( type ) )
		{
			switch( type )
			{
				case asAdMob :
					return new AdMobImplementation();
				case asUnity :
					return new AdUnityImplementation();
				case asFacebook :
					return new AdFacebookImplementation();
				// Any other enum value is logged and falls through to the null return.
				default :
					AMTActivity.log( "AdServicesFactory", "unhandled ad service type" );
			}
		}
		
		return null;
	}
}
