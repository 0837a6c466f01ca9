/*
 * Gives enemies a brief red tint after damage. onHit only raises a pending flag, and the next
 * update turns it into a 0.05 countdown that each frame's delta drains. Subclasses wrap their
 * drawing between beginHitFlash and endHitFlash, which turn on the stencil and red colour only
 * while the countdown is positive, and they override applyMaterial to rebind their own material. A
 * kill records a miss on the boss progress and raises a shared score value, and explode puts an 80
 * by 80 blast wave at the enemy's position.
 */
package space.shooter.game.enemy;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.entity.Bullet;
import space.shooter.game.title.BossControl;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.projectile.BlastWave;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

/**
 * Base for enemies that flash red for a short moment after being hit.
 */
public class FlashingEnemy extends Bullet {

    private final float flashDuration = 0.05F;
    private float flashTimer = 0.0F;
    private boolean flashPending = false;
    public float driftX, driftY, gravity, spawnY;

    @Override
    public void onHit(Bullet source, int damage) {
        super.onHit(source, damage);
        this.flashPending = true;
    }

    @Override
    public void reset() {
        super.reset();
        this.flashPending = false;
        this.flashTimer = 0.0F;
    }

    @Override
    public void register() {
        GameManager.enemies.add(this);
    }

    @Override
    public void update() {
        super.update();
        // The flag is consumed here rather than in onHit, so the countdown starts on the frame
        // after a hit; a second hit before that frame just re-arms the same 0.05.
        if (this.flashPending) {
            this.flashTimer = flashDuration;
            this.flashPending = false;
        }

        if (flashTimer > 0.0F) {
            // The timer can end below zero; for example, 0.05 minus three 0.02 deltas gives -0.01,
            // which still counts as not flashing.
            flashTimer -= Time.delta;
        }
    }

    public void applyMaterial() {}

    @Override
    public void onKilled() {
        super.onKilled();
        BossControl.instance.progress.addMiss();
        GameSetup.ResetValues.scoreValue++;
    }

    @Override
    public void explode() {
        SoundPlayer.playExplosion();
        BlastWave blast = BlastWave.acquire();
        blast.setSize(80.0F, 80.0F);
        blast.posX = posX;
        blast.posY = posY;
        GameManager.blastLayer.add(blast);
    }

    public void beginHitFlash() {
        if (flashTimer > 0.0F) {
            Gl.stencil.enable();
            Gl.setColor(1.0F, 0.0F, 0.0F, 1.0F);
            this.applyMaterial();
        }
    }

    public void endHitFlash() {
        if (flashTimer > 0.0F) {
            Gl.stencil.disable();
            this.applyMaterial();
        }
        // Buffers are unbound whether or not a flash was drawn.
        Gl.unbindBuffers();
    }
}
