/*
 * Draws a button as three stacked ring images and animates its tint and size in response to
 * presses. A press calls expand, which eases the outer ring towards the focus colour and grows the
 * whole button; a cancel calls collapse, which eases them back. The update method advances both
 * easings each frame and copies the colour onto the outer ring, and render applies the size factor
 * to every child. The spinner image only shows while animating is set.
 */
package space.shooter.game.widgets;

import space.shooter.game.hud.Image;
import space.shooter.game.hud.Widget;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.assets.Assets;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class Button extends WidgetContainer {

    public float time;
    /**
     * Target size factor for glowEffect while pressed: 1.13 draws the button 13% larger.
     */
    public float expandScale = 1.13f;
    /**
     * Set by the last call to expand or collapse that ran while enabled.
     */
    public boolean expanded = false;

    public float radius = 10f;
    /**
     * Four components; update reads only the first three, so the fourth is never shown.
     */
    protected Easing bodyColor = new Easing(4);
    protected boolean enabled = true;
    public boolean animating = false;

    /**
     * Setters write into these arrays in place, and the ring colour only changes on the next
     * updateColors, expand or collapse.
     */
    protected float[] idleColor = {1f, 1f, 1f};
    protected float[] focusColor = {1f, 1f, 1f};
    protected float[] disabledColor = {1f, 1f, 1f};

    public float collapsedScale;
    public float animDuration;

    protected Easing glowEffect;
    protected Image outerRing;
    public Image innerRing;
    public Image spinner;

    /**
     * glowEffect starts at 1 with a zero-length animation to 1, so nothing is scaled until the
     * first press.
     */
    public Button() {
        setBaseColor(0.5f, 0.6f, 0.9f);
        setHighlightColor(0.8f, 0.9f, 1f);
        collapsedScale = 2.0f;
        animDuration = 100;
        updateColors();
        glowEffect = new Easing();
        glowEffect.setValue(1f);
        glowEffect.animateTo(1f, 0f);
        outerRing = new Image(0.5f, 0.5f, 0.5f, 0.5f);
        outerRing.setTexture(Assets.BUTTON_OUTER);
        innerRing = new Image(0.5f, 0.5f, 0.5f, 0.5f);
        innerRing.setTexture(Assets.BUTTON_INNER);
        innerRing.setAlpha(0.6f);
        spinner = new Image(0.5f, 0.5f, 0.5f, 0.5f);
        spinner.setTexture(Assets.BUTTON_SPINNER);
        addChild(outerRing);
        addChild(innerRing);
        addChild(spinner);
        setPressListener(new Widget.PositionListener() {
            @Override public void onEvent(float x, float y) {
                if (enabled) expand();
            }
        });
        setCancelListener(new Widget.PositionListener() {
            @Override public void onEvent(float x, float y) {
                if (enabled) collapse();
            }
        });
    }

    @Override
    public void update() {
        super.update();
        bodyColor.update();
        // Only the outer ring is tinted; the inner ring keeps its own colour at alpha 0.6.
        outerRing.setColorFloat(bodyColor.getComponent(0), bodyColor.getComponent(1), bodyColor.getComponent(2));
        glowEffect.update();
        if (animating) {
            // time is never reset, so the pulse resumes from the same phase when animating is set
            // again; the factor 8 speeds up the cycle.
            time += Time.delta;
            // pulse the spinner's alpha between 0.1 and 1 over time
            spinner.setAlpha(MathUtil.oscillate(0.1f, 1f, time * 8.0f));
        } else {
            spinner.setAlpha(0.0f);
        }
    }

    @Override
    public void setSize(float x, float y) {
        super.setSize(x, y);
        // Rings are resized on every size change; changing radius needs another layout call.
        layout(x, y);
    }

    public void setEnabled(boolean b) {
        enabled = b;
    }

    public void setBaseColor(float r, float g, float b) {
        idleColor[0] = r;
        idleColor[1] = g;
        idleColor[2] = b;
    }

    @Override
    public void setColorFloat(float r, float g, float b) {
        // Redirects to the idle colour rather than colouring the container.
        Log.debug("WidgetContainer",
                "You should use setIdleColor() or setFocusColor() instead.");
        setBaseColor(r, g, b);
    }

    public void setHighlightColor(float r, float g, float b) {
        focusColor[0] = r;
        focusColor[1] = g;
        focusColor[2] = b;
    }

    @Override
    public void notifyPress(float x, float y) {
        // Disabled buttons ignore presses entirely, before any listener can run.
        if (!enabled)  {
            return;
        }
        super.notifyPress(x, y);
    }

    public void setDisabledColor(float r, float g, float b) {
        disabledColor[0] = r;
        disabledColor[1] = g;
        disabledColor[2] = b;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void render() {
        if (!isVisible()) {
            return;
        }
        Gl.pushMatrix();
        // Scaling happens after the translation, so the button grows around posX, posY.
        Gl.translate(posX,  posY, 0f);
        Gl.scale(
                scale * glowEffect.getValue(),
                scale * glowEffect.getValue(),
                scale * glowEffect.getValue());
        renderChildren();
        Gl.popMatrix();
    }

    /**
     * Setting and animating to the same colour over zero time snaps to it with no transition;
     * setEnabled does not call this.
     */
    public void updateColors() {
        if (enabled) {
            bodyColor.setComponents(
                    idleColor[0], idleColor[1], idleColor[2], 1.0f);
            bodyColor.animateComponents(
                    idleColor[0], idleColor[1], idleColor[2], 1.0f, 0f);
        } else {
            bodyColor.setComponents(
                    disabledColor[0], disabledColor[1], disabledColor[2], 1.0f);
            bodyColor.animateComponents(
                    disabledColor[0], disabledColor[1], disabledColor[2], 1.0f, 0f);
        }
    }

    public void layout(float w, float h) {
        outerRing.setBorders(w, h, radius, radius, radius, radius);
        innerRing.setBorders(w, h, radius, radius, radius, radius);
        // With radius 10, the spinner gets 12.5 borders and is 4.6 wider and taller than the
        // rings.
        float rs = 1.25f * radius;
        float rp = 0.46f * radius;
        spinner.setBorders(w + rp, h + rp, rs, rs, rs, rs);
    }

    public void expand() {
        if (enabled) {
            // Restarting from the current colour and size lets a press that interrupts a collapse
            // continue smoothly.
            bodyColor.setComponents(bodyColor.getComponent(0), bodyColor.getComponent(1), bodyColor.getComponent(2), 1f);
            bodyColor.animateComponents(focusColor[0], focusColor[1], focusColor[2], 1f, animDuration);
            glowEffect.setValue(glowEffect.getValue());
            glowEffect.animateTo(expandScale, animDuration * 0.3f);
            expanded = true;
        }
    }

    public void collapse() {
        if (enabled) {
            bodyColor.setComponents(bodyColor.getComponent(0), bodyColor.getComponent(1), bodyColor.getComponent(2), 1f);
            // Passes collapsedScale where expand passes a duration, plus an extra 0.2 argument.
            bodyColor.animateComponents(idleColor[0], idleColor[1], idleColor[2], 1f, collapsedScale, 0.2f);
            glowEffect.setValue(glowEffect.getValue());
            glowEffect.animateTo(1.0f, collapsedScale);
            expanded = false;
        }
    }
}
