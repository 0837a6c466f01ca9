/*
 * Base class for collectible power-ups. It tracks age, a tint and two easing timers that drive the
 * glow size and pulse alpha. After reset both timers sit at 0.001, and the first update that sees
 * the glow timer at exactly that value starts the glow toward 1 with duration 15 and the pulse
 * toward 1 with duration 50. While active, update moves the power-up through Bullet.update and
 * calls retire each frame once it is collected or at zero health. retire stops it, fades the pulse
 * toward 0 and grows the glow toward 2. render calls renderGlow, renderSprite and renderEffects in
 * that order, and subclasses fill in renderSprite.
 */
package space.shooter.game.powerup;

import space.shooter.game.entity.Bullet;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class Powerup extends Bullet {

    /** All possible power‑up types. */
    public enum PowerupType {
        ORB, TIME_WARP, HELLFIRE, SUPER_SHIELD
    }

    protected float age = 0.0F;
    public PowerupType type;

    public float glowScale = 1.0F;
    public float pulseScale = 1.0F;
    boolean active;
    public boolean alive;

    float tintR = 1.0F;
    float tintG = 1.0F;
    float tintB = 1.0F;

    Easing pulseTimer;
    Easing glowTimer;

    static final float[] UV_QUAD = {0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
    /**
     * A sentinel start value: update compares the glow timer against it to detect the first frame
     * after reset.
     */
    private final float minStep = 0.001F;

    public Powerup() {
        kind = Bullet.ObjectKind.BONUS;
        width = 1.0F;
        height = 1.0F;
        points = 1;
        pulseTimer = new Easing();
        glowTimer = new Easing();
        setTint(1.0F, 1.0F, 1.0F);
    }

    public void setTint(float r, float g, float b) {
        tintR = r;
        tintG = g;
        tintB = b;
    }

    @Override
    public void reset() {
        super.reset();
        age = 0.0F;
        alive = true;
        glowScale = 1.0F;
        active = false;
        // Both timers restart at minStep, the exact value the glow-in check in update looks for.
        pulseTimer.setValue(minStep);
        pulseTimer.animateTo(minStep, 0.0F);
        glowTimer.setValue(minStep);
        glowTimer.animateTo(minStep, 0.0F);
    }

    @Override
    public void update() {
        if (active) super.update();
        age += Time.delta;
        pulseTimer.update();
        glowTimer.update();
        // Exact equality works because the value was set from the same constant; the branch fires
        // only while the timer still holds it.
        if (glowTimer.value() == minStep) {
            glowTimer.animateTo(1.0F, 15.0F);
            pulseTimer.animateTo(1.0F, 50.0F);
        }
        // retire repeats every frame once triggered, because it sets health to 0.
        if (active && (collected || health == 0)) retire(); // retiring: until it is gone
    }

    @Override
    public void render() {
        renderGlow();
        renderSprite();
        renderEffects();
    }

    public void retire() {
        health = 0;
        speed = 0.0F;
        pulseTimer.animateTo(0.0F, 5.0F);
        glowTimer.animateTo(2.0F, 5.0F);
        // While the pulse is still above 0.2 the collected flag is cleared. For example, a pulse
        // of 0.5 clears it, while 0.15 leaves it as it was.
        if (pulseTimer.value() > 0.2F) collected = false;
    }

    public void renderGlow() {
        Gl.blend.setNormalBlend();
        if (active) {
            pulseScale = pulseTimer.value();
            // The factor passed to lerp is age times 5, so it reaches 1 at age 0.2.
            glowScale = glowTimer.value() * MathUtil.lerp(0.6F, 0.75F, age * 5.0F);
        }
        // When the power-up is inactive, pulseScale keeps its last value and sets this colour's
        // alpha unchanged.
        Gl.setColor(tintR, tintG, tintB, pulseScale);
    }

    public void renderSprite() {}

    public void renderEffects() {
        Gl.unbindBuffers();
        Gl.blend.setNormalBlend();
    }
}
