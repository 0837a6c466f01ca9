/*
 * Checks how LevelProgress scores a run against the static LevelRegistry records and the coin
 * counter in GameSetup.ResetCounters. Each commit compares the run's score with the level's best,
 * keeps only an improvement and adds just the gain to the coins.
 */
package space.shooter.game.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import space.shooter.game.loop.GameSetup;

public class LevelProgressTest {

	@Test
	public void aRunIsScoredRecordsOnlyAnImprovementUnlocksTheNextLevelAndPaysTheGainInCoins() {
		// The registry and the coin counter are static, so they are reset first; values left by an
		// earlier test would otherwise change every expected total below.
		LevelRegistry.init();
		GameSetup.ResetCounters.coins = 0;
		LevelProgress run = new LevelProgress();

		run.start(LevelRegistry.level1);
		for (int i = 0; i < 4; i++) run.addShot();
		run.addMiss();
		run.addMiss();
		assertEquals(14, run.score());
		run.commit();
		assertTrue(LevelRegistry.level1.started);
		assertTrue(LevelRegistry.level2.completed);
		assertFalse(LevelRegistry.level3.completed);
		assertEquals(116, LevelRegistry.level1.percent());
		assertEquals(14, GameSetup.ResetCounters.coins);

		// a worse run (hit, special used) changes neither the record nor the coins
		run.start(LevelRegistry.level1);
		run.addHealth(100);
		run.stop();
		run.addShot();
		run.commit();
		assertEquals(14, LevelRegistry.level1.maxScore);
		assertEquals(14, GameSetup.ResetCounters.coins);

		// a better one pays only what it gains
		run.start(LevelRegistry.level1);
		for (int i = 0; i < 10; i++) run.addShot();
		run.commit();
		assertEquals(20, LevelRegistry.level1.maxScore);
		// The best goes from 14 to 20, so the coins rise by the 6 gained, from 14 to 20, and not
		// by the full score.
		assertEquals(20, GameSetup.ResetCounters.coins);
	}

}
