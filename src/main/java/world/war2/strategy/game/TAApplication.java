/*
 * Application subclass whose onCreate only calls the superclass.
 */
package world.war2.strategy.game;

import android.app.Application;

public class TAApplication extends Application
{
	@Override
	public void onCreate()
	{
		super.onCreate();
	}
}
