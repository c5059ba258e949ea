/*
 * Runs the engine's side of an Android activity: a subclass answers the abstract getters, and
 * onCreate publishes the instance through get(), loads the native libraries, starts a looper
 * thread for game work and lets a new AdCenter fill a StartTaskQueue that runs at once. Later
 * lifecycle callbacks and activity results go to that same AdCenter, and mActivated follows the
 * resumed state.
 */
package com.evriren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.evriren.ad_services.IAdServicesFactory;
import com.evriren.analytics.IAnalytics;
import com.evriren.billing.PurchaseCenter_impl_base;
import com.evriren.expansion.ExpansionPackManager_impl_base;
import com.evriren.facebook.FacebookManager_impl_base;
import com.evriren.game_center.GameCenter_impl_base;

import java.io.IOException;

/**
 * The engine's activity: the game's activity supplies its library, resources and services, and
 * this class starts them and passes the activity lifecycle on to the ad centre.
 */
public abstract class AMTActivity extends Activity
{
	/**
	 * Set in onCreate and cleared in onDestroy only while it still names the destroyed instance,
	 * so a newer activity's instance is not wiped by an older one's destroy.
	 */
	private static AMTActivity msActivity = null;

	/**
	 * Package-private, and the test code reads mAdCenter and mGameThread directly.
	 */
	AdCenter mAdCenter = null;
	HandlerThread mGameThread = null;
	/**
	 * Null until onCreate, so runInGameThread before then throws NullPointerException.
	 */
	private Handler mGameHandler = null;
	/**
	 * True from onResume until onPause.
	 */
	private boolean mActivated = false;

	/**
	 * An expansion file that the game reads its data from.
	 */
	public static class ExpansionFile
	{
	}

	public abstract Class<?> getAppClass();
	public abstract void loadSharedLibraries() throws IOException;
	public abstract Class<?> getRClass();
	public abstract String getGCMSenderID();
	public abstract GameCenter_impl_base getGameCenterImpl();
	public abstract PurchaseCenter_impl_base getPurchaseObserverImpl();
	public abstract IAdServicesFactory getAdServicesFactory();
	public abstract IAnalytics getAnalyticsImpl();
	public abstract FacebookManager_impl_base getFacebookManagerImpl();
	public abstract String getAppPublicKey();
	public abstract boolean getDebug();
	public abstract ExpansionFile getExpansionFile();
	public abstract ExpansionPackManager_impl_base getExpansionManagerImpl();
	public abstract ExpansionFile getExpansionPatchFile();

	public static AMTActivity get()
	{
		return msActivity;
	}

	public static void log( String tag, String message )
	{
		Log.i( tag, message );
	}

	public static boolean isDebug()
	{
		AMTActivity activity = get();
		// False when no activity has been created or the last one was destroyed.
		return activity != null && activity.getDebug();
	}

	public boolean isActivated()
	{
		return mActivated;
	}

	public void runInGameThread( Runnable task )
	{
		// Tasks run one by one, in posting order, on GameThread; once the thread has quit,
		// Handler.post drops the task and returns false.
		mGameHandler.post( task );
	}

	/**
	 * Looks up a resource id such as "string.admob_app_id" in getRClass(); -1 when there is none.
	 */
	public int getRValue( String name )
	{
		// For "string.admob_app_id", dot is 6, giving the nested class R$string and the field
		// admob_app_id. A name without a dot makes substring(0, -1) throw, and a missing class or
		// field throws too; the catch turns each of these into -1.
		int dot = name.indexOf( '.' );
		try
		{
			return Class.forName( getRClass().getName() + "$" + name.substring( 0, dot ) ).getField( name.substring( dot + 1 ) ).getInt( null );
		}
		catch( Exception e )
		{
			return -1;
		}
	}

	public void loadSharedLibrary( String name )
	{
		System.loadLibrary( name );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Set before anything else so code reached during start-up, such as AdServicesHelper,
		// finds the activity through get().
		msActivity = this;
		try
		{
			loadSharedLibraries();
		}
		catch( IOException e )
		{
			// onCreate cannot throw checked exceptions, so a failed library load ends activity
			// creation with an unchecked one.
			throw new RuntimeException( e );
		}
		mGameThread = new HandlerThread( "GameThread" );
		// The thread must be started first: getLooper returns null for a thread that is not alive.
		mGameThread.start();
		mGameHandler = new Handler( mGameThread.getLooper() );
		mAdCenter = new AdCenter();
		StartTaskQueue queue = new StartTaskQueue();
		mAdCenter.fillStartTaskQueue( this, queue );
		// Plain tasks run here synchronously; async ones are only posted to the main looper and
		// run after onCreate returns.
		queue.run();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mActivated = true;
		mAdCenter.onResume();
		mAdCenter.onAppActivate();
	}

	@Override
	protected void onPause()
	{
		mActivated = false;
		mAdCenter.onPause();
		mAdCenter.onAppDeactivate();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		mAdCenter.onDestroy();
		// quitSafely still runs messages already due, then stops the looper.
		mGameThread.quitSafely();
		if( msActivity == this )
			msActivity = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		mAdCenter.onActivityResult( requestCode, resultCode, data );
	}
}
