/*
 * Draws a full-width stripe whose height fades in and out and whose texture scrolls sideways over
 * time. show() eases the timer from near zero to 1 over fadeIn, and hide() eases it from its
 * current value back toward zero over fadeOut. update() advances the timer and the scroll clock,
 * then rewrites the uvs from elapsed time. render() draws only while the timer is above 0.001,
 * sizing the quad's height as duration times the timer value, so 40 × 0.5 gives a 20-unit-high
 * stripe halfway through a fade.
 */
package space.shooter.game.hud;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class AnimatedSprite extends Widget {
  protected float[] stripeColor;
  protected Easing timer;
  protected float time;
  protected boolean active;
  protected int frames;
  protected float duration;
  protected boolean finished;
  protected float amplitude;
  protected float fadeIn;
  protected float fadeOut;
  float[] uvs = {
      0f, 1f,      // top left
      1f, 1f,      // top right
      0f, 0f,      // bottom left
      1f, 0f       // bottom right
  };

  public AnimatedSprite() {
    amplitude = 8f;
    frames = 2;
    duration = 40f;
    timer = new Easing();
    // The timer starts just above zero, which isActive still treats as inactive.
    timer.setValue(0.000000001f);
    fadeIn = 5f;
    fadeOut = 6f;
    stripeColor = new float[4];
    time = 0f;
    active = false;

    posY = ScreenLayout.scaleY * 0.7f;

    stripeColor[0] = 1f;
    stripeColor[1] = 0f;
    stripeColor[2] = 0f;
    stripeColor[3] = 1f;
  }

  @Override
  public void update() {
    // Updates keep running while a fade-out is in progress, because isActive() stays true until
    // the timer drops to 0.001.
    if (!active && !isActive())
      return;
    timer.update();
    time += Time.delta;

    // Once the fade-in passes 0.6, the scroll clock restarts from zero a single time; the finished
    // flag blocks a repeat until show() clears it.
    if (active && !finished && timer.getValue() > 0.6f) {
      finished = true;
      time = 0f;
    }

    // With amplitude 8 and time 0.25, d is -2, so the u coordinates span from -2 to frames - 2, a
    // width of `frames` texture repeats shifted left over time; v stays between 0.9 and 1.
    float d = (-amplitude) * time;

    uvs[0] = frames + d; // top left
    uvs[1] = 1f;

    uvs[2] = frames + d; // top right
    uvs[3] = 0.9f;

    uvs[4] = d; // bottom left
    uvs[5] = 1f;

    uvs[6] = d; // bottom right
    uvs[7] = 0.9f;
  }

  public void reset() {
    active = false;
    timer.setValue(0.000000001f);
    // A zero-duration target equal to the current value leaves the timer parked at its near-zero
    // start.
    timer.animateTo(0.000000001f, 0f);
  }

  public boolean isActive() {
    return timer.getValue() > 0.001f;
  }

  @Override
  public void render() {
    if (!isActive())
      return;
    Gl.pushMatrix();
    Gl.setColor(stripeColor[0], stripeColor[1], stripeColor[2], stripeColor[3]);
    Gl.blend.enable();
    // Additive blending is switched back to normal blending after the draw, so later widgets are
    // unaffected.
    Gl.Blend.setBlendMode(Gl.BlendMode.ADDITIVE);
    Assets.beamTexture.bind();
    Clipper.drawQuadCustom(ScreenLayout.designWidth * 0.5f, posY, ScreenLayout.designWidth, duration * timer.getValue(), uvs);
    Gl.Blend.setNormalBlend();
    Gl.resetColor();
    Gl.popMatrix();
  }

  public void show() {
    time = 0f;
    finished = false;
    active = true;
    timer.setValue(0.000000001f);
    timer.animateTo(1f, fadeIn);
  }

  public void hide() {
    active = false;
    // The fade-out restarts from the current value, so hiding mid-fade-in shrinks smoothly instead
    // of jumping to full height first.
    timer.setValue(timer.getValue());
    timer.animateTo(0.000000001f, fadeOut);
  }
}
