package space.shooter.game.hud2.settings;

// The saved powerup upgrade level
public class PowerupSettings {

	public static int value;

}
