/*
 * Pooled 5-by-20 shot that takes a fixed positive vertical velocity on reset. On a hit it marks
 * itself done, spawns a short flash at its position and plays the impact sound. Each reset sets
 * its lifetime from the shared static sparkCount.
 */
package space.shooter.game.projectile;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.entity.Bullet;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;

/**
 * Streak bullet that spawns a {@link FadeFlash} highlight and plays an
 * impact sound when it hits.
 */
public class HitSpark extends Bullet {

    private static ObjectPool pool = new ObjectPool(100, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() { return new HitSpark(); }
    });

    public static HitSpark acquire() {
        return (HitSpark) pool.obtain();
    }

    public static int sparkCount;

    // The player's shots fly up the screen
    private static final float SPEED = 150;

    public boolean playerOwned;
    public float power;

    public static float[] uvCoords = { 0, 1,  0.25f, 1,  0, 0,  0.25f, 0 };

    public HitSpark() {
        width  = 5;
        height = 20;
        lifetime = 200;
        layer    = 1;
    }

    @Override
    public void onHit(Bullet otherBullet, int damage) {
        super.onHit(otherBullet, damage);
        done = true; // a shot that hits is spent
        FadeFlash p = FadeFlash.spawn();
        p.posX = posX;
        // 0.35 of the 20-unit height places the flash 7 units along y from the shot's position.
        p.posY = posY + height * 0.35f;
        // Over 0.2 s the flash grows from scale 3 to 9 and fades from alpha 0.8 to 0 with no
        // delay; setColor keeps one colour throughout.
        p.setScaleAndAlpha(0.2f, 3, 9, 0.8f, 0, 0);
        p.setColor(0.65f, 0.65f, 1f);

        SoundPlayer.play(SoundPlayer.Sound.BULLET_IMPACT);
    }

    @Override
    public void reset() {
        super.reset();
        lifetime = sparkCount;
        velY = SPEED;
    }

    @Override
    public void release() { pool.release(this); }

    @Override public float[] getUvCoords() {
        return uvCoords;
    }

    @Override
    public void update() {
        super.update();
    }
}
