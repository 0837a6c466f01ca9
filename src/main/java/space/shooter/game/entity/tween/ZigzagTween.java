/*
 * Moves the target along a quadratic Bezier curve from the start point to the end point, pulled
 * towards the via point. t grows by rate per second, and at t = 1 the target is set exactly on the
 * end point.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.wrap.gfx.Time;

// Flies a curve from one point to another, bent towards a control point; duration is a rate (1/s)
public class ZigzagTween extends Tween {

	private float rate, fromX, fromY, viaX, viaY, toX, toY, t;

	public static ZigzagTween on(Bullet e) { return (ZigzagTween) new ZigzagTween().attachTo(e); }
	public static ZigzagTween of(Bullet e) { return on(e); }
	public static ZigzagTween bind(Bullet e) { return on(e); }

	public ZigzagTween duration(float rate) {
		this.rate = rate;
		return this;
	}

	public ZigzagTween from(float x, float y) {
		fromX = x;
		fromY = y;
		return this;
	}

	public ZigzagTween via(float x, float y) {
		viaX = x;
		viaY = y;
		return this;
	}

	public ZigzagTween to(float x, float y) {
		toX = x;
		toY = y;
		return this;
	}

	public ZigzagTween start(float x, float y) { return from(x, y); }
	public ZigzagTween end(float x, float y) { return via(x, y); }
	public ZigzagTween offset(float x, float y) { return via(x, y); }
	public ZigzagTween peak(float x, float y) { return to(x, y); }

	@Override
	public boolean update() {
		t += rate * Time.delta;
		// Finishing snaps to the end point, so a long last frame cannot overshoot.
		if (t >= 1) {
			target.posX = toX;
			target.posY = toY;
			return true;
		}
		float u = 1 - t;
		// Weights are (1 - t)², 2(1 - t)t and t². At t = 0.5, from (0, 0), via (100, 0) and to (0,
		// 100) give (50, 25).
		target.posX = u * u * fromX + 2 * u * t * viaX + t * t * toX;
		target.posY = u * u * fromY + 2 * u * t * viaY + t * t * toY;
		return false;
	}

}
