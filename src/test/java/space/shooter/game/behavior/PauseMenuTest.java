/*
 * Drives the running game through the Start device: it launches, taps into the first level, then
 * checks that the back key and a tap in the top-right corner both suspend BossControl and open its
 * pause menu. It also checks that the script does not advance while suspended, and that the menu's
 * three buttons resume, restart the level and quit to the title.
 */
package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import space.shooter.game.loop.GameManager;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.TitleScreen;
import space.shooter.stubs.Start;

// Job 6: the pause menu
@RunWith(RobolectricTestRunner.class)
public class PauseMenuTest {

	Start device = new Start();

	@Test
	public void backOrTheCornerPausesAndTheMenuResumesRetriesAndQuits() throws Exception {
		device.launch();
		device.steps("wait 1.5; tap 240 400; wait 2; tap 240 96; wait 1.5");
		device.skip(8);
		BossControl game = BossControl.instance;

		device.perform("back");
		assertTrue(game.suspended && game.pauseMenu.active);
		// The script step is kept so the skip below can show it stays still while paused, and
		// later that the retry moved it back to an earlier step.
		int step = GameManager.scene.script.step;
		device.skip(3);
		assertEquals(step, GameManager.scene.script.step);
		device.perform("tap 240 318");
		assertFalse(game.suspended);

		device.perform("tap 470 10");
		assertTrue(game.suspended);
		device.frames(1);
		device.perform("tap 240 400");
		device.frames(1);
		assertEquals(BossControl.instance, GameManager.currentScreen);
		assertFalse(game.suspended);
		assertTrue(GameManager.scene.script.step < step);

		device.perform("back");
		device.perform("tap 240 482");
		device.frames(1.5f);
		assertEquals(TitleScreen.instance, GameManager.currentScreen);
	}

}
