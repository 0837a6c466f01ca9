/*
 * Plays into a level and notes the ship texture id and the hull's position buffer handle, then
 * pauses and resumes the app through the test device. The music must be paused during the pause
 * and playing again after the resume. The level must come back suspended with its pause menu up.
 * Both GL ids must differ from the ones noted, which shows they were made again.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import space.shooter.game.assets.Assets;
import space.shooter.game.engine.models.ShipModels;
import space.shooter.game.title.BossControl;
import space.shooter.stubs.Start;
import space.shooter.wrap.MusicPlayer;

// Job 11: leaving the app pauses the game and its sound; coming back resumes them with the GL objects made anew
@RunWith(RobolectricTestRunner.class)
public class AppPauseTest {

	Start device = new Start();

	/**
	 * Reads MusicPlayer's private player by reflection and asks Robolectric's shadow for its
	 * state; other tests reuse this helper.
	 */
	static ShadowMediaPlayer.State music() throws Exception {
		Field field = MusicPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return Shadows.shadowOf((MediaPlayer) field.get(null)).getState();
	}

	@Test
	public void theGamePausesAndComesBackWithTexturesAndMeshesReloaded() throws Exception {
		device.launch();
		// The same taps ChapterSelectTest uses to start the first chapter.
		device.steps("wait 1.5; tap 240 400; wait 2; tap 240 96; wait 1.5");
		device.skip(8);
		int texture = Assets.shipTexture.texture.id;
		int mesh = ShipModels.hull.mesh.positionBuffer.handle;

		device.perform("pause");
		assertEquals(ShadowMediaPlayer.State.PAUSED, music());
		device.perform("resume");
		assertTrue(BossControl.instance.suspended && BossControl.instance.pauseMenu.active);
		assertEquals(ShadowMediaPlayer.State.STARTED, music());
		assertNotEquals(texture, Assets.shipTexture.texture.id);
		assertNotEquals(mesh, ShipModels.hull.mesh.positionBuffer.handle);
	}

}
