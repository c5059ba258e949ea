package world.war2.strategy.game;

/**
 * 
 * The Manifest class provides a simple way for non-generated code to access
 * information in the AndroidManifest file.
 * 
 * 
 */
public final class Manifest {

	public static final class permission {
		/**
		 * Built from the package name, so it must change with the package.
		 */
		public static final String C2D_MESSAGE = "world.war2.strategy.game.permission.C2D_MESSAGE";
	}
}
