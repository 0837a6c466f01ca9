package space.shooter.game.util;

import java.util.ArrayList;

// Reuses objects: obtain() hands out a free one (or a new one) reset, release() takes it back
public class ObjectPool {

	public interface PoolFactory {
		Poolable create();
	}

	private final ArrayList<Poolable> free;
	private final PoolFactory factory;

	public ObjectPool(int capacity, PoolFactory factory) {
		this.free = new ArrayList<Poolable>(capacity);
		this.factory = factory;
	}

	public Poolable obtain() {
		Poolable p = free.isEmpty() ? factory.create() : free.remove(free.size() - 1);
		p.reset();
		return p;
	}

	public void release(Poolable p) {
		if (!free.contains(p)) free.add(p);
	}

	public Poolable take() { return obtain(); }
	public void giveBack(Poolable p) { release(p); }
	public void free(Poolable p) { release(p); }

}
