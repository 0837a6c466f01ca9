/*
 * Plays each of the four levels in turn through the Start device, up to its boss. Saved progress
 * with every level completed is written before launch, so that each card on the title can be
 * tapped. Each pass checks the level's scene class and that the script advances and the ship
 * fires. It then checks that a drag moves the ship and that the ammo count rises by two after a
 * double tap and a corner tap. Last, steer, touches and list drive the loop that plays on until
 * the boss has lost health.
 */
package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.shooter.game.boss.BossCore;
import space.shooter.game.boss.BossShielded;
import space.shooter.game.boss.BossSpinner;
import space.shooter.game.boss.BossTimeWarp;
import space.shooter.game.entity.Bullet;
import space.shooter.game.entity.PlayerShip;
import space.shooter.game.loop.EntityList;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.title.BossControl;
import space.shooter.game.util.SettingsStore;
import space.shooter.stubs.Start;

// Job 5: playing a level, in each of the four, up to its boss
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {

	Start device = new Start();

	@Test
	public void everyLevelRunsItsSceneAndScriptAndTheShipSteersFiresAndUsesTheSpecial() throws Exception {
		// Every level is marked completed and that state is serialized under the preference key
		// read at launch, so the title offers all four cards.
		SettingsStore.reset();
		GameSetup.wantsRender = true;
		for (Game game : LevelRegistry.levels) game.completed = true;
		RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).edit()
				.putString("PREF_STR", SettingsStore.serialize()).commit();
		device.launch();
		device.frames(1.5f);
		device.perform("tap 240 400");
		device.frames(2);
		Class<?>[] scenes = { ColonyScene.class, CorridorScene.class, RingScene.class, ColonyScene.class };
		Class<?>[] bosses = { BossCore.class, BossTimeWarp.class, BossSpinner.class, BossShielded.class };
		String[] cards = { "tap 240 96", "tap 240 224", "tap 240 352", "tap 240 480" };
		for (int i = 0; i < 4; i++) {
			device.perform(cards[i]);
			device.frames(1.5f);
			assertEquals("level " + (i + 1), BossControl.instance, GameManager.currentScreen);
			assertEquals(Levels.Level.values()[i], BossControl.level);
			assertEquals(scenes[i], GameManager.scene.getClass());
			GameManager.player.invulnerable = true; // game over has its own test
			int kills = GameSetup.ResetValues.scoreValue;
			device.skip(20);
			assertTrue(GameManager.scene.script.step > 4);
			PlayerShip ship = GameManager.player;
			assertTrue(ship.firing);
			assertFalse(ship.bullets.members.isEmpty());

			float x = ship.posX;
			device.perform("drag 240 500 60 500");
			assertTrue(ship.posX < x - 20);
			int specials = GameSetup.ResetValues.ammo;
			device.perform("doubletap 240 500");
			device.perform("tap 20 790");
			assertEquals(specials + 2, GameSetup.ResetValues.ammo);
			device.skip(20);
			assertTrue(GameSetup.ResetValues.scoreValue > kills);

			// Played on, the ship under the lowest enemy or on a bonus, until the level's boss is on the field
			Bullet boss = null;
			// The loop ends only when an enemy of the level's boss class is on the field and has
			// lost health; t counts game seconds in steps of 0.2, and the assert fails the level
			// after 150.
			for (float t = 0; boss == null || boss.health == boss.maxHealth; t += 0.2f) {
				assertTrue("level " + (i + 1) + " reaches its boss", t < 150);
				steer(ship);
				device.skip(0.2f);
				// t % 5 < 0.2 holds about once in each five seconds, so until the boss appears the
				// corner is tapped roughly every five seconds.
				if (t % 5 < 0.2f && boss == null) device.perform("tap 20 790");
				for (Bullet enemy : list(GameManager.enemies)) if (enemy.getClass() == bosses[i]) boss = enemy;
			}
			// For one more second, any shot still overlapping the boss must already be done, which
			// shows that a hit consumes the shot.
			for (int k = 0; k < 10; k++) {
				steer(ship);
				device.skip(0.1f);
				for (Bullet shot : ship.bullets.members) assertTrue("a shot that hits is spent", shot.isDone() || !touches(shot, boss));
			}
			assertTrue(BossControl.instance.progress.shots > 0);

			// Back opens the pause menu and its lowest button quits to the title, where the next
			// pass taps its card.
			device.perform("back");
			device.perform("tap 240 482");
			device.frames(3);
		}
	}

	// The player's part
	static void steer(PlayerShip ship) throws Exception {
		// Picks the enemy with the smallest posY among those with posX between 0 and 100 and
		// positive posY; any powerup with health overrides it, and the last one in the list wins.
		// For an enemy the ship aims at Y 15, for a powerup at the powerup's own Y.
		Bullet target = null;
		for (Bullet enemy : list(GameManager.enemies)) {
			if (enemy.posX > 0 && enemy.posX < 100 && enemy.posY > 0 && (target == null || enemy.posY < target.posY)) target = enemy;
		}
		for (Bullet bonus : list(GameManager.powerups)) if (bonus instanceof Powerup && bonus.health > 0) target = bonus;
		if (target != null) ship.setTarget(target.posX, target instanceof Powerup ? target.posY : 15);
	}

	/**
	 * Box overlap from each position plus its left, right, bottom and top offsets, with top taken
	 * as above bottom; a boss with no health left never counts as touched.
	 */
	static boolean touches(Bullet a, Bullet b) {
		return b.health > 0 && a.posX + a.left <= b.posX + b.right && a.posX + a.right >= b.posX + b.left
				&& a.posY + a.bottom <= b.posY + b.top && a.posY + a.top >= b.posY + b.bottom;
	}

	@SuppressWarnings("unchecked")
	static List<Bullet> list(EntityList entities) throws Exception {
		// Reads EntityList's private entities field by reflection and returns the list object held
		// there, so the test can walk the live members.
		Field field = EntityList.class.getDeclaredField("entities");
		field.setAccessible(true);
		return (List<Bullet>) field.get(entities);
	}

}
