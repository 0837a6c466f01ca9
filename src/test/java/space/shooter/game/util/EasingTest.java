/*
 * Checks Easing's modes under a fixed 0.02 s frame: the default asymptotic approach, LINEAR speed,
 * LINEAR_TIMED duration after a delay, BACK_END overshoot and a four-component value.
 */
package space.shooter.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import space.shooter.wrap.gfx.Time;

public class EasingTest {

	static void run(Easing easing, float seconds) {
		Time.delta = 0.02f;
		// Runs round(seconds / 0.02) updates, so 0.2 seconds is 10 updates.
		for (int i = 0; i < Math.round(seconds / 0.02f); i++) easing.update();
	}

	@Test
	public void asymptoticApproachesAtARateSnapsAndThenReportsNoChange() {
		Easing easing = new Easing();
		easing.setValue(0);
		easing.animateTo(10, 5);
		Time.delta = 0.02f;
		assertTrue(easing.update());
		// The first step from 0 toward 10 at rate 5 moves (10 - 0) * 5 * 0.02 = 1.
		assertEquals(1, easing.getValue(), 0.001f);
		run(easing, 5);
		assertEquals(10, easing.getValue(), 0);
		assertFalse(easing.update());

		// a value set alone eases back to the kept target
		easing.setValue(3);
		run(easing, 0.2f);
		assertTrue(easing.getValue() > 3 && easing.getValue() < 10);
	}

	@Test
	public void linearMovesAtASpeedAndTimedCurvesTakeTheirDurationAfterTheDelay() {
		Easing linear = new Easing().setAnchor(Easing.Anchor.LINEAR);
		linear.animateTo(10, 40);
		run(linear, 0.1f);
		// 40 units per second for 0.1 s gives 4.
		assertEquals(4, linear.getValue(), 0.001f);

		Easing timed = new Easing().setAnchor(Easing.Anchor.LINEAR_TIMED);
		timed.animate(1, 0.5f, 0.2f);
		run(timed, 0.2f);
		// During the 0.2 s delay the value stays at 0; 0.25 s later it is about halfway through
		// the 0.5 s ramp, and after the rest it lands exactly on 1.
		assertEquals(0, timed.getValue(), 0);
		run(timed, 0.25f);
		assertEquals(0.5f, timed.getValue(), 0.05f);
		run(timed, 0.3f);
		assertEquals(1, timed.getValue(), 0);

		Easing back = new Easing().setAnchor(Easing.Anchor.BACK_END);
		back.animateTo(1, 1);
		run(back, 0.6f);
		assertTrue(back.getValue() > 1);

		Easing channels = new Easing(4);
		channels.setValues(1, 0, 0, 0.5f);
		channels.animateComponents(0, 0, 0, 0, 10);
		run(channels, 1);
		assertEquals(0, channels.getComponent(3), 0.001f);
	}

}
