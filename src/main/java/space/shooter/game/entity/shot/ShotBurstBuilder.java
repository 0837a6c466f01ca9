/*
 * Moves each shot of a burst to a point on an ellipse around the normal spawn point, spaced evenly
 * over the burst and starting at phase. The direction of every shot stays the one ShotBuilder
 * computed.
 */
package space.shooter.game.entity.shot;

import space.shooter.game.entity.Bullet;

// Spreads a burst's shots around an ellipse of radii rx, ry, one lap per burst
public class ShotBurstBuilder extends ShotBuilder {

	private float rx, ry, phase;

	/**
	 * attachTo returns the same object, so the cast holds.
	 */
	public static ShotBurstBuilder from(Bullet e) { return (ShotBurstBuilder) new ShotBurstBuilder().attachTo(e); }
	public static ShotBurstBuilder of(Bullet e) { return from(e); }

	public ShotBurstBuilder ring(float rx, float ry) {
		this.rx = rx;
		this.ry = ry;
		return this;
	}

	public ShotBurstBuilder phase(float rad) {
		phase = rad;
		return this;
	}

	public ShotBurstBuilder size(float rx, float ry) { return ring(rx, ry); }
	public ShotBurstBuilder aimAt(float rad) { return phase(rad); }

	@Override
	protected void fireOne(float x, float y, float deg, int index) {
		// With count 4 and phase 0 the shots are placed at 0, 90, 180 and 270 degrees around the
		// ellipse.
		double th = phase + 2 * Math.PI * index / count;
		spawn(x + rx * (float) Math.cos(th), y + ry * (float) Math.sin(th), deg);
	}

}
