/*
 * Checks that the FPS display is driven by the saved settings. In a running level the FPS text is
 * absent. The settings are then serialized with the flag on, the flag is set back to false, and
 * the string is written to preferences and reloaded. After more frames, the measured and shown FPS
 * must agree.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.util.SettingsStore;
import space.shooter.stubs.Start;

// Job 13: the FPS text shows in play when its saved flag is on
@RunWith(RobolectricTestRunner.class)
public class FpsTest {

	@Test
	public void theSavedFlagTurnsTheFpsTextOn() throws Exception {
		Start device = new Start();
		device.launch();
		device.steps("wait 1.5; tap 240 400; wait 2; tap 240 96; wait 2");
		assertNull(GameManager.fpsText);

		GameSetup.BuildInfo.fpsDisplay = true;
		String saved = SettingsStore.serialize();
		// With the flag back to false, only loadSaved() can turn it on again.
		GameSetup.BuildInfo.fpsDisplay = false;
		RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).edit().putString("PREF_STR", saved).commit();
		SettingsStore.loadSaved();
		device.frames(1.5f);
		assertTrue(GameManager.fps > 0);
		assertEquals(GameManager.fps, GameManager.shownFps);
	}

}
