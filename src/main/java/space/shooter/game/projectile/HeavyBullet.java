/*
 * Pooled enemy shot built on the homing bullet. A static prototype holds its size, lifetime and
 * scale target, each reset copies those values onto the instance, and addToLayer puts it on the
 * enemy shot layer.
 */
package space.shooter.game.projectile;

import space.shooter.game.loop.GameManager;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;

public class HeavyBullet extends HomingBullet {

    public static HeavyBullet prototype = new HeavyBullet();

    private static ObjectPool pool;

    static {
        // The prototype field initializer runs before this block, so the prototype already exists
        // when it is configured, and the pool is created only after that.
        prototype.layer      = 1;
        prototype.width      = 3;
        prototype.height     = 3;
        prototype.speedScale = 1.2f;
        prototype.lifetime   = 100;

        pool = new ObjectPool(300, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() { return new HeavyBullet(); }
        });
    }

    public static HeavyBullet acquire() {
        return (HeavyBullet) pool.obtain();
    }

    public static float[] uvCoords = { 0, 0.5f,  0.25f, 0.5f,  0, 0.25f,  0.25f, 0.25f };

    @Override
    public void reset() {
        super.reset();
        copyFrom(prototype);
        // HomingBullet.update recomputes ballistic every frame, so this value holds only until the
        // first update.
        ballistic     = true;
        speedLimit    = 4000;
    }

    @Override
    public void release() { pool.release(this); }

    @Override
    public void addToLayer() { GameManager.enemyShotLayer.add(this); }

    @Override
    public float[] getUvCoords() {
        return uvCoords;
    }
}
