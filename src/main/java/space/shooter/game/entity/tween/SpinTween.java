/*
 * Interpolates scale and angle linearly from start to end values over a set number of seconds,
 * then finishes with both at their end values.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.wrap.gfx.Time;

// Changes scale and facing angle evenly over some seconds
public class SpinTween extends Tween {

	private float seconds, scale0, scale1, angle0, angle1;

	public static SpinTween on(Bullet e) { return (SpinTween) new SpinTween().attachTo(e); }
	public static SpinTween of(Bullet e) { return on(e); }
	public static SpinTween bind(Bullet e) { return on(e); }

	public SpinTween spin(float seconds, float scale0, float scale1, float angle0, float angle1) {
		this.seconds = seconds;
		this.scale0 = scale0;
		this.scale1 = scale1;
		this.angle0 = angle0;
		this.angle1 = angle1;
		return this;
	}

	public SpinTween configure(float seconds, float scale0, float scale1, float angle0, float angle1) {
		return spin(seconds, scale0, scale1, angle0, angle1);
	}

	@Override
	public boolean update() {
		time += Time.delta;
		// p is clamped to 1. A duration of 0 or less jumps to the end values on the first update.
		// With seconds 2 and time 0.5, p is 0.25, so scale 1 to 3 gives 1.5.
		float p = seconds <= 0 ? 1 : Math.min(1, time / seconds);
		target.scale = scale0 + (scale1 - scale0) * p;
		target.angle = angle0 + (angle1 - angle0) * p;
		// Because p is clamped, the last frame sets exactly scale1 and angle1.
		return p >= 1;
	}

}
