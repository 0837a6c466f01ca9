/*
 * Each frame sets the target's angle, in degrees, to the atan2 direction of the player's ship.
 * Update answers false, so the tween stays in the list.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;
import space.shooter.game.loop.GameManager;

// Keeps the object facing the player's ship; never ends by itself
public class FollowTween extends Tween {

	public static FollowTween on(Bullet e) { return (FollowTween) new FollowTween().attachTo(e); }
	public static FollowTween of(Bullet e) { return on(e); }
	public static FollowTween bind(Bullet e) { return on(e); }
	public static FollowTween attach(Bullet e) { return on(e); }

	@Override
	public boolean update() {
		Bullet player = GameManager.player;
		// Skipped when the tween is attached to the ship itself.
		if (target != player) {
			target.angle = (float) Math.toDegrees(Math.atan2(player.posY - target.posY, player.posX - target.posX));
		}
		return false;
	}

}
