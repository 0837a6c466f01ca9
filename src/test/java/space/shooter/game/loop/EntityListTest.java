/*
 * Checks EntityList.collideWith between a list holding a GroupEntity of two shots and a list of
 * two enemies, using Target to count onHit calls before the base handling runs.
 */
package space.shooter.game.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import space.shooter.game.entity.Bullet;
import space.shooter.game.entity.GroupEntity;

public class EntityListTest {

	static class Target extends Bullet {
		int hits;

		Target(float x, float y, int health) {
			posX = x;
			posY = y;
			setSize(10, 10);
			maxHealth = this.health = health;
			// Every Target deals 5 damage, so a single hit takes enemy from 12 health to 7.
			damage = 5;
		}

		@Override
		public void onHit(Bullet o, int dmg) {
			hits++;
			super.onHit(o, dmg);
		}
	}

	@Test
	public void overlappingBoxesHitEachOtherWhileDisabledDeadOrDistantOnesDoNot() {
		EntityList shots = new EntityList();
		EntityList enemies = new EntityList();
		GroupEntity group = new GroupEntity();
		// The 10x10 shot at the origin overlaps the enemy at (8, 8); disabled overlaps it too but
		// has collisions turned off, and far at (50, 50) is out of reach.
		Target shot = new Target(0, 0, 1);
		Target disabled = new Target(1, 1, 1);
		disabled.collisionsDisabled = true;
		group.add(shot);
		group.add(disabled);
		shots.add(group);
		Target enemy = new Target(8, 8, 12);
		Target far = new Target(50, 50, 12);
		enemies.add(enemy);
		enemies.add(far);

		shots.collideWith(enemies);
		assertEquals(1, shot.hits);
		assertEquals(1, enemy.hits);
		assertEquals(7, enemy.health);
		assertEquals(0, far.hits);
		assertEquals(0, disabled.hits);
		assertTrue(shot.isDone());

		// a shot with no health left hits nothing more
		shots.collideWith(enemies);
		assertEquals(1, enemy.hits);
	}

}
