/*
 * Spawns a burst of spark projectiles around one point, tints them as a group and fades their
 * shared alpha to zero, then reports itself finished. Instances come from a shared pool: obtain
 * one, pick a burst with selectPattern, and call setColor afterwards if a tint other than the core
 * colour is wanted, because both bursts overwrite the colour. Each frame, update advances the fade
 * and every spark, and draw renders the sparks relative to the effect's position. Once the fade
 * value is 0.01 or lower, isDone reports true; returnToPool hands the instance back, and reset
 * restores a white tint.
 */
package space.shooter.game.entity;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Easing;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.projectile.BeamShot;
import space.shooter.wrap.gfx.Gl;

public class ExplosionEffect extends GroupEntity
{
    private float colorR;
    private float colorG;
    private float colorB;

    private Easing fadeTween;
    /**
     * Shared by every explosion; obtain and returnToPool both go through this pool, whose factory
     * builds a fresh effect when one is needed.
     */
    private static ObjectPool pool = new ObjectPool(20, new ObjectPool.PoolFactory()
    {
        @Override
        public Poolable create()
        {
            return new ExplosionEffect();
        }
    });

    public static ExplosionEffect obtain()
    {
        return (ExplosionEffect) pool.obtain();
    }

    public ExplosionEffect()
    {
        fadeTween = new Easing();
        count = 16;
        build();
    }

    public void setColor(float r, float g, float b)
    {
        colorR = r;
        colorG = g;
        colorB = b;
    }

    /**
     * Each spark is a pooled BeamShot added as a group member, so the effect's update and draw
     * reach it.
     */
    public final void addSpark(float x, float y, float angle, float speed, float z, float p)
    {
        BeamShot shot = BeamShot.acquire();
        shot.launch(x, y, angle, speed, z, p);
        add(shot);
    }

    @Override
    public void reset()
    {
        super.reset();
        // A reused instance starts white so it does not carry the previous explosion's tint.
        colorB = 1f;
        colorG = 1f;
        colorR = 1f;
    }

    /**
     * The fade runs linearly from 1 to 0 over the given duration; draw uses the value as alpha,
     * and update uses it to decide when the effect is done.
     */
    public void startFade(float duration)
    {
        fadeTween.setMode(Easing.Anchor.LINEAR_TIMED);
        fadeTween.setValue(1f);
        fadeTween.animateTo(0f, duration);
    }

    public void selectPattern(boolean usePatternA)
    {
        if (usePatternA)
            spawnBurstA();
        else
            spawnBurstB();
    }

    @Override
    public boolean isDone()
    {
        return done;
    }

    @Override
    public void returnToPool()
    {
        pool.free(this);
    }

    @Override
    public void update()
    {
        fadeTween.update();

        int sparkCount = members.size();

        // Walking from the last index down means that if a member's update removes it, the indices
        // still to be visited do not shift.
        for (int i = sparkCount - 1; i >= 0; i--)
        {
            members.get(i).update();
        }

        // Done is set slightly before full transparency, as soon as alpha reaches 0.01.
        done = fadeTween.value() <= 0.01f;
    }

    @Override
    public void draw()
    {
        // The push/pop pair keeps the translation local, so spark coordinates act as offsets from
        // the effect's position.
        Gl.pushMatrix();

        Gl.translate(posX, posY, posZ);
        Assets.explosionTexture.bind();
        Gl.setColor(colorR, colorG, colorB, fadeTween.value());
        super.draw();
        // Clearing the tint stops the fade alpha from leaking into whatever is drawn next.
        Gl.resetColor();
        Gl.popMatrix();
    }

    public void setCoreColor()
    {
        setColor(0.6666667f, 1f, 1f);
    }

    /**
     * Six sparks with a 1.2 fade; spawnBurstB uses the same fade and colour with seven sparks.
     */
    public void spawnBurstA()
    {
        startFade(1.2f);
        setCoreColor();

        addSpark(0f, 0f, 0.48000002f, 5f, 3.14f, 50f);
        addSpark(0f, 0f, 0.42000002f, 3f, 2f, 20f);
        addSpark(0f, 0f, 0.3f, 5f, 2.5f, 20f);
        addSpark(-0.5f, 0f, 0.48000002f, 8f, 2.5f, 40f);
        addSpark(0f, 0f, 0.3f, 3f, 0f, 20f);
        addSpark(-1f, 0f, 0.36f, 4f, 2.3f, 20f);
    }

    public void spawnBurstB()
    {
        startFade(1.2f);
        setCoreColor();

        addSpark(0f, 0f, 0.48000002f, 5f, 1.5f, 30f);
        addSpark(0f, 0f, 0.42000002f, 3f, 6f, 20f);
        addSpark(0f, 0f, 0.3f, 5f, 3.5f, 20f);
        addSpark(-0.5f, 0f, 0.48000002f, 8f, 2.5f, 30f);
        addSpark(0f, 0f, 0.3f, 3f, 4f, 20f);
        addSpark(-1f, 0f, 0.36f, 4f, 2.3f, 20f);
        addSpark(-1f, 0f, 0.48000002f, 9f, 1.8f, 30f);
    }
}
