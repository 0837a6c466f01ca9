/*
 * Seven shared counters, all starting at zero, held as AtomicIntegers so updates from different
 * threads are not lost; save defers to GameSetup.persist.
 */
package space.shooter.game.progress;

import java.util.concurrent.atomic.AtomicInteger;

import space.shooter.game.loop.GameSetup;

// The run's counters
public class Progress {

	public static final AtomicInteger score = new AtomicInteger(), highScore = new AtomicInteger(),
			level = new AtomicInteger(), weapon = new AtomicInteger(), shield = new AtomicInteger(),
			bombs = new AtomicInteger(), lives = new AtomicInteger();

	public static void save() {
		GameSetup.persist();
	}

}
