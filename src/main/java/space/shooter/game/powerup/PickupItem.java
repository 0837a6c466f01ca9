/*
 * Shows a floating text label, added to the power-up list, that rises and fades as a linear timer
 * runs from 0 to 1 with a duration of 0.8. render lifts the label from 8 to 21 units above its
 * position and sets its alpha to 0.8 times the part of the run still left. update marks it
 * collected once the timer passes 0.9. configure picks the label and colour from the power-up type
 * and clamps the start point, so the label, widened by scale, stays inside the design width and no
 * higher than scaleY.
 */
package space.shooter.game.powerup;

import space.shooter.game.data.SpriteLibrary;
import space.shooter.game.entity.Bullet;
import space.shooter.game.assets.Assets;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.util.Easing;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.wrap.gfx.Gl;

public class PickupItem extends Bullet {

    private static ObjectPool POOL = new ObjectPool(10, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() {
            return new PickupItem();
        }
    });

    private TextRenderer renderer;
    Easing animTimer;
    boolean animating;

    public PickupItem() {
        width = 1.0F;
        height = 1.0F;
        points = 1;
        // Collisions are switched off for this label entity.
        collisionsDisabled = true;
        animTimer = new Easing();
        animTimer.setAnchor(Easing.Anchor.LINEAR);
    }

    public static PickupItem obtainFromPool() {
        return (PickupItem) POOL.obtain();
    }

    public static PickupItem spawn() {
        PickupItem pickup = obtainFromPool();
        GameManager.powerups.add(pickup);
        pickup.startAnimation();
        return pickup;
    }

    public void configure(Powerup.PowerupType type, float startX, float startY) {
        this.powerupType = type;
        switch (type) {
            case ORB:
                renderer = Assets.label;
                // ORB shares the single Assets.label renderer and recolours it; other types take
                // their label and float colour from their SpriteLibrary entry.
                renderer.setColorRgb(255, 231, 252);
                break;
            default:
                SpriteLibrary.SpriteData data = SpriteLibrary.get(type);
                renderer = data.createLabel();
                renderer.setColorFloat(data.red, data.green, data.blue);
                break;
        }
        // The label starts 15 units above the given point, capped at scaleY; with scaleY 480, a
        // startY of 470 becomes 485 and is then cut to 480.
        if ((startY += 15.0F) > ScreenLayout.scaleY) startY = ScreenLayout.scaleY;
        float halfWidth = scale * this.renderer.getWidth() * 0.5F;
        // halfWidth is the scaled label width halved; with scale 1.6 and a 50-wide label it is 40,
        // so startX 10 becomes 40 and designWidth - 20 becomes designWidth - 40.
        if (startX - halfWidth <= 0.0F) startX = halfWidth;
        else if (startX + halfWidth >= ScreenLayout.designWidth) startX = ScreenLayout.designWidth - halfWidth;
        this.posX = startX;
        this.posY = startY;
    }

    @Override
    public void reset() {
        super.reset();
        animTimer.setValue(0.0F);
        this.animating = true;
        this.scale = 1.6F;
        // Configuring as ORB at the origin gives a reused item a valid renderer at (halfWidth, 15)
        // until a caller configures it again.
        configure(Powerup.PowerupType.ORB, 0.0F, 0.0F);
    }

    @Override
    public void recycle() {
        POOL.release(this);
    }

    @Override
    public void update() {
        super.update();
        animTimer.update();
        // Past 0.9 of the run the label reports collected while its alpha is at most (1 - 0.9) ×
        // 0.8 = 0.08.
        if (animTimer.value() > 0.9F) collected = true;
    }

    @Override
    public void render() {
        Gl.pushMatrix();
        // At a timer value of 0.5 the label sits 8 + 6.5 = 14.5 units above posY.
        Gl.translate(posX, posY + 8.0F + 13.0F * animTimer.value(), 0.0F);
        Gl.scale(scale, scale, scale);
        renderer.setAlpha((1.0F - animTimer.value()) * 0.8F);
        renderer.render();
        Gl.unbindBuffers();
        Gl.popMatrix();
    }

    public void startAnimation() {
        animTimer.setValue(0.0F);
        // reset only rewinds the timer; the animateTo here is what starts the 0.8 run, which spawn
        // triggers.
        animTimer.animateTo(1.0F, 0.8F);
    }
}
