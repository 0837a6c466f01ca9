/*
 * Moves the target from one point to another with a 0-to-1 easing. The easing is armed on the
 * first update after begin() reset the time. The position is interpolated until delay plus
 * duration has passed, then set exactly to the end point.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Time;

// Moves from one point to another over a duration in seconds, along the easing's curve
public class MoveTween extends Tween {

	/**
	 * Linear timing unless ease() picks another curve.
	 */
	public Easing easing = new Easing().setAnchor(Easing.Anchor.LINEAR_TIMED);
	private float duration, delay, fromX, fromY, toX, toY;

	/**
	 * on, of, bind and start attach the tween to the object, which also begins it.
	 */
	public static MoveTween on(Bullet e) { return (MoveTween) new MoveTween().attachTo(e); }
	public static MoveTween of(Bullet e) { return on(e); }
	public static MoveTween bind(Bullet e) { return on(e); }
	public static MoveTween start(Bullet e) { return on(e); }

	public static MoveTween create() {
		return new MoveTween();
	}

	public MoveTween duration(float seconds) {
		duration = seconds;
		return this;
	}

	public MoveTween from(float x, float y) {
		fromX = x;
		fromY = y;
		return this;
	}

	public MoveTween to(float x, float y) {
		toX = x;
		toY = y;
		return this;
	}

	public MoveTween ease(Easing.Anchor anchor) {
		easing.setAnchor(anchor);
		return this;
	}

	public MoveTween delay(float seconds) {
		delay = seconds;
		return this;
	}

	public MoveTween setDuration(float seconds) { return duration(seconds); }
	public MoveTween target(float x, float y) { return from(x, y); }
	public MoveTween setFrom(float x, float y) { return from(x, y); }
	public MoveTween control(float x, float y) { return to(x, y); }
	public MoveTween setTo(float x, float y) { return to(x, y); }
	public MoveTween setEasing(Easing.Anchor anchor) { return ease(anchor); }

	@Override
	public boolean update() {
		// time is 0 only on the first update after begin(), so the easing is re-armed once per
		// run. It goes from 0 to 1 over duration, after delay.
		if (time == 0) {
			easing.setValue(0);
			easing.animate(1, duration, delay);
		}
		time += Time.delta;
		// With delay 0.5 and duration 2 this finishes once time reaches 2.5. The last frame lands
		// exactly on the end point, whatever the curve gives.
		if (time >= delay + duration) {
			target.posX = toX;
			target.posY = toY;
			return true;
		}
		easing.update();
		float v = easing.getValue();
		// With v 0.25, from (0, 0) and to (100, 40), the position is (25, 10).
		target.posX = fromX + (toX - fromX) * v;
		target.posY = fromY + (toY - fromY) * v;
		return false;
	}

}
