package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;

// Stops the object's tweens: at once, or when a chain reaches it
public class StopTween extends Tween {

	public static StopTween on(Bullet e) {
		e.tweens.clear();
		return new StopTween();
	}

	public static StopTween of(Bullet e) { return on(e); }
	public static StopTween bind(Bullet e) { return on(e); }

	public static StopTween create() {
		return new StopTween();
	}

	@Override
	public boolean update() {
		target.tweens.clear();
		return true;
	}

}
