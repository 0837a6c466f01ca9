/*
 * Draws a bar from two meshes of three horizontal strips each: a left cap of inset width, a
 * stretched middle and a right cap. The back mesh spans the full width. The front mesh is cut
 * short from the right by the unfilled share of innerLength. setSizeAndBorder sets the width,
 * inset and innerLength that both meshes depend on and rebuilds both, while setProgress rebuilds
 * only the front. render draws the front tinted with the bar color at 0.85 alpha, then the back in
 * white.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.GlyphBatch;
import space.shooter.wrap.gfx.Gl;

/**
 * A widget that draws a progress-style bar using two color gradient strips.
 */
public class GradientBar extends Widget {
  private GlyphBatch backMesh;
  private GlyphBatch frontMesh;
  private float progress;
  private float[] colors;
  private float inset;
  private float innerLength;

  public GradientBar() {
    colors = new float[]{1f, 1f, 1f};
    backMesh = new GlyphBatch(3);
    frontMesh = new GlyphBatch(3);
    setBarColor(0f, 0.36f, 0.566f);
    setProgress(1f);
  }

  private void rebuildMesh(boolean front) {
    GlyphBatch array = front ? frontMesh : backMesh;
    // the front strip is shortened by the part of the bar that is not filled
    float insetLeft = front ? innerLength * (1f - progress) : 0;

    // The front strips sample v from 0.5 to 1 and the back strips from 0 to 0.5, so the two layers
    // use different halves of the texture.
    float gradientSplit1 = (front) ? 0.5f : 0f;
    float gradientSplit2 = gradientSplit1 + 0.5f;

    array.clear();
    float start = 0;
    float end = 0.2f;
    // Each strip spans y from height down to 0; the u ranges 0–0.2, 0.2–0.3 and 0.3–0.5 split the
    // texture between the caps and the middle.
    array.addStrip(0f, inset, height, 0f, start, end, gradientSplit1, gradientSplit2);

    start = end;
    end = 0.3f;
    array.addStrip(inset, width - inset - insetLeft, height, 0f, start, end, gradientSplit1, gradientSplit2);

    start = end;
    end = 0.5f;
    array.addStrip(width - inset - insetLeft, width - insetLeft, height, 0f, start, end, gradientSplit1, gradientSplit2);

    array.upload();
  }

  /**
   *
   * @param progress 0-1
   */
  public void setProgress(float progress) {
    this.progress = progress;
    rebuildMesh(true);
  }

  public void setBarColor(float r, float g, float b) {
    colors[0] = r;
    colors[1] = g;
    colors[2] = b;
  }

  public void setSizeAndBorder(float width, float height, float borderWidth) {
    this.width = width;
    this.height = height;
    inset = borderWidth;
    innerLength = width - borderWidth * 2f;
    rebuildMesh(false);
    rebuildMesh(true);
  }

  @Override
  public void render() {
    if (!isVisible())
      return;
    Gl.pushMatrix();
    Gl.blend.enable();
    Assets.uiAtlas.bind();
    Gl.translate(posX, posY, 0f);
    setColor(colors);
    setAlpha(0.85f);
    applyColor();
    frontMesh.draw();
    setColorFloat(1f, 1f, 1f);
    setAlpha(1f);
    applyColor();
    backMesh.draw();
    Gl.resetColor();
    Gl.popMatrix();
  }

  @Override
  public boolean isClipped() {
    // The bar counts as clipped only when the clip rectangle lies entirely outside its local box
    // from 0 to width and 0 to height.
    return 0 > clipRight || width < clipLeft || height < clipTop || 0 > clipBottom;
  }
}
