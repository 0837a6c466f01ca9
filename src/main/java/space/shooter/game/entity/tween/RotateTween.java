/*
 * Each frame sets pitch, yaw and roll to offset plus amplitude times sin(2π · time / period +
 * phase), so each axis swings between offset - amplitude and offset + amplitude. In a chain it
 * blocks every later tween, since update() never finishes it.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.wrap.gfx.Time;

// Rocks pitch, yaw and roll around their offsets, one swing per duration seconds; never ends by itself
public class RotateTween extends Tween {

	/**
	 * The period defaults to 1 second; the other values default to 0, so nothing moves until
	 * rotate() is called.
	 */
	private float period = 1, ax, ay, az, ox, oy, oz, phase;

	public static RotateTween on(Bullet e) { return (RotateTween) new RotateTween().attachTo(e); }
	public static RotateTween bind(Bullet e) { return on(e); }

	public RotateTween duration(float periodSeconds) {
		period = periodSeconds;
		return this;
	}

	public RotateTween rotate(float ax, float ay, float az) {
		this.ax = ax;
		this.ay = ay;
		this.az = az;
		return this;
	}

	public RotateTween offset(float ox, float oy, float oz) {
		this.ox = ox;
		this.oy = oy;
		this.oz = oz;
		return this;
	}

	// Phase in radians
	public RotateTween end(float phase) {
		this.phase = phase;
		return this;
	}

	public RotateTween spin(float ax, float ay, float az) { return rotate(ax, ay, az); }
	public RotateTween arc(float ax, float ay, float az) { return rotate(ax, ay, az); }
	public RotateTween end(float ox, float oy, float oz) { return offset(ox, oy, oz); }
	public RotateTween start(float phase) { return end(phase); }
	public RotateTween target(float phase) { return end(phase); }

	@Override
	public boolean update() {
		time += Time.delta;
		// With period 2, phase 0 and time 0.5, s = sin(π/2) = 1, so pitch = ox + ax.
		float s = (float) Math.sin(2 * Math.PI * time / period + phase);
		target.pitch = ox + ax * s;
		target.yaw = oy + ay * s;
		target.roll = oz + az * s;
		return false;
	}

}
