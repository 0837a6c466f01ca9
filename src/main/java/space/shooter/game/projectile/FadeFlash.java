/*
 * Pooled additive-blended bloom whose colour and size are interpolated linearly by elapsed time
 * over a duration, with alpha faded on a separately delayed clock. Callers take one through spawn,
 * which adds it to the effects list, and then set its colours and timing. update advances elapsed
 * and kills the flash once it passes duration, and draw skips any frame past that point. Each draw
 * enables blending and sets the colour, then resets both before returning.
 */
package space.shooter.game.projectile;

import space.shooter.game.entity.Bullet;
import space.shooter.game.loop.GameManager;
import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

/**
 * Expanding, fading light bloom used for hit sparks.
 *
 * A FadeFlash interpolates between a start and end colour and scale over
 * its lifetime, on top of an alpha fade controlled by
 * {@link #setScaleAndAlpha}.
 */
public class FadeFlash extends Bullet {

    private static ObjectPool pool = new ObjectPool(30, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() { return new FadeFlash(); }
    });

    public static FadeFlash acquire() {
        return (FadeFlash) pool.obtain();
    }

    public static FadeFlash spawn() {
        FadeFlash p = acquire();
        GameManager.effects.add(p);
        return p;
    }

    private float startRed, startGreen, startBlue;
    private float endRed,   endGreen,   endBlue;

    private float elapsed;

    private float duration;

    private float startScale;
    private float endScale;
    private float startAlpha;
    private float endAlpha;

    private float fadeDelay;

    public FadeFlash() {
        width  = 1f;
        height = 1f;
        layer  = 1;

        // Calling reset here starts each new instance with white start and end colours and zero
        // elapsed time.
        reset();
    }

    /** Set the colour at both the start and the end of the animation. */
    public void setColor(float R, float G, float B) {
        setColorRange(R, G, B, R, G, B);
    }

    /**
     * time becomes the duration that drives both the interpolation in draw and the kill in update;
     * fadeDelay shifts only the alpha fade.
     */
    public void setScaleAndAlpha(float time, float startScale, float endScale, float startAlpha, float endAlpha, float fadeDelay) {
        this.duration   = time;
        this.startScale = startScale;
        this.endScale   = endScale;
        this.startAlpha = startAlpha;
        this.endAlpha   = endAlpha;
        this.fadeDelay  = fadeDelay;
    }

    @Override
    public void reset() {
        super.reset();

        elapsed = 0;
        endBlue = endGreen = endRed = startBlue = startGreen = startRed = 1;
    }

    /**
     * Set start and end colours; the bloom interpolates between them
     * over its lifetime.
     */
    public void setColorRange(float startRed,  float startGreen, float startBlue,
                              float endRed,    float endGreen,   float endBlue) {
        this.startRed   = startRed;
        this.startGreen = startGreen;
        this.startBlue  = startBlue;
        this.endRed     = endRed;
        this.endGreen   = endGreen;
        this.endBlue    = endBlue;
    }

    @Override
    public void release() { pool.release(this); }

    @Override
    public void update() {
        super.update();
        elapsed += Time.delta;
        // The test is strictly greater, so the frame where elapsed equals duration is still drawn
        // at t = 1.
        if (elapsed > duration) kill(true);
    }

    @Override
    public void draw() {
        if (elapsed > duration) return;

        Gl.Blend.enable(Gl.BlendMode.ADDITIVE);
        Assets.spriteSheet.bind();

        // E.g. duration 0.2, scale 3 to 9, elapsed 0.1: t = 0.5 and scale = 6.
        float t = elapsed / duration,
                 scale = startScale    + (endScale   - startScale)   * t,
                 r     = startRed      + (endRed     - startRed)     * t,
                 g     = startGreen    + (endGreen   - startGreen)   * t,
                 b     = startBlue     + (endBlue    - startBlue)    * t,
                 e     = elapsed - fadeDelay;
        if (e < 0) e = 0;
        // The fade runs at rate 1/duration starting from fadeDelay. With duration 1, fadeDelay 0.5
        // and alpha 1 to 0, alpha is 0.5 when the flash is killed.
        Gl.setColor(r, g, b, startAlpha + e / duration * (endAlpha - startAlpha));
        Clipper.draw(posX, posY, scale, scale);

        Gl.resetColor();
        Gl.Blend.disable();
    }
}
