/*
 * Starts the real game activity under Robolectric, drives AdCenter and each ad service directly,
 * and checks two outputs: the engine callbacks, read back from the "AMTRoot" log tag, and the
 * listener events that this class records as an IAdServiceListener. SDK callbacks are posted to
 * the main looper, so a test idles it before it checks their effects. engineCalls idles the game
 * thread before it reads the log.
 */
package com.evriren;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PermissionInfo;
import android.os.Looper;

import com.evriren.ad_services.AdServiceType;
import com.evriren.ad_services.IAdService;
import com.evriren.ad_services.IAdServiceListener;
import com.evriren.ad_services.impl.AdFacebookImplementation;
import com.evriren.ad_services.impl.AdMobImplementation;
import com.evriren.ad_services.impl.AdUnityImplementation;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import world.war2.strategy.game.AdServicesFactory;
import world.war2.strategy.game.Manifest;
import world.war2.strategy.game.R;
import world.war2.strategy.game.TAActivity;

/**
 * The app as Android starts it; the engine's side is what the AMTRoot stand-in logs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest implements IAdServiceListener
{
	private ActivityController<TAActivity> mController;
	private AMTActivity mActivity;
	private AdCenter mCenter;
	/**
	 * Listener events in arrival order, as "asAdMob available false" or "asUnity finished true".
	 */
	private final List<String> mEvents = new ArrayList<String>();

	/**
	 * Names admob_app_id's value where the AdMob setting's app id is read.
	 */
	public static class OtherAppIdActivity extends TAActivity
	{
		@Override
		public int getRValue( String name )
		{
			// Resolves the AdMob app id setting to a different string id, which makes creation
			// fail with "AdMob app_id is invalid!".
			return super.getRValue( name.equals( "string.admob_app_id" ) ? "string.gms_app_id" : name );
		}
	}

	@Before
	public void start()
	{
		// setup() runs create, start and resume, so each test begins with an activated activity
		// and its services already created.
		mController = Robolectric.buildActivity( TAActivity.class ).setup();
		mActivity = mController.get();
		mCenter = mActivity.mAdCenter;
	}

	private List<String> engineCalls()
	{
		// Callbacks posted to the game thread are run first, so their log lines exist before they
		// are collected.
		shadowOf( mActivity.mGameThread.getLooper() ).idle();
		List<String> calls = new ArrayList<String>();
		for( ShadowLog.LogItem item : ShadowLog.getLogsForTag( "AMTRoot" ) )
			calls.add( item.msg );
		return calls;
	}

	private static void runMainThread()
	{
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@SuppressWarnings( "unchecked" )
	private <T extends IAdService> T service( AdServiceType type ) throws Exception
	{
		// Reads AdCenter's private service list by reflection; the first service of the given type
		// is returned, or null when there is none.
		Field services = AdCenter.class.getDeclaredField( "mAdServices" );
		services.setAccessible( true );
		for( IAdService service : (List<IAdService>) services.get( mCenter ) )
			if( service.getType() == type )
				return (T) service;
		return null;
	}

	@Override
	public void onAdAvailabilityChange( AdServiceType adType, boolean isAvailable )
	{
		mEvents.add( adType + " available " + isAvailable );
	}

	@Override
	public void onAdFinished( AdServiceType adType, boolean complete )
	{
		mEvents.add( adType + " finished " + complete );
	}

	@Test
	public void startCreatesTheThreeServicesAndDestroyUnregisters()
	{
		assertSame( mActivity, AMTActivity.get() );
		assertTrue( mActivity.isActivated() );
		// Each request names one service id and uses that id as its callback, so service 2 answers
		// as "onAdPrepared(2, true, 2)".
		for( int serviceId : new int[] { 2, 1, 5 } )
			mCenter.prepareAd( new int[] { serviceId }, serviceId );
		assertEquals( asList( "onAdPrepared(2, true, 2)", "onAdPrepared(1, true, 1)", "onAdPrepared(5, true, 5)" ), engineCalls() );
		mController.pause();
		assertFalse( mActivity.isActivated() );
		mController.stop().destroy();
		assertNull( AMTActivity.get() );
	}

	@Test
	public void prepareAdAnswersTheFirstReadyServiceOrOnceALaterOne() throws Exception
	{
		// Trace: ids {0, 5, 2} with callback 3 are answered by service 5. Callback 4 first gets
		// "(-1, false, 4)", then "(1, true, 4)" after the first ready signal. The second and third
		// ready signals add nothing, and callback 6 is never answered later.
		mCenter.prepareAd( new int[] { 0, 5, 2 }, 3 );
		mCenter.prepareAd( new int[] { 0 }, 4 );
		AdUnityImplementation unity = service( AdServiceType.asUnity );
		unity.onUnityAdsReady( "rewardedVideo" );
		unity.onUnityAdsReady( "rewardedVideo" );
		mCenter.prepareAd( new int[] { 0 }, 6 );
		mCenter.prepareAd( new int[] { 5 }, 7 );
		unity.onUnityAdsReady( "rewardedVideo" );
		assertEquals( asList( "onAdPrepared(5, true, 3)", "onAdPrepared(-1, false, 4)", "onAdPrepared(1, true, 4)",
			"onAdPrepared(-1, false, 6)", "onAdPrepared(5, true, 7)" ), engineCalls() );
	}

	@Test
	public void showAdRewardsTheFirstServiceThatCanShow()
	{
		// A reward of 50 with ids {5, 2} pays service 5; the second show finds 5 used up and pays
		// 30 through service 2.
		assertTrue( mCenter.showAd( 50, new int[] { 5, 2 }, 7 ) );
		runMainThread();
		// Facebook reloads only after 2 s.
		assertTrue( mCenter.showAd( 30, new int[] { 5, 2 }, 8 ) );
		runMainThread();
		assertEquals( asList( "onAdReward(5, 50, 7)", "onAdReward(2, 30, 8)" ), engineCalls() );
	}

	@Test
	public void showAdRefusesAPendingShowPaysNothingForACutShortAdAndReportsNoService() throws Exception
	{
		assertTrue( mCenter.showAd( 50, new int[] { 2 }, 11 ) );
		// While callback 11's show is pending, a second show is refused and logs nothing.
		assertFalse( mCenter.showAd( 50, new int[] { 5 }, 12 ) );
		// A close without a reward pays 0 on callback 11; ids {0, 3} can show nothing, so callback
		// 13 gets serviceId -1 and reward -1.
		this.<AdMobImplementation>service( AdServiceType.asAdMob ).onRewardedVideoAdClosed();
		assertFalse( mCenter.showAd( 20, new int[] { 0, 3 }, 13 ) );
		assertEquals( asList( "onAdReward(2, 0, 11)", "onAdReward(-1, -1, 13)" ), engineCalls() );
	}

	@Test
	public void trackingAttributionIsDeliveredOnceInEitherOrder()
	{
		// Neither null nor "" is ever delivered. "first" goes to the waiting callback 3, and
		// "second" is kept until callback 4 asks for it.
		AdCenter.setTrackingAttributionData( null );
		AdCenter.getTrackingAttributionData( 3 );
		AdCenter.setTrackingAttributionData( "" );
		AdCenter.setTrackingAttributionData( "first" );
		AdCenter.setTrackingAttributionData( "second" );
		AdCenter.getTrackingAttributionData( 4 );
		assertEquals( asList( "onTrackingAttributionDataReceived(first, 3)", "onTrackingAttributionDataReceived(second, 4)" ), engineCalls() );
	}

	@Test( expected = RuntimeException.class )
	public void startTaskQueueIsFilledOnlyOnce()
	{
		// onCreate already filled a queue, so a second fill throws.
		mCenter.fillStartTaskQueue( mActivity, new StartTaskQueue() );
	}

	@Test
	public void adMobReportsAFailedLoadAndRewardsARewardedAdThenReloads() throws Exception
	{
		AdMobImplementation adMob = service( AdServiceType.asAdMob );
		adMob.addAdServiceListener( this );
		adMob.onRewardedVideoAdFailedToLoad( 3 );
		// After the failed load, the show still runs; the reward comes first and the reload's
		// availability event follows it.
		assertTrue( adMob.show() );
		runMainThread();
		assertEquals( asList( "asAdMob available false", "asAdMob finished true", "asAdMob available true" ), mEvents );
	}

	@Test
	public void adMobRefusesAnAppIdOtherThanItsString()
	{
		try
		{
			// create() alone is enough for the failure; the activity is never resumed.
			Robolectric.buildActivity( OtherAppIdActivity.class ).create();
			fail();
		}
		catch( RuntimeException e )
		{
			assertEquals( "AdMob app_id is invalid!", e.getMessage() );
		}
	}

	@Test
	public void unityIsAvailableFromReadyUntilAnErrorAndRewardsOnlyACompletedAd() throws Exception
	{
		AdUnityImplementation unity = service( AdServiceType.asUnity );
		unity.addAdServiceListener( this );
		// Ready was reported during setup. An error clears availability and the next ready
		// restores it; a SKIPPED finish reports false, and the full show reports true.
		assertTrue( unity.isAvailable() );
		unity.onUnityAdsError( null, "test" );
		assertFalse( unity.isAvailable() );
		unity.onUnityAdsReady( "rewardedVideo" );
		assertTrue( unity.isAvailable() );
		unity.onUnityAdsFinish( "rewardedVideo", UnityAds.FinishState.SKIPPED );
		assertTrue( unity.show() );
		runMainThread();
		assertEquals( asList( "asUnity available true", "asUnity finished false", "asUnity finished true" ), mEvents );
	}

	@Test
	public void facebookRewardsOnCloseReloadsLaterAndStopsWithTheActivity() throws Exception
	{
		AdFacebookImplementation facebook = service( AdServiceType.asFacebook );
		facebook.addAdServiceListener( this );
		assertTrue( facebook.show() );
		runMainThread();
		assertFalse( facebook.isAvailable() );
		// Nothing was posted to the game thread; the reload waits on main-looper time.
		assertTrue( shadowOf( mActivity.mGameThread.getLooper() ).isIdle() );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 2 ) );
		assertTrue( facebook.isAvailable() );
		// After destroy the service stays unavailable and refuses to show, and no further event
		// arrives.
		mController.pause().stop().destroy();
		assertFalse( facebook.isAvailable() );
		assertFalse( facebook.show() );
		assertEquals( asList( "asFacebook finished true", "asFacebook available true" ), mEvents );
	}

	@Test
	public void factoryCreatesOnlyProvidedServices()
	{
		AdServicesFactory factory = new AdServicesFactory();
		assertTrue( factory.createAdService( AdServiceType.asAdMob ) instanceof AdMobImplementation );
		assertNull( factory.createAdService( AdServiceType.asAdColony ) );
		// Not provided, so it never reaches the switch.
		assertTrue( ShadowLog.getLogsForTag( "AdServicesFactory" ).isEmpty() );
	}

	@Test
	public void activityAnswersTheEngine() throws Exception
	{
		assertEquals( "000000000000", mActivity.getGCMSenderID() );
		assertEquals( PermissionInfo.PROTECTION_SIGNATURE, mActivity.getPackageManager().getPermissionInfo( Manifest.permission.C2D_MESSAGE, 0 ).getProtection() );
		assertEquals( R.string.admob_app_id, mActivity.getRValue( "string.admob_app_id" ) );
		// "string.none" has no field in R$string, so the lookup gives -1.
		assertEquals( -1, mActivity.getRValue( "string.none" ) );
	}
}
