/*
 * Enemy homing-bullet variant, 5 by 10 units with scale target 2.5, pooled 100 at a time. Each
 * reset copies the static prototype onto the instance, and addToLayer places it on the enemy shot
 * layer.
 */
package space.shooter.game.projectile;

import space.shooter.game.loop.GameManager;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;

/**
 * Tall bullet variant; inherits the homing-bullet steering.
 */
public class ShotgunPellet extends HomingBullet {

    public static ShotgunPellet prototype = new ShotgunPellet();

    private static ObjectPool pool;

    static {
        prototype.layer      = 1;
        prototype.width      = 5;
        prototype.height     = 10;
        prototype.speedScale = 2.5f;
        prototype.lifetime   = 100;

        pool = new ObjectPool(100, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() { return new ShotgunPellet(); }
        });
    }

    public static ShotgunPellet acquire() {
        return (ShotgunPellet) pool.obtain();
    }

    public static float[] uvCoords = { 0.25f, 0.5f,  0.5f, 0.5f,  0.25f, 0,  0.5f, 0 };

    @Override
    public void reset() {
        super.reset();
        copyFrom(prototype);
        // Unlike its siblings, this reset sets no speedLimit, so the value stays as super.reset
        // and copyFrom leave it.
        ballistic = true;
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
