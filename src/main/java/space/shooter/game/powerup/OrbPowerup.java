/*
 * Pooled orb power-up with a 15 by 15 size and a pink tint. Once spawned, it falls at speed 20,
 * and when the base update calls retire it flies toward a point near the top left of the screen.
 * The first retire starts a single 0.4 quadratic move tween toward (10, scaleY - 7), guarded by
 * the tweening flag. Each later call checks whether the orb sits exactly on that point, and
 * arrival plays a chime, records a shot on the boss progress and refreshes the HUD overlay.
 * renderSprite rebuilds a two-quad mesh each frame from the current age and draws it with additive
 * blending and an alpha driven by the pulse.
 */
package space.shooter.game.powerup;

import space.shooter.game.entity.tween.MoveTween;
import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.GlyphBatch;
import space.shooter.game.hud.GameScene;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.title.BossControl;
import space.shooter.wrap.gfx.Gl;

public class OrbPowerup extends Powerup {

    private static ObjectPool POOL = new ObjectPool(10, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() {
            return new OrbPowerup();
        }
    });

    /**
     * Uses the same corner order as Powerup.UV_QUAD; RING_UV swaps the u values, which mirrors its
     * texture horizontally.
     */
    static final float[] BODY_UV = {0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    static final float[] RING_UV = {1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F};

    private boolean tweening;
    private GlyphBatch orbMesh;

    public OrbPowerup() {
        width = 15.0F;
        height = 15.0F;
        type = Powerup.PowerupType.ORB;
        orbMesh = new GlyphBatch(3);
        width = 15.0F;
        height = 15.0F;
        setTint(1.0F, 0.6F, 1.0F);
    }

    public static OrbPowerup obtainFromPool() {
        return (OrbPowerup) POOL.obtain();
    }

    public static OrbPowerup spawnOrb() {
        OrbPowerup orb = obtainFromPool();
        GameManager.powerups.add(orb);
        orb.alive = true;
        orb.active = true;
        orb.dirY = -1.0F;
        orb.speed = 20.0F;
        orb.glowScale = 0.7F;
        return orb;
    }

    private void buildMesh() {
        orbMesh.begin();
        // The mesh is rebuilt on every render because both quads take arguments scaled by age, at
        // -48 for the ring and 20 for the body.
        orbMesh.addQuad(0.0F, 0.0F, -0.5F, 0.5F, 0.5F, -0.5F, 1.0F, -age * 48.0F, RING_UV);
        orbMesh.addQuad(0.0F, 0.0F, -0.5F, 0.5F, 0.5F, -0.5F, 1.0F, age * 20.0F, BODY_UV);
        orbMesh.end();
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the flag lets a reused orb start a fresh flight on its next retire.
        this.tweening = false;
    }

    @Override
    public void recycle() {
        POOL.release(this);
    }

    // Counted at the end of its flight to the HUD
    boolean isCaptured() {
        return tweening && collected;
    }

    @Override
    public void retire() {
        // After capture both flags stay true, so later retire calls return here before touching
        // the tween, sound or score again.
        if (isCaptured()) {
            collected = true;
            return;
        }
        // The target is 7 units below ScreenLayout.scaleY at x = 10; with scaleY 480 the orb heads
        // for (10, 473).
        float targetY = ScreenLayout.scaleY - 7.0F;
        if (tweening == true) {
            // do nothing
        } else {
            MoveTween.start(this)
                    // set duration of movement
                    .setDuration(0.4F)
                    // set start point
                    .setFrom(posX, posY)
                    // set destination
                    .setTo(10.0F, targetY)
                    // configure easing method
                    .easing.setAnchor(Easing.Anchor.QUADRATIC_START);
            // set flag
            tweening = true;
        }
        // Zero health keeps Powerup.update calling retire every frame, even while collected is
        // still false during the flight.
        health = 0;
        // Arrival is detected only by exact equality with the target point, so collected turns
        // true on the first retire after the tween puts the orb precisely there.
        collected = posX == 10F && posY == targetY;
        if (collected) {
            // These effects fire once, because the next retire takes the isCaptured early return.
            SoundPlayer.play(SoundPlayer.Sound.CHIME_1);
            BossControl.instance.progress.addShot();
            GameScene.updateOverlay();
        }
    }

    @Override
    public void renderSprite() {
        buildMesh();
        Assets.orbGlow.bind();
        Gl.pushMatrix();
        Gl.translate(posX, posY, 0.0F);
        Gl.scale(height * glowScale, width * glowScale, 0.0F);
        Gl.blend.enable();
        Gl.pushMatrix();
        Gl.rotate(age * 54.0F, 0.0F, 0.0F, 1.0F);
        Clipper.setUv(BODY_UV);
        Gl.popMatrix();
        // Additive blending makes the core add its colour to whatever was drawn beneath it.
        Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Assets.orbCore.bind();
        // The core's alpha is 80 percent of pulseScale, which renderGlow refreshes from the pulse
        // timer just before this method runs while the orb is active.
        Gl.setColor(tintR, tintG, tintB, pulseScale * 0.8F);
        orbMesh.draw();
        Assets.orbRing.bind();
        Gl.setColor(1.0F, 1.0F, 1.0F, pulseScale * 0.5F);
        Clipper.setUv(BODY_UV);
        Gl.popMatrix();
    }
}
