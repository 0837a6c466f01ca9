/*
 * Runs a ScriptEvent whose bound callback branches on its step, at 0.02 s per update, and checks
 * when the step advances under a wait, a repeat count, a hold on the enemies and an end.
 */
package space.shooter.game.script;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

import space.shooter.game.entity.Bullet;
import space.shooter.game.loop.GameManager;
import space.shooter.wrap.gfx.Time;

public class ScriptEventTest {

	@Test
	public void stepsAdvanceOnePerUpdateAndWaitRepeatHoldOrWaitForTheEnemies() {
		ArrayList<String> log = new ArrayList<String>();
		ScriptEvent event = new ScriptEvent();
		event.bind(e -> {
			if (e.step == 0) e.waitFor(0.05f);
			if (e.step == 1) {
				e.setCount(3);
				log.add(e.count() + (e.isHard() ? "h" : ""));
			}
			if (e.step == 2) {
				GameManager.enemies.add(new Bullet());
				e.finish();
			}
			if (e.step == 3) {
				log.add("held");
				e.end();
			}
		});
		Time.delta = 0.02f;
		event.update();
		assertEquals(1, event.step);
		event.update();
		event.update();
		// Two more updates add up to 0.04 s, short of the 0.05 s wait, so step 1 has not run yet.
		assertEquals(1, event.step);
		event.update();
		event.update();
		event.update();
		// setCount(3) makes step 1 run on three updates in a row, with the count falling 3, 2, 1
		// before the step moves on; only the middle pass reports isHard.
		assertEquals("[3, 2h, 1]", log.toString());
		assertEquals(2, event.step);

		event.update();
		event.update();
		event.update();
		// finish() at step 2 holds the script while GameManager.enemies still has the added
		// Bullet; clearing the list lets it continue.
		assertEquals("[3, 2h, 1]", log.toString());
		GameManager.enemies.disposeAll();
		event.update();
		event.update();
		// end() at step 3 keeps the step from advancing, so the callback runs again on each
		// update.
		assertEquals("[3, 2h, 1, held, held]", log.toString());
		assertEquals(3, event.step);
	}

}
