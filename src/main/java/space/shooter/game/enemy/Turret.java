/*
 * Pooled enemy with a 20 by 20 size, 400 health and 5000 points, backed by a pool of 10. spawn
 * sets driftY to 1 and spawnY to -350 before it registers the turret in the enemy list. drawModel
 * tilts the model 45 degrees plus pitch and applies roll before yaw. It then turns the model -90
 * about X and -180 about Y and draws it inside the hit-flash calls.
 */
package space.shooter.game.enemy;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Model;
import space.shooter.game.util.ModelSets;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;

public class Turret extends FlashingEnemy {

    public static Turret PROTOTYPE = new Turret();
    private static ObjectPool POOL;

    public static Turret obtain() {
        return (Turret) POOL.obtain();
    }

    public static Turret spawn() {
        Turret turret = obtain();
        turret.driftY = 1.0F;
        // Turret's spawnY is negative, while Gunner's is 600.
        turret.spawnY = -350.0F;
        turret.register();
        return turret;
    }

    public static Model getModel() {
        return ModelSets.turret.model;
    }

    @Override
    public void reset() {
        super.reset();
        // Copying after the base reset gives every reused turret the prototype's 400 health and
        // 5000 points.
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
        PROTOTYPE.height = 20.0F;
        PROTOTYPE.width = PROTOTYPE.height;
        PROTOTYPE.maxHealth = 400;
        PROTOTYPE.points = 5000;
        POOL = new ObjectPool(10, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() {
                return new Turret();
            }
        });
    }

    @Override
    public void applyMaterial() {
        Assets.turretMaterial.bind();
        getModel().prepare();
    }

    public void drawModel() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(45.0F + pitch, 1.0F, 0.0F, 0.0F);
        Gl.rotate(roll, 0.0F, 0.0F, 1.0F);
        Gl.rotate(yaw, 0.0F, 1.0F, 0.0F);
        Gl.rotate(-90.0F, 1.0F, 0.0F, 0.0F);
        // After the -90 turn about X that Saucer also uses, an extra half turn about Y is applied
        // before the model is drawn.
        Gl.rotate(-180.0F, 0.0F, 1.0F, 0.0F);
        getModel().draw();
        endHitFlash();
    }
}
