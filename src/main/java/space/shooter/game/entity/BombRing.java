/*
 * Grows a ring from the trigger point by speed times frame time each tick, clearing enemy shots
 * within it until it reaches maxRadius.
 */
package space.shooter.game.entity;

import space.shooter.game.loop.GameManager;
import space.shooter.wrap.gfx.Time;

// A growing ring that clears the enemy shots it reaches
public class BombRing {

	private boolean running;
	private float x, y, radius, maxRadius, speed;

	public void trigger(float x, float y, float maxRadius, float speed) {
		this.x = x;
		this.y = y;
		this.maxRadius = maxRadius;
		this.speed = speed;
		radius = 0;
		running = true;
	}

	public void tick() {
		if (!running) return;
		radius += speed * Time.delta;
		GameManager.enemyShots.removeInCircle(x, y, radius * radius);
		// The last tick may overshoot maxRadius; that wider circle is still cleared.
		if (radius >= maxRadius) running = false;
	}

}
