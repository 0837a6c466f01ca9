package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.TitleScreen;
import space.shooter.game.title.Transitions;
import space.shooter.stubs.Start;

// Job 8: a finished level is scored into its record, saved, and the game returns to the title
@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {

	Start device = new Start();

	// From the boss's death: the after-boss steps, the continue tap, the fly-out
	void finish(int afterBossStep) throws Exception {
		GameManager.scene.script.step = afterBossStep;
		device.skip(6);
		device.perform("tap 240 400");
		device.skip(6);
		device.frames(1.5f);
	}

	@Test
	public void theRunIsRecordedTheNextChapterUnlockedAndTheLastLevelEndsWithGameCleared() throws Exception {
		// Opens the level select and the first card, then lets the level run before jumping its
		// script to the end.
		device.launch();
		device.steps("wait 1.5; tap 240 400; wait 2; tap 240 96; wait 1.5");
		device.skip(5);
		// The next level must still be locked, or the unlock asserted below proves nothing.
		assertFalse(LevelRegistry.level2.completed);
		// Unlocks the fourth card so the second part can play the last level without clearing the
		// others.
		LevelRegistry.level4.completed = true;

		finish(63);
		assertEquals(TitleScreen.instance, GameManager.currentScreen);
		assertTrue(LevelRegistry.level1.started && LevelRegistry.level1.percent() > 0);
		assertTrue(LevelRegistry.level2.completed);
		assertTrue(GameSetup.ResetCounters.coins > 0);
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).getString("PREF_STR", "");
		// The save is '|'-separated, so the coin count must appear as a whole field.
		assertTrue(saved, saved.contains("|" + GameSetup.ResetCounters.coins + "|"));

		device.frames(1.5f);
		// The fourth card, 128 pixels below the third.
		device.perform("tap 240 480");
		device.frames(1.5f);
		device.skip(5);
		GameManager.scene.script.step = 53;
		device.skip(6);
		device.perform("tap 240 400");
		device.skip(5);
		// Ending the last level shows Transitions before the title.
		assertEquals(Transitions.instance, GameManager.currentScreen);
		device.skip(4);
		assertEquals(TitleScreen.instance, GameManager.currentScreen);
		assertTrue(LevelRegistry.level4.started);

		// The panel that ends a level in the preview fits its message: a line of text has a height
		BossControl.instance.levelCompletePanel.setLevel(LevelRegistry.level1);
		assertTrue(BossControl.instance.levelCompletePanel.messageLabel.getHeight() > 0);
	}

}
