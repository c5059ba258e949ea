package com.evriren;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Start-up tasks, run in order on the main thread; an async task is only posted to the main thread
 * at its turn and is not waited for.
 */
public class StartTaskQueue
{
	private final ArrayList<Runnable> mTasks = new ArrayList<Runnable>();

	public void add( Runnable task )
	{
		mTasks.add( task );
	}

	public void addAsync( final Runnable task )
	{
		mTasks.add( new Runnable() {
			public void run()
			{
				new Handler( Looper.getMainLooper() ).post( task );
			}
		} );
	}

	void run()
	{
		for( Runnable task : mTasks )
			task.run();
		mTasks.clear();
	}
}
