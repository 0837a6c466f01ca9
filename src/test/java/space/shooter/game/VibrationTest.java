/*
 * Enters the first chapter and then hits the player's ship directly. A hit for 100 damage must
 * vibrate for 70 ms, and a hit equal to the ship's maximum health, which kills it, for 700 ms. The
 * Vibrator shadow reports the length of the latest vibration.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import space.shooter.game.entity.PlayerShip;
import space.shooter.game.loop.GameManager;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.stubs.Start;

// Job 12: a hit vibrates 70 ms, a death 700 ms
@RunWith(RobolectricTestRunner.class)
public class VibrationTest {

	@Test
	public void hitsAndDeathsVibrate() throws Exception {
		Start device = new Start();
		device.launch();
		device.steps("wait 1.5; tap 240 400; wait 2; tap 240 96; wait 1.5");
		// Lets the level run on before the ship is hit.
		device.skip(5);
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

		PlayerShip ship = GameManager.player;
		ship.onCollision(HeavyBullet.acquire(), 100);
		assertEquals(70, Shadows.shadowOf(vibrator).getMilliseconds());
		ship.onCollision(HeavyBullet.acquire(), ship.maxHealth);
		assertEquals(700, Shadows.shadowOf(vibrator).getMilliseconds());
	}

}
