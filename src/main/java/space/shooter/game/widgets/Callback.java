/*
 * A single no-argument action that its holder stores and runs later.
 */
package space.shooter.game.widgets;

public interface Callback {
	void invoke();
}
