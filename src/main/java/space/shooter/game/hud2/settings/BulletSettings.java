package space.shooter.game.hud2.settings;

// The saved bullet upgrade level
public class BulletSettings {

	public static int value;

}
