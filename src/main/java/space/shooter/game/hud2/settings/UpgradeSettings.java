package space.shooter.game.hud2.settings;

// The saved upgrade upgrade level
public class UpgradeSettings {

	public static int value;

}
