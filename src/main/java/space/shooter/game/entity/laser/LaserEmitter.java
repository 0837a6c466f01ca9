/*
 * A pooled emitter: spawn takes one from the pool and adds it to the effects. After fire, update
 * waits out delay, then every 0.1 s launches a ShotgunPellet from its position at -π/2 radians and
 * speed 60 until count pellets are out.
 */
package space.shooter.game.entity.laser;

import space.shooter.game.entity.Bullet;
import space.shooter.game.loop.GameManager;
import space.shooter.game.projectile.ShotgunPellet;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Time;

// An unseen emitter that, once fired, sends a stream of long shots down the screen and then ends
public class LaserEmitter extends Bullet {

	private static final float INTERVAL = 0.1f, SPEED = 60;

	private static ObjectPool pool = new ObjectPool(2, new ObjectPool.PoolFactory() {
		@Override
		public Poolable create() { return new LaserEmitter(); }
	});

	public float delay;
	private int count;
	private boolean armed;
	private float timer;

	public LaserEmitter() {
		collisionsDisabled = true;
		visible = false;
	}

	public static LaserEmitter spawn() {
		LaserEmitter emitter = (LaserEmitter) pool.obtain();
		GameManager.effects.add(emitter);
		return emitter;
	}

	public void setCount(int n) {
		count = n;
	}

	public void fire() {
		armed = true;
	}

	@Override
	public void reset() {
		super.reset();
		// Inert keeps the base update from culling it off-screen. Count is not reset here, so
		// setCount is needed after each spawn.
		inert = true;
		visible = false;
		armed = false;
		delay = timer = 0;
	}

	@Override
	public void update() {
		super.update();
		if (!armed) return;
		delay -= Time.delta;
		if (delay > 0) return;
		timer -= Time.delta;
		if (timer > 0) return;
		timer = INTERVAL;
		ShotgunPellet shot = ShotgunPellet.acquire();
		shot.posX = posX;
		shot.posY = posY;
		shot.launch((float) (-Math.PI / 2), SPEED, 0, 0, 0);
		shot.register();
		// A silent kill skips onKilled, so there is no explosion or drop. A count of 0 or less
		// still lets one pellet out.
		if (--count <= 0) kill(true);
	}

	@Override
	public void release() { pool.release(this); }

}
