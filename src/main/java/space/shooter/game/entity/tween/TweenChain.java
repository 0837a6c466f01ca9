/*
 * Keeps its tweens in a queue and runs only the head. Before its first update, the head is given
 * the chain's target and begun, so queued tweens need not be attached themselves. When the head
 * finishes it is removed, and the chain finishes when the queue is empty.
 */
package space.shooter.game.entity.tween;

import java.util.ArrayDeque;

import space.shooter.game.entity.Bullet;

// Runs its tweens one after another
public class TweenChain extends Tween {

	private final ArrayDeque<Tween> queue = new ArrayDeque<Tween>();
	/**
	 * Ensures begin() runs once per head. It is cleared when the head finishes, so the next tween
	 * begins on the following update.
	 */
	private boolean headBegun;

	public static TweenChain on(Bullet e) { return (TweenChain) new TweenChain().attachTo(e); }
	public static TweenChain bind(Bullet e) { return on(e); }
	public static TweenChain attach(Bullet e) { return on(e); }

	public TweenChain then(Tween tween) {
		queue.add(tween);
		return this;
	}

	public TweenChain add(Tween tween) { return then(tween); }

	@Override
	public boolean update() {
		Tween head = queue.peek();
		// An empty chain finishes on its first update.
		if (head == null) return true;
		if (!headBegun) {
			head.target = target;
			head.begin();
			headBegun = true;
		}
		if (head.update()) {
			queue.poll();
			headBegun = false;
		}
		// The next tween starts on the following frame, not within this one.
		return queue.isEmpty();
	}

}
