/*
 * Walks the title's menu bar from end to end in one test. Settings is opened, and the app is
 * paused and resumed to check that the music plays again. Tapping the sound switch must clear the
 * sound flag and save preferences at once. Credits then opens, its link must start a view intent
 * for the browser, and its close button returns to the title. The back key leaves a reopened
 * Settings, and last, Play is tapped with chosen progress flags to see which chapter it starts.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import space.shooter.game.behavior.LevelRegistry;
import space.shooter.game.behavior.Levels;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.CreditsScene;
import space.shooter.game.title.SettingsScreen;
import space.shooter.game.title.TitleScreen;
import space.shooter.stubs.Start;

// Job 4: Play, Settings and Credits from the title's menu bar; the title music comes back with the app on Settings
@RunWith(RobolectricTestRunner.class)
public class TitleMenuTest {

	Start device = new Start();

	@Before
	public void start() throws Exception {
		device.launch();
		device.frames(1.5f);
		device.perform("tap 240 400");
		device.frames(2);
	}

	@Test
	public void settingsSwitchesTheSoundAndLeadsToCreditsWhoseLinkOpensTheBrowserAndPlayStartsAChapter() throws Exception {
		// At a design width of 480, x 312 and x 168 are where Menu places Settings and Play.
		device.perform("tap 312 733");
		assertEquals(SettingsScreen.instance, GameManager.currentScreen);
		device.frames(1.5f);
		device.perform("pause");
		device.perform("resume");
		assertEquals(ShadowMediaPlayer.State.STARTED, AppPauseTest.music());
		device.perform("tap 240 352");
		assertFalse(GameSetup.BuildInfo.soundAllowed);
		String saved = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0).getString("PREF_STR", "");
		// The saved string must already have this shape right after the switch, without leaving
		// the screen.
		assertTrue(saved, saved.matches("1\\|[^|]*\\|[01]\\|[01]\\|0\\|.*"));

		device.perform("tap 240 448");
		assertEquals(CreditsScene.instance, GameManager.currentScreen);
		device.frames(1.5f);
		device.perform("tap 240 463");
		Intent browser = device.startedActivity;
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://more-games.example", browser.getDataString());

		// x 240 is the middle of the bar, where Menu places its close button.
		device.perform("tap 240 733");
		assertEquals(TitleScreen.instance, GameManager.currentScreen);
		device.frames(1.5f);
		device.perform("tap 312 733");
		device.frames(1.5f);
		device.perform("back");
		// Back from Settings must return to the title rather than quit.
		assertEquals(TitleScreen.instance, GameManager.currentScreen);

		// Play: the first chapter not yet played
		device.frames(1);
		LevelRegistry.level1.started = true;
		LevelRegistry.level2.completed = true;
		// With chapter 1 started and chapter 2 completed, Play must pick Level2.
		device.perform("tap 168 733");
		device.frames(2);
		assertEquals(BossControl.instance, GameManager.currentScreen);
		assertEquals(Levels.Level.Level2, BossControl.level);
	}

}
