/*
 * Advances t by rate per second. y moves linearly from fromY to toY, while x swings between fromX
 * and toX on a cosine, period times per pass. Without loop it stops at t = 1 and finishes there.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.wrap.gfx.Time;

// Goes from one height to another while swinging between two x positions; duration is a rate (1/s)
public class WaveTween extends Tween {

	/**
	 * t is the progress through a pass, 0 to 1 unless looping.
	 */
	private float rate, period, fromX, fromY, toX, toY, t;
	private boolean loop;

	public static WaveTween on(Bullet e) { return (WaveTween) new WaveTween().attachTo(e); }
	public static WaveTween of(Bullet e) { return on(e); }
	public static WaveTween bind(Bullet e) { return on(e); }

	public WaveTween duration(float rate) {
		this.rate = rate;
		return this;
	}

	public WaveTween loop(boolean loop) {
		this.loop = loop;
		return this;
	}

	// Swings per pass
	public WaveTween period(float swings) {
		period = swings;
		return this;
	}

	public WaveTween from(float x, float y) {
		fromX = x;
		fromY = y;
		return this;
	}

	public WaveTween to(float x, float y) {
		toX = x;
		toY = y;
		return this;
	}

	public WaveTween amplitude(float swings) { return period(swings); }
	public WaveTween frequency(float swings) { return period(swings); }
	public WaveTween origin(float x, float y) { return from(x, y); }
	public WaveTween amplitude(float x, float y) { return to(x, y); }

	@Override
	public boolean update() {
		// rate 0.5 makes one pass take 2 seconds.
		t += rate * Time.delta;
		// With loop set, t is not clamped, so y keeps moving past toY at the same rate.
		if (!loop && t >= 1) t = 1;
		target.posY = fromY + (toY - fromY) * t;
		// x starts at fromX when t is 0. With period 1 it reaches toX at t = 0.5 and is back at
		// fromX at t = 1; with period 2 it reaches toX at t = 0.25.
		target.posX = fromX + (toX - fromX) * (1 - (float) Math.cos(2 * Math.PI * period * t)) / 2;
		// A looping wave never finishes.
		return !loop && t >= 1;
	}

}
