package space.shooter.game.hud2.settings;

// The saved weapon upgrade level
public class WeaponSettings {

	public static int value;

}
