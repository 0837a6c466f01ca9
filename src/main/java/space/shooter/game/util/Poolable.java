/*
 * Declares the single reset operation; implementers define what it restores.
 */
package space.shooter.game.util;

public interface Poolable {
	public void reset();
}
