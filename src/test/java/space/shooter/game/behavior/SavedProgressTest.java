/*
 * Checks that progress saved by one run is loaded at the next launch. It builds a save string from
 * set records with SettingsStore.serialize, clears the in-memory state and writes the string under
 * the preference key. It then launches through Start and checks the coins, level progress and
 * completion, and that the second card opens Level2.
 */
package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.title.BossControl;
import space.shooter.game.util.SettingsStore;
import space.shooter.stubs.Start;

// Job 9: what one run saved, the next start loads
@RunWith(RobolectricTestRunner.class)
public class SavedProgressTest {

	@Test
	public void aSecondStartShowsTheRecordsOfTheFirst() throws Exception {
		SettingsStore.reset();
		GameSetup.wantsRender = true;
		LevelRegistry.level1.started = true;
		LevelRegistry.level1.progress = 0.5f;
		LevelRegistry.level2.completed = true;
		GameSetup.ResetCounters.coins = 42;
		String saved = SettingsStore.serialize();
		// The reset comes after serializing, so the values checked after launch can only have come
		// from the saved string.
		SettingsStore.reset();
		GameSetup.ResetCounters.coins = 0;
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0);
		prefs.edit().putString("PREF_STR", saved).commit();

		Start device = new Start();
		device.launch();
		device.frames(1.5f);
		assertEquals(42, GameSetup.ResetCounters.coins);
		// A progress of 0.5 reads back as 50 percent.
		assertEquals(50, LevelRegistry.level1.percent());
		assertTrue(LevelRegistry.level2.completed);

		device.perform("tap 240 400");
		device.frames(2);
		device.perform("tap 240 224");
		device.frames(1.5f);
		assertEquals(BossControl.instance, GameManager.currentScreen);
		assertEquals(Levels.Level.Level2, BossControl.level);
	}

}
