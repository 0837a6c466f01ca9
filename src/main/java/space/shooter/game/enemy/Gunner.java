/*
 * Pooled enemy with a 10 by 10 size, 100 health and 500 points, backed by a pool of 50. Each reset
 * copies the prototype's stats. spawn sets zero drift, gravity -1 and spawnY 600 before it
 * registers the enemy in the enemy list. render binds the material and then draws the model
 * between the inherited hit-flash calls, tilted 35 degrees plus its pitch.
 */
package space.shooter.game.enemy;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Model;
import space.shooter.game.util.ModelSets;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;

public class Gunner extends FlashingEnemy {

    public static Gunner PROTOTYPE = new Gunner();
    private static ObjectPool POOL;

    public static Gunner obtain() {
        return (Gunner) POOL.obtain();
    }

    public static Gunner spawn() {
        Gunner gunner = obtain();
        gunner.driftX = 0.0F;
        gunner.driftY = 0.0F;
        gunner.gravity = -1.0F;
        gunner.spawnY = 600.0F;
        gunner.register();
        return gunner;
    }

    public static Model getModel() {
        return ModelSets.gunner.model;
    }

    @Override
    public void reset() {
        super.reset();
        // Runs after the base reset, so a reused instance always starts from the prototype values
        // set in the static block.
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
        PROTOTYPE.height = 10.0F;
        // Width copies height, which gives a square 10 by 10 enemy.
        PROTOTYPE.width = PROTOTYPE.height;
        PROTOTYPE.maxHealth = 100;
        PROTOTYPE.points = 500;
        // The pool's factory builds plain Gunner instances; their stats come from reset copying
        // PROTOTYPE.
        POOL = new ObjectPool(50, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() {
                return new Gunner();
            }
        });
    }

    @Override
    public void applyMaterial() {
        Assets.gunnerMaterial.bind();
        getModel().prepare();
    }

    public void drawModel() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(35.0F + pitch, 1.0F, 0.0F, 0.0F);
        Gl.rotate(yaw, 0.0F, 1.0F, 0.0F);
        Gl.rotate(roll, 0.0F, 0.0F, 1.0F);
        Gl.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        getModel().draw();
        endHitFlash();
    }
}
