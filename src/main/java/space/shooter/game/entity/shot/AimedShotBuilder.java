/*
 * A builder whose fireOne aims from the firing point at the ship's current position, recomputed on
 * each call, and lays ways bullets evenly across spread degrees about that aim.
 */
package space.shooter.game.entity.shot;

import space.shooter.game.entity.Bullet;
import space.shooter.game.loop.GameManager;

// Each shot is a fan of count bullets across spread degrees, centred on the player's ship
public class AimedShotBuilder extends ShotBuilder {

	private int ways = 1;
	private float spread;

	public static AimedShotBuilder from(Bullet e) { return (AimedShotBuilder) new AimedShotBuilder().attachTo(e); }
	public static AimedShotBuilder of(Bullet e) { return from(e); }

	public AimedShotBuilder count(int n) {
		ways = n;
		return this;
	}

	public AimedShotBuilder spread(float deg) {
		spread = deg;
		return this;
	}

	public AimedShotBuilder ways(int n) { return count(n); }
	public AimedShotBuilder aimAt(float deg) { return spread(deg); }

	@Override
	protected void fireOne(float x, float y, float deg, int index) {
		Bullet player = GameManager.player;
		float aim = (float) Math.toDegrees(Math.atan2(player.posY - y, player.posX - x));
		for (int i = 0; i < ways; i++) {
			// Example: ways 3 and spread 30 give offsets -15, 0 and 15. A single way ignores
			// spread, which also keeps ways - 1 from being zero.
			spawn(x, y, aim + (ways > 1 ? spread * i / (ways - 1) - spread / 2 : 0));
		}
	}

}
