package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import space.shooter.game.entity.PlayerShip;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.title.BossControl;
import space.shooter.game.util.SettingsStore;
import space.shooter.stubs.Start;

// Job 5: playing a level, in each of the four
@RunWith(RobolectricTestRunner.class)
public class PlayLevelTest {

	Start device = new Start();

	@Test
	public void everyLevelRunsItsSceneAndScriptAndTheShipSteersFiresAndUsesTheSpecial() throws Exception {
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
		String[] cards = { "tap 240 96", "tap 240 224", "tap 240 352", "tap 240 480" };
		for (int i = 0; i < 4; i++) {
			device.perform(cards[i]);
			device.frames(1.5f);
			assertEquals("level " + (i + 1), BossControl.instance, GameManager.currentScreen);
			assertEquals(Levels.Level.values()[i], BossControl.level);
			assertEquals(scenes[i], GameManager.soundSystem.getClass());
			int kills = GameSetup.ResetValues.scoreValue;
			device.skip(20);
			assertTrue(GameManager.soundSystem.script.step > 4);
			PlayerShip ship = GameManager.gameRenderer;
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

			device.perform("back");
			device.perform("tap 240 482");
			device.frames(3);
		}
	}

}
