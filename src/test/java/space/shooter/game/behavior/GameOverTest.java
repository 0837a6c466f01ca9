/*
 * Plays into the first chapter and loses all three lives, twice over. After the first loss the
 * game must be suspended with its game-over menu up, and the retry tap must resume it with three
 * lives. After the second loss, the quit tap must bring back the title screen.
 */
package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import space.shooter.game.entity.PlayerShip;
import space.shooter.game.loop.GameManager;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.TitleScreen;
import space.shooter.stubs.Start;

// Job 7: game over after the last life
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {

	Start device = new Start();

	void loseEveryLife() throws Exception {
		PlayerShip ship = GameManager.player;
		for (int life = 3; life > 0; life--) {
			// The count must drop by exactly one per death, starting from 3.
			assertEquals(life, ship.lives);
			ship.onCollision(HeavyBullet.acquire(), ship.maxHealth);
			// Lets the game run on before the next hit.
			device.skip(5);
		}
	}

	@Test
	public void theLastLifeLostShowsGameOverWithRetryAndQuit() throws Exception {
		device.launch();
		device.steps("wait 1.5; tap 240 400; wait 2; tap 240 96; wait 1.5");
		device.skip(8);
		BossControl game = BossControl.instance;

		loseEveryLife();
		assertTrue(game.suspended && game.gameOverMenu.active);
		device.perform("tap 240 352");
		device.frames(1);
		assertFalse(game.suspended);
		// Retry must restore the full three lives.
		assertEquals(3, GameManager.player.lives);

		device.skip(8);
		loseEveryLife();
		device.perform("tap 240 448");
		device.frames(1.5f);
		assertEquals(TitleScreen.instance, GameManager.currentScreen);
	}

}
