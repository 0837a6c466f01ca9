/*
 * Follows the music and effects through a whole run by reading SoundPlayer's and MusicPlayer's
 * private statics by reflection. The title track plays at launch and a tap plays the click effect.
 * Entering a level switches track, jumping the level script ahead switches it again, and losing
 * the last life switches to the game-over track. With sound then turned off, leaving for the title
 * must leave no track and no player, and a further tap must not play the click again.
 */
package space.shooter.game.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import space.shooter.game.behavior.Levels;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.timing.Timer;
import space.shooter.stubs.Start;
import space.shooter.wrap.MusicPlayer;

// Job 10: sound effects through SoundPool, music through MediaPlayer, none with sound off
@RunWith(RobolectricTestRunner.class)
public class SoundTest {

	Start device = new Start();

	static Object get(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	static ShadowMediaPlayer.State music() throws Exception {
		MediaPlayer player = (MediaPlayer) get(MusicPlayer.class, "player");
		// Null when no player exists, as with sound off.
		return player == null ? null : Shadows.shadowOf(player).getState();
	}

	static double lastPlayed(SoundPlayer.Sound sound) throws Exception {
		// Start time of the Timer that SoundPlayer's effects map keeps for a sound; an unchanged
		// value means the sound did not play again.
		return ((Timer) ((Map<?, ?>) get(SoundPlayer.class, "effects")).get(sound)).startTime;
	}

	@Test
	public void effectsAndTheTracksOfTitleLevelAfterBossAndGameOverPlayUnlessSoundIsOff() throws Exception {
		device.launch();
		device.frames(1.5f);
		assertEquals(SoundPlayer.Track.TITLE, get(SoundPlayer.class, "track"));
		assertEquals(ShadowMediaPlayer.State.STARTED, music());

		device.perform("tap 240 400");
		assertTrue(lastPlayed(SoundPlayer.Sound.CLICK) > 0);
		device.frames(2);
		device.perform("tap 240 96");
		device.frames(1.5f);
		assertEquals(SoundPlayer.Track.BGM_F_T_B_R, get(SoundPlayer.class, "track"));
		device.skip(3);
		Field script = Levels.class.getDeclaredField("script");
		script.setAccessible(true);
		((ScriptEvent) script.get(GameManager.scene)).step = 63;
		device.skip(2);
		assertEquals(SoundPlayer.Track.BGM_S_B_S_W, get(SoundPlayer.class, "track"));
		GameManager.player.lives = 1;
		// With one life left, damage far above any health ends the game.
		GameManager.player.onCollision(HeavyBullet.acquire(), 100000);
		assertEquals(SoundPlayer.Track.BGM_GAME_OVER, get(SoundPlayer.class, "track"));

		// Turned off after game over, so the next screen starts with sound off.
		GameSetup.BuildInfo.soundAllowed = false;
		device.skip(2);
		device.perform("tap 240 448");
		device.frames(1.5f);
		assertNull(get(SoundPlayer.class, "track"));
		assertNull(music());
		double click = lastPlayed(SoundPlayer.Sound.CLICK);
		device.perform("tap 312 733");
		// Zero tolerance: the click's start time must be exactly as before.
		assertEquals(click, lastPlayed(SoundPlayer.Sound.CLICK), 0);
	}

}
