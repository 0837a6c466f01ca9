/*
 * Resizes the surface and checks how ScreenLayout fits the game into it and maps touches back into
 * game coordinates.
 */
package space.shooter.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.stubs.Start;

// Job 14: letterboxing
@RunWith(RobolectricTestRunner.class)
public class LetterboxTest {

	Start device = new Start();

	@Before
	public void start() throws Exception {
		device.launch();
		device.frames(1.5f);
	}

	@Test
	public void screensOutsideTheRangeAreLetterboxed() {
		device.renderer.onSurfaceChanged(device.gl, 480, 600);
		assertFalse(ScreenLayout.fullscreen);
		assertEquals(412, ScreenLayout.drawWidth);
		// The draw area is centred: (480 - 412) / 2 = 34 pixels of bar on each side.
		assertEquals(34, ScreenLayout.offsetX);
		TouchInput.onEvent(TouchInput.TouchAction.DOWN, 240, 300);
		// A touch in the screen's middle column must come out near x 50 in the coordinates
		// TouchInput reports.
		assertEquals(50, TouchInput.curX, 0.5f);

		device.renderer.onSurfaceChanged(device.gl, 480, 1000);
		assertEquals(900, ScreenLayout.drawHeight);
		// (1000 - 900) / 2 = 50 pixels of bar above and below.
		assertEquals(50, ScreenLayout.offsetY);
		assertEquals(187.5f, ScreenLayout.scaleY, 0.1f);

		device.renderer.onSurfaceChanged(device.gl, 480, 800);
		// A 480 by 800 surface fits without bars.
		assertTrue(ScreenLayout.fullscreen);
		assertNotEquals(0, ScreenLayout.scaleX);
	}

}
