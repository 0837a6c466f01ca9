/*
 * Opens the title, taps to bring up the chapter cards and waits for them. It then checks that a
 * tap on a locked card leaves the title screen current, while a tap on the first card switches to
 * the game screen with Level1.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import space.shooter.game.behavior.Levels;
import space.shooter.game.loop.GameManager;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.TitleScreen;
import space.shooter.stubs.Start;

// Job 3: the chapter cards
@RunWith(RobolectricTestRunner.class)
public class ChapterSelectTest {

	Start device = new Start();

	@Before
	public void start() throws Exception {
		device.launch();
		device.frames(1.5f);
		device.perform("tap 240 400");
		device.frames(3);
	}

	@Test
	public void aLockedCardDoesNothingAndAnUnlockedOneStartsItsLevel() throws Exception {
		device.perform("tap 240 224");
		device.frames(2);
		// Two seconds later the title must still be current, so the locked card started nothing.
		assertEquals(TitleScreen.instance, GameManager.currentScreen);

		device.perform("tap 240 96");
		device.frames(2);
		assertEquals(BossControl.instance, GameManager.currentScreen);
		assertEquals(Levels.Level.Level1, BossControl.level);
	}

}
