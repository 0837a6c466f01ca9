/*
 * Unit tests for Bullet's update and collision rules, run without the device. The first updates
 * eight objects 60 times and checks which of them end up done; the second checks the player ship's
 * collider against two shots.
 */
package space.shooter.game.entity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import space.shooter.game.entity.tween.PauseTween;
import space.shooter.game.entity.tween.RotateTween;
import space.shooter.game.entity.tween.TweenChain;
import space.shooter.game.loop.EntityList;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.wrap.gfx.Time;

public class BulletTest {

	static Bullet at(float x, float y, float velY) {
		Bullet b = new Bullet();
		b.maxHealth = b.health = 1;
		b.setSize(10, 10);
		b.posX = x;
		b.posY = y;
		b.velY = velY;
		return b;
	}

	@Test
	public void objectsOffTheFieldAreDroppedUnlessHeldComingBackMovedByATweenOrABoss() {
		ScreenLayout.scaleY = 160;
		// At this delta, 60 updates cover 1.2 seconds of game time.
		Time.delta = 0.02f;
		Bullet parked = at(-10, 80, 0);
		// arriving starts at y 180 moving at -20 per second, so it reaches 156 after 1.2 s and is
		// kept, while far, starting at 400, is dropped.
		Bullet arriving = at(50, 180, -20);
		Bullet held = at(-10, 80, 0);
		held.inert = true;
		Bullet tweened = at(-10, 80, 0);
		TweenChain.on(tweened).then(PauseTween.create().duration(5));
		Bullet far = at(50, 400, -20);
		Bullet turning = at(-10, 80, 0);
		// turning's rotation lasts one second, so it ends inside the 1.2 s run, and the object
		// ends up done, unlike the one held by a five-second pause chain.
		RotateTween.on(turning).duration(1);
		Bullet boss = at(-500, -500, 0);
		boss.kind = Bullet.ObjectKind.BOSS;
		Bullet expired = at(50, 80, 0);
		// A lifetime of 1 runs out within the 1.2 s, so expired is done even though it sits inside
		// the field.
		expired.lifetime = 1;
		for (int i = 0; i < 60; i++) {
			for (Bullet b : new Bullet[] { parked, arriving, held, tweened, turning, boss, far, expired }) b.update();
		}
		assertTrue(parked.isDone());
		assertFalse(arriving.isDone());
		assertFalse(held.isDone());
		assertFalse(tweened.isDone());
		assertTrue(turning.isDone());
		assertFalse(boss.isDone());
		assertTrue(far.isDone());
		assertTrue(expired.isDone());
	}

	@Test
	public void theShipsRadiusIsItsHitSizeSoAShotOffItsCentreTouchesIt() {
		PlayerShip ship = PlayerShip.obtain();
		ship.posX = ship.posY = 50;
		ship.updateCollider();
		EntityList player = new EntityList();
		player.add(ship);
		EntityList shots = new EntityList();
		// near is 8 units right of the ship's centre, inside its hit radius; far is 20 above it,
		// outside.
		Bullet near = at(58, 50, 0), far = at(50, 70, 0);
		shots.add(near);
		shots.add(far);
		player.collideWith(shots);
		assertTrue(near.isDone());
		assertFalse(far.isDone());
	}

}
