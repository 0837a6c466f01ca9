/*
 * Checks how TouchInput maps screen pixels to world units inside the ScreenLayout letterbox, and
 * that a move flushed after a down leaves the action as DOWN.
 */
package space.shooter.game.loop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TouchInputTest {

	@Test
	public void screenPixelsBecomeWorldUnitsInsideTheLetterboxAndADragKeepsItsDown() {
		ScreenLayout.offsetX = 34;
		ScreenLayout.offsetY = 0;
		ScreenLayout.topInset = 0;
		ScreenLayout.drawWidth = 412;
		ScreenLayout.drawHeight = 600;
		// 100 world units span the 412-pixel drawn width, and the same scale is used for Y.
		ScreenLayout.scaleX = 100f / 412;

		TouchInput.onEvent(TouchInput.TouchAction.DOWN, 34 + 206, 600);
		TouchInput.onEvent(TouchInput.TouchAction.MOVE, 0, 0);
		TouchInput.flush();
		assertEquals(TouchInput.TouchAction.DOWN, TouchInput.action);
		assertTrue(TouchInput.changed && TouchInput.downPending);
		// The move to pixel (0, 0) lies left of the 34-pixel offset, and lastX comes out 0 rather
		// than negative; Y counts up from the bottom, so row 0 gives 600 * 100 / 412.
		assertEquals(0, TouchInput.lastX, 0.001f);
		assertEquals(600 * 100f / 412, TouchInput.lastY, 0.001f);

		TouchInput.reset();
		TouchInput.onEvent(TouchInput.TouchAction.UP, 34 + 206, 600);
		TouchInput.flush();
		assertTrue(TouchInput.upPending);
		// Pixel 34 + 206 maps to 206 * 100 / 412 = 50, and the bottom row, 600, maps to 0.
		assertEquals(50, TouchInput.lastX, 0.001f);
		assertEquals(0, TouchInput.lastY, 0.001f);
	}

}
