package space.shooter.game.util;

// The per-frame hook for gameplay timers; no timer registers with it
public class GameTimers {

	public static void update() {
	}

}
