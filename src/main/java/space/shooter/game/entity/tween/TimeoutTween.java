package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.wrap.gfx.Time;

// After some seconds the object is no longer held on the field: it may leave the screen and be dropped
public class TimeoutTween extends Tween {

	private float seconds;

	public static TimeoutTween on(Bullet e) { return (TimeoutTween) new TimeoutTween().attachTo(e); }
	public static TimeoutTween of(Bullet e) { return on(e); }

	public TimeoutTween duration(float seconds) {
		this.seconds = seconds;
		return this;
	}

	public TimeoutTween extend(float seconds) {
		this.seconds += seconds;
		return this;
	}

	@Override
	public boolean update() {
		time += Time.delta;
		if (time < seconds) return false;
		target.inert = false;
		return true;
	}

}
