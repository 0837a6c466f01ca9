/*
 * Pooled enemy that is 20 wide and 10 high, with 400 health and 5000 points. Besides the inherited
 * flash timer it keeps its own clock, spinTime. reset seeds it from MathUtil.randomInt(0, 5), and
 * each update adds the frame delta to it. drawModel uses that clock to sway the model about Y in a
 * sine wave of up to 15 degrees, then scales it by 2.2 before drawing between the hit-flash calls.
 */
package space.shooter.game.enemy;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.MathUtil;
import space.shooter.game.util.Model;
import space.shooter.game.util.ModelSets;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class Spinner extends FlashingEnemy {

    public static Spinner PROTOTYPE = new Spinner();
    private static ObjectPool POOL;
    private float spinTime = 0.0F;

    public static Spinner obtain() {
        return (Spinner) POOL.obtain();
    }

    public static Spinner spawn() {
        Spinner spinner = obtain();
        spinner.register();
        return spinner;
    }

    public static Model getModel() {
        return ModelSets.spinner.model;
    }

    @Override
    public void reset() {
        super.reset();
        copyFrom(PROTOTYPE);
        // The random start puts spinners that were reset in the same frame at different points of
        // their sway.
        this.spinTime = MathUtil.randomInt(0, 5);
    }

    @Override
    public void recycle() {
        POOL.release(this);
    }

    @Override
    public void update() {
        super.update();
        // The clock grows without bound; only its sine is used, so large values still give a sway
        // between -15 and 15 degrees.
        this.spinTime += Time.delta;
    }

    @Override
    public void render() {
        applyMaterial();
        drawModel();
    }

    static {
        PROTOTYPE.height = 10.0F;
        PROTOTYPE.width = 20.0F;
        PROTOTYPE.maxHealth = 400;
        PROTOTYPE.points = 5000;
        POOL = new ObjectPool(10, new ObjectPool.PoolFactory() {
            @Override
            public Poolable create() {
                return new Spinner();
            }
        });
    }

    @Override
    public void applyMaterial() {
        Assets.spinnerMaterial.bind();
        getModel().prepare();
    }

    public void drawModel() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(30.0F + pitch, 1.0F, 0.0F, 0.0F);
        Gl.rotate(roll, 0.0F, 0.0F, 1.0F);
        Gl.rotate(yaw, 0.0F, 1.0F, 0.0F);
        // The sway repeats every 2π/3.2, about 1.96 of accumulated delta; at spinTime 0.49 the
        // angle is about 15·sin(1.57), roughly 15 degrees.
        Gl.rotate(15.0F * (float) Math.sin(3.2F * spinTime), 0.0F, 1.0F, 0.0F);
        Gl.rotate(-90.0F, 1.0F, 0.0F, 0.0F);
        // The 2.2 scale changes only the drawn model; the width of 20 and height of 10 set on the
        // prototype stay as they are.
        Gl.scale(2.2F, 2.2F, 2.2F);
        getModel().draw();
        endHitFlash();
    }
}
