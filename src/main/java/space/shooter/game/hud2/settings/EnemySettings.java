package space.shooter.game.hud2.settings;

// The saved enemy upgrade level
public class EnemySettings {

	public static int value;

}
