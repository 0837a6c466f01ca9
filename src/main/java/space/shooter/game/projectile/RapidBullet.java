/*
 * Enemy homing-bullet variant that matches the piercing one in size, scale target and pool size.
 * It is capped at speed limit 1500, uses a different sprite region, and enters play through
 * addToLayer on the enemy shot layer.
 */
package space.shooter.game.projectile;

import space.shooter.game.loop.GameManager;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;

public class RapidBullet extends HomingBullet {

    public static RapidBullet prototype = new RapidBullet();

    private static ObjectPool pool;

    static {
        prototype.layer      = 1;
        prototype.width      = 2.5f;
        prototype.height     = 2.5f;
        prototype.speedScale = 3;
        prototype.lifetime   = 100;

        pool = new ObjectPool(200, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() { return new RapidBullet(); }
        });
    }

    public static RapidBullet acquire() {
        return (RapidBullet) pool.obtain();
    }

    public static float[] uvCoords = { 0, 0.25f,  0.25f, 0.25f,  0, 0,  0.25f, 0 };

    @Override
    public void reset() {
        super.reset();
        copyFrom(prototype);
        // HomingBullet.update recomputes ballistic each frame, so true here matters only before
        // the first update.
        ballistic     = true;
        speedLimit    = 1500;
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
