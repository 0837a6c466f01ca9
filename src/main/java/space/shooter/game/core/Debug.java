package space.shooter.game.core;

// Debug switches, off in the game
public class Debug {

	// Fills font textures green so their bounds are visible
	public static boolean drawBounds;

}
