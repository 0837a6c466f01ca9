/*
 * Adds up frame time and finishes when it reaches the set seconds.
 */
package space.shooter.game.entity.tween;

import space.shooter.wrap.gfx.Time;

// Waits some seconds in a chain
public class PauseTween extends Tween {

	private float seconds;

	public static PauseTween create() {
		return new PauseTween();
	}

	public PauseTween duration(float seconds) {
		this.seconds = seconds;
		return this;
	}

	@Override
	public boolean update() {
		time += Time.delta;
		// A duration of 0 finishes on the first update.
		return time >= seconds;
	}

}
