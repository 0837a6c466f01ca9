/*
 * Draws a progress bar whose filled quad grows upward with progress, followed by an icon quad over
 * it. setProgress clamps input to 0..1 and restarts the glow clock when the bar first reaches
 * full. update() turns progress into vertex heights and matching texture rows. render() scales the
 * unit quad to the widget size and, when full, pulses the tint with a cosine of the running angle.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class EnergyBar extends Widget {
  private float progressValue;
  private float angle;
  /**
   * Positions are in unit space from -0.5 to 0.5; render's translate and scale map them to the
   * widget's rectangle.
   */
  protected float[] outlineVerts;
  protected float[] fillUvs;
  public float[] barColor;
  public float barAlpha;
  float[] iconUvs = new float[]{
      0.5f, 0.5f,      // top left
      1f, 0.5f,      // top right
      0.5f, 0f,      // bottom left
      1f, 0f     // bottom right
  };

  public EnergyBar() {
    progressValue = 0f;
    barColor = new float[]{0.5f, 0f, 0f};
    barAlpha = 0.6f;
    //@formatter:off
    // x,y,z
    outlineVerts = new float[]{
        -0.5f, -0.5f,  0f,      // top left
         0.5f, -0.5f,  0f,      // top right
        -0.5f,  0.5f,  0f,      // bottom left
         0.5f,  0.5f,  0f,     // bottom right
    };
    fillUvs = new float[]{
        0.5f,  1f,      // top left
        1f,    1f,      // top right
        0.5f,  0.5f,      // bottom left
        1f,    0.5f     // bottom right
    };
    //@formatter:on
    angle = 0f;
  }

  @Override
  public void update() {
    angle += Time.delta;
    float offset = 0.92f * progressValue;
    // Indices 7 and 10 are the y values of the last two vertices (stride 3). At progress 0.5 the
    // offset is 0.46, so those edges move from -0.5 to -0.04; at progress 1 they reach 0.42.
    outlineVerts[7] = outlineVerts[10] = -0.5f + offset;
    // Indices 5 and 7 are the v values of the same two corners, so the texture region shrinks with
    // the quad. At offset 0.46, v becomes 1 - 0.23 = 0.77.
    fillUvs[5] = fillUvs[7] = 1f - 0.5f * offset;
  }

  @Override
  public void setColorFloat(float r, float g, float b) {
    barColor[0] = r;
    barColor[1] = g;
    barColor[2] = b;
  }

  /**
   * @param value 0-1
   */
  public void setProgress(float value) {
    // Out-of-range values are logged and clamped, so -0.2 becomes 0 and 1.3 becomes 1.
    if (value > 1f) {
      Log.verbose("RoundGlassProgress", "Reload progress value " + value);
      value = 1f;
    }
    if (value < 0f) {
      Log.verbose("RoundGlassProgress", "Reload progress value " + value);
      value = 0f;
    }
    // restart the glow pulse when the bar becomes full
    if (progressValue < 1f && value == 1f)
      angle = 0f;
    progressValue = value;
  }

  @Override
  public void render() {
    Gl.pushMatrix();
    Gl.translate(posX, posY, 0f);
    Gl.scale(width, height, 1f);
    // glow animation when 100% loaded
    barColor[0] = 0.8f;
    barColor[1] = 0.2f;
    barColor[2] = 0.2f;
    if (progressValue < 1f) {
      Gl.setColor(barColor[0], barColor[1], barColor[2], barAlpha);
    } else {
      // The offset swings between 0 and 0.5 with a period of about 0.31 time units. At angle 0 it
      // is 0.5, so the pulse starts at its brightest, about 1.3, 0.7, 0.7.
      float colorOffset = 0.5f * ((float) (1.0 + Math.cos(20.0f * angle)) * 0.5f);
      Gl.setColor(
          barColor[0] + colorOffset,
          barColor[1] + colorOffset,
          barColor[2] + colorOffset,
          barAlpha);
    }
    Gl.blend.enable();
    Assets.uiAtlas.bind();
    Clipper.drawPositionsAndTexCoords(outlineVerts, fillUvs);
    Gl.resetColor();
    // The icon is drawn untinted over the whole unit quad, using the lower-right quarter of the
    // atlas.
    Clipper.drawQuadCustom(0.0f, 0.0f, 1.0f, 1.0f, iconUvs);
    Gl.translate(1f, 0.75f, 0f);
    Assets.iconTexture.bind();
    Clipper.bindBuffers();
    Gl.popMatrix();
  }
}
