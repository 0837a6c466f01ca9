/*
 * While active, each tick adds the frame time, and every 0.15 s the gun fires one player-owned
 * spark of 200 damage at 150 units per second, tilted 15 degrees off 90. The mirrored gun tilts
 * the other way and feeds the right trail.
 */
package space.shooter.game.entity;

import space.shooter.game.loop.GameManager;
import space.shooter.game.projectile.HitSpark;
import space.shooter.wrap.gfx.Time;

// The HELLFIRE power-up's side gun: while active it fires sparks angled outward into its trail group
public class HellfireGun {

	private static final float INTERVAL = 0.15f, SPEED = 150, ANGLE = 15;

	public boolean mirrored;
	private boolean active;
	private float x, y, timer;

	public void activate() {
		active = true;
	}

	public void deactivate() {
		active = false;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void tick() {
		if (!active) return;
		timer += Time.delta;
		if (timer < INTERVAL) return;
		// The timer is reset to zero rather than reduced by INTERVAL, so one long frame yields
		// only one spark.
		timer = 0;
		HitSpark spark = HitSpark.acquire();
		spark.playerOwned = true;
		spark.posX = x;
		spark.posY = y;
		spark.damage = 200;
		// Unmirrored this is 105 degrees, giving velX ≈ -38.8 and velY ≈ 144.9.
		double a = Math.toRadians(90 + (mirrored ? -ANGLE : ANGLE));
		spark.velX = (float) Math.cos(a) * SPEED;
		spark.velY = (float) Math.sin(a) * SPEED;
		spark.angle = mirrored ? -ANGLE : ANGLE;
		(mirrored ? GameManager.player.rightTrail : GameManager.player.leftTrail).add(spark);
	}

}
