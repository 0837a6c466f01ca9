package space.shooter.game.hud2.settings;

// The saved ship upgrade level
public class ShipSettings {

	public static int value;

}
