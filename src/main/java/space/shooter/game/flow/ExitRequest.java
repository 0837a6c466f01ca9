package space.shooter.game.flow;

// Set to leave the current screen for the title on the next frame
public class ExitRequest {

	public static boolean pending;

}
