/*
 * Pooled enemy with a 14 by 14 size, 400 health and 2500 points, backed by a pool of 10. Unlike
 * Gunner and Turret, spawn sets no drift or spawn height. It attaches a timeout tween of 6 and
 * then registers the saucer in the enemy list. Drawing binds the saucer material and then renders
 * the model tilted 45 degrees plus pitch and turned -90 about X, inside the hit-flash calls.
 */
package space.shooter.game.enemy;

import space.shooter.game.entity.tween.TimeoutTween;
import space.shooter.game.assets.Assets;
import space.shooter.game.util.Model;
import space.shooter.game.util.ModelSets;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;

public class Saucer extends FlashingEnemy {

    public static Saucer PROTOTYPE = new Saucer();
    private static ObjectPool POOL;

    public static Saucer obtain() {
        return (Saucer) POOL.obtain();
    }

    public static Saucer spawn() {
        Saucer saucer = obtain();
        // What happens when this 6.0 timeout ends is decided by TimeoutTween, not by this class.
        TimeoutTween.on(saucer).duration(6.0F);
        saucer.register();
        return saucer;
    }

    public static Model getModel() {
        return ModelSets.saucer.model;
    }

    @Override
    public void reset() {
        super.reset();
        // Copies prototype stats after the base reset, so every pooled saucer begins with 400
        // health and 2500 points.
        copyFrom(PROTOTYPE);
    }

    @Override
    public void recycle() {
        POOL.release(this);
    }

    @Override
    public void render() {
        applyMaterial();
        drawModel();
    }

    static {
        PROTOTYPE.height = 14.0F;
        PROTOTYPE.width = PROTOTYPE.height;
        PROTOTYPE.maxHealth = 400;
        PROTOTYPE.points = 2500;
        POOL = new ObjectPool(10, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() {
                return new Saucer();
            }
        });
    }

    @Override
    public void applyMaterial() {
        Assets.saucerMaterial.bind();
        getModel().prepare();
    }

    public void drawModel() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        // Uses the same base tilt of 45 degrees as Turret; Gunner uses 35.
        Gl.rotate(45.0F + pitch, 1.0F, 0.0F, 0.0F);
        Gl.rotate(yaw, 0.0F, 1.0F, 0.0F);
        Gl.rotate(roll, 0.0F, 0.0F, 1.0F);
        Gl.rotate(-90.0F, 1.0F, 0.0F, 0.0F);
        getModel().draw();
        endHitFlash();
    }
}
