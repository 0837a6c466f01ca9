package space.shooter.game.hud2.settings;

// The saved boss upgrade level
public class BossSettings {

	public static int value;

}
