/*
 * Pooled 80-by-80 animated burst that steps an Animator through frames on a fixed time step and
 * kills itself once the sequence stops. spawn takes one from the 30-slot pool, sizes it and adds
 * it to the blast layer. update writes each new frame's texture coordinates into the per-instance
 * uvCoords array that getUvCoords returns.
 */
package space.shooter.game.projectile;

import space.shooter.game.entity.Bullet;
import space.shooter.game.loop.GameManager;
import space.shooter.game.util.Animator;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Time;

public class BlastWave extends Bullet {

    private static ObjectPool pool = new ObjectPool(30, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() { return new BlastWave(); }
    });

    public static BlastWave acquire() {
        return (BlastWave) pool.obtain();
    }

    public static BlastWave spawn() {
        BlastWave bomb = acquire();
        bomb.setSize(80f, 80f);
        GameManager.blastLayer.add(bomb);
        return bomb;
    }

    /**
     * Per instance rather than static, because each burst writes its own current frame into it.
     */
    public float[] uvCoords = { 0, 0,  0, 0,  0, 0,  0, 0 };

    // Time left until the next frame; negative when frames are overdue.
    private float accumulator = 0;

    // Seconds per animation frame.
    private static float stepSize = 0.03f;

    /** Switch between the fast and the normal frame interval. */
    public static void setFastMode(boolean fast) {
        // stepSize is static, so this changes the frame interval of every burst at once.
        stepSize = fast ? 0.07f : 0.03f;
    }

    private Animator sequencer;

    public BlastWave() {
        width  = 80;
        height = 80;
        layer  = 1;

        sequencer = new Animator(4, 4, 15);
    }

    @Override
    public void reset() {
        super.reset();
        accumulator = 0;
        sequencer.reset();
    }

    @Override
    public void release() { pool.release(this); }

    @Override public float[] getUvCoords() { return uvCoords; }

    @Override
    public void update() {
        super.update();
        if (accumulator > 0) {
            accumulator -= Time.delta;
            return;
        }

        int steps = 1;
        // Catches up on overdue frames: with stepSize 0.03 and accumulator -0.07, steps = (int)
        // 2.33 + 1 = 3, and accumulator becomes 0.02.
        if (-accumulator > stepSize) {
            steps = (int) (-accumulator / stepSize) + 1;
        }
        accumulator += steps * stepSize;

        for (int i = 0; i < steps; i++) {
            // A false return from nextFrame kills the burst and skips any remaining catch-up
            // steps.
            if (!sequencer.nextFrame(uvCoords)) {
                kill(true);
                return;
            }
        }
    }
}
