package com.evriren;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import world.war2.strategy.game.TAActivity;

/**
 * Starts the app as Android does, with the Android log on the console, asks each ad service
 * whether its ad has loaded, then closes the app: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	public void start()
	{
		ShadowLog.stream = System.out;
		ActivityController<TAActivity> controller = Robolectric.buildActivity( TAActivity.class ).setup();
		AMTActivity activity = controller.get();
		for( int serviceId : new int[] { 2, 1, 5 } )
			activity.mAdCenter.prepareAd( new int[] { serviceId }, serviceId );
		shadowOf( activity.mGameThread.getLooper() ).idle();
		controller.pause().stop().destroy();
	}
}
