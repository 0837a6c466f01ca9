/*
 * Pooled straight-line shot whose vertical velocity falls off linearly with time since reset.
 * launch sets position, scale and a velocity built from an angle and speed, and each update
 * recomputes velY from that launch value before the base update runs. Instances come from a
 * 120-slot pool through acquire and go back through release.
 */
package space.shooter.game.projectile;

import space.shooter.game.entity.Bullet;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Time;

public class BeamShot extends Bullet {
    private static ObjectPool pool = new ObjectPool(120, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() { return new BeamShot(); }
    });

    public static BeamShot acquire() {
        return (BeamShot) pool.obtain();
    }

    /**
     * Shared by every instance; getUvCoords returns this same array.
     */
    public static float[] uvCoords = { 0, 1,  1, 1,  0, 0,  1, 0 };

    // Vertical velocity at launch.
    public float baseY;

    // Rate at which the vertical velocity decreases over time.
    public float fallRate;

    private float elapsed;

    public BeamShot() {
        width    = 1f;
        height   = 1f;
        lifetime = 200;
        layer    = 1;
    }

    public void launch(float x, float y, float scale, float speed, float angle, float fallRate) {
        posX = x;
        posY = y;
        this.scale = scale;
        double radians = angle;
        velX  = (float) Math.cos(radians) * speed;
        velY  = (float) Math.sin(radians) * speed;
        this.fallRate = fallRate;
        // launch does not touch elapsed; only reset zeroes it.
        baseY = velY;
        alpha = 1f;
    }

    @Override
    public void reset() {
        super.reset();
        scale = 1;
        elapsed = 0;
        baseY = fallRate = 0;
    }

    @Override
    public void release() { pool.release(this); }

    @Override public float[] getUvCoords() {
        return uvCoords;
    }

    @Override
    public void update() {
        elapsed += Time.delta;
        // v(t) = −fallRate · t + baseY
        velY = -fallRate * elapsed + baseY;

        super.update();
    }
}
