/*
 * Checks that ObjectPool, built with argument 1 and a factory, calls reset on each object it hands
 * out and keeps an object released twice only once.
 */
package space.shooter.game.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ObjectPoolTest {

	static class Counted implements Poolable {
		int resets;

		@Override
		public void reset() {
			resets++;
		}
	}

	@Test
	public void obtainResetsWhatItHandsOutAndReleaseReturnsItOnce() {
		ObjectPool pool = new ObjectPool(1, () -> new Counted());
		Counted first = (Counted) pool.obtain();
		Counted second = (Counted) pool.obtain();
		assertNotSame(first, second);
		assertEquals(1, first.resets);

		pool.release(first);
		pool.release(first);
		// Released twice, first comes back from just one obtain; the obtain after that hands out a
		// different object.
		assertSame(first, pool.obtain());
		assertEquals(2, first.resets);
		assertNotSame(first, pool.obtain());
	}

}
