/*
 * Checks the save written by GameSetup.persist and read by SettingsStore.loadSaved. Settings,
 * coins and level records come back after a reset, but a save with an edited value is not applied,
 * and neither is one re-hashed with a different device field.
 */
package space.shooter.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import space.shooter.game.AndroidActivity;
import space.shooter.game.behavior.LevelRegistry;
import space.shooter.game.loop.GameSetup;
import space.shooter.wrap.Preferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

	@Test
	public void theSaveRestoresWhatWasStoredAndIsRefusedWhenChangedOrFromAnotherDevice() {
		Robolectric.buildActivity(AndroidActivity.class).create();
		SettingsStore.reset();
		GameSetup.ready = true;
		GameSetup.BuildInfo.soundAllowed = false;
		GameSetup.ResetCounters.coins = 7;
		LevelRegistry.level3.completed = true;
		LevelRegistry.level3.progress = 0.25f;
		GameSetup.persist();
		String saved = Preferences.load();

		SettingsStore.reset();
		GameSetup.BuildInfo.soundAllowed = true;
		GameSetup.ResetCounters.coins = 0;
		SettingsStore.loadSaved();
		assertFalse(GameSetup.BuildInfo.soundAllowed);
		assertEquals(7, GameSetup.ResetCounters.coins);
		assertTrue(LevelRegistry.level3.completed);
		assertEquals(25, LevelRegistry.level3.percent());

		GameSetup.ResetCounters.coins = 0;
		// Changing the coin field no longer matches the hash at the end of the string, so loading
		// leaves the coins at 0.
		Preferences.save(saved.replace("|7|", "|9|"));
		SettingsStore.loadSaved();
		assertEquals(0, GameSetup.ResetCounters.coins);

		// The data up to the last '|' gets a freshly computed hash, so only the device field
		// differs, and that alone is enough for the save to be refused.
		String data = saved.substring(0, saved.lastIndexOf('|') + 1).replace("|robolectric|", "|other phone|");
		Preferences.save(data + StringHasher.hash(data));
		SettingsStore.loadSaved();
		assertEquals(0, GameSetup.ResetCounters.coins);
	}

}
