/*
 * Builds and draws a nine-patch image: an outer size centered on the origin, border widths and
 * inner texture insets define three rows of three strips in a GlyphBatch. Setters mark the mesh
 * dirty, and render() rebuilds it lazily before drawing. The mirror flags flip texture
 * coordinates. mirrorLeftCap or mirrorRightCap makes one end cap sample the other cap's texture
 * region.
 */
package space.shooter.game.hud;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.sprite.GlyphBatch;
import space.shooter.wrap.gfx.Gl;

public class Image extends Widget {
  private Bounds innerRect = new Bounds();
  public Bounds outerRect = new Bounds();
  public Bounds border = new Bounds();
  public boolean mirrorX = false;
  public boolean mirrorY = false;
  public boolean mirrorLeftCap = false;
  public boolean mirrorRightCap = false;

  private boolean dirty;
  private GlyphBatch mesh;

  public float drawScale = 1.0f;

  public Image(float left, float top, float right, float bottom) {
    mesh = new GlyphBatch(9);
    setInner(left, top, right, bottom);
  }

  public void setInner(float left, float top, float right, float bottom) {
    innerRect.left = left;
    // The top argument is stored in innerRect.bottom and the bottom argument in innerRect.top;
    // rebuild's first row reads innerRect.bottom.
    innerRect.bottom = top;
    innerRect.right = right;
    innerRect.top = bottom;
    dirty = true;
  }

  /**
   * Only setOuterSize marks the mesh dirty here; border values alone are picked up at the next
   * rebuild.
   */
  public void setBorders(float width, float height, float left, float bottom, float right, float top) {
    setOuterSize(width, height);
    border.left = left;
    border.right = right;
    border.bottom = bottom;
    border.top = top;
  }

  public void setFrame(float width, float height, float left, float bottom, float right, float top) {
    setBorders(width, height, left, bottom, right, top);
  }

  public void setOuterSize(float width, float height) {
    // A 14×14 size gives left -7, right 7, bottom 7 and top -7, so bottom holds the positive y.
    outerRect.left = -width * 0.5f;
    outerRect.right = width * 0.5f;
    outerRect.bottom = height * 0.5f;
    outerRect.top = -height * 0.5f;
    dirty = true;
  }

  public void flush() {
    mesh.upload();
  }

  // nine-patch: three rows, each made of a left cap, a stretched middle and a right cap
  public void rebuild() {
    // With 14×14 and 7-unit borders, row 0 spans y 7 to 0, row 1 collapses to 0..0 and row 2 spans
    // 0 to -7; the columns likewise become -7..0, 0..0 and 0..7.
    mesh.clear();
    for (int row = 0; row < 3; row++) {
      float y0, y1, v0, v1;
      if (row == 0) {
        y0 = outerRect.bottom;
        y1 = outerRect.bottom - border.bottom;
        v0 = mirrorY ? 1.0f : 0.0f;
        // With an inner inset of 0.5, row 0 samples v from 0 to 0.5, or from 1 to 0.5 when
        // mirrored.
        v1 = mirrorY ? 1.0f - innerRect.bottom : innerRect.bottom;
      } else if (row == 1) {
        y0 = outerRect.bottom - border.bottom;
        y1 = outerRect.top + border.top;
        v0 = mirrorY ? 1.0f - innerRect.bottom : innerRect.bottom;
        v1 = mirrorY ? innerRect.top : 1.0f - innerRect.top;
      } else if (row == 2) {
        y0 = outerRect.top + border.top;
        y1 = outerRect.top;
        v0 = mirrorY ? innerRect.top : 1.0f - innerRect.top;
        v1 = mirrorY ? 0.0f : 1.0f;
      } else {
        y0 = 0.0f;
        y1 = 0.0f;
        v0 = 0.0f;
        v1 = 0.0f;
      }
      float uOuterLeft = mirrorX ? 1.0f : 0.0f;
      float uRightCapStart = mirrorX ? 1.0f - innerRect.left : innerRect.left;
      float uMidLeft = mirrorX ? 1.0f - innerRect.left : innerRect.left;
      float uMidRight = mirrorX ? innerRect.right : 1.0f - innerRect.right;
      float uRightInner = mirrorX ? innerRect.right : 1.0f - innerRect.right;
      float uOuterRight = mirrorX ? 0.0f : 1.0f;
      float uLeftCapEnd;
      // When both flags are set, mirrorLeftCap takes precedence. The reused cap is drawn with its
      // u range reversed: the right cap runs from the inner edge back to the outer left u.
      if (mirrorLeftCap) {
        // the right cap reuses the left cap's texture
        uOuterRight = uOuterLeft;
        uLeftCapEnd = uRightCapStart;
      } else if (!mirrorRightCap) {
        uLeftCapEnd = uRightCapStart;
        uRightCapStart = uRightInner;
      } else {
        // the left cap reuses the right cap's texture
        uOuterLeft = uOuterRight;
        uRightCapStart = uRightInner;
        uLeftCapEnd = uRightCapStart;
      }
      mesh.addStrip(outerRect.left, outerRect.left + border.left, y0, y1, uOuterLeft, uLeftCapEnd, v0, v1);
      mesh.addStrip(outerRect.left + border.left, outerRect.right - border.right, y0, y1, uMidLeft, uMidRight, v0, v1);
      mesh.addStrip(outerRect.right - border.right, outerRect.right, y0, y1, uRightCapStart, uOuterRight, v0, v1);
    }
    // The upload happens before dirty is cleared, so a failed rebuild is retried on the next
    // render.
    flush();
    dirty = false;
  }

  @Override
  public void render() {
    // The base Widget render runs first, before this mesh is drawn.
    super.render();
    if (dirty)
      rebuild();
    Gl.pushMatrix();
    Gl.blend.enable();
    filter.bind();
    // an unset x position centers the image horizontally
    if (posX == Float.NEGATIVE_INFINITY)
      posX = ScreenLayout.designWidth / 2;
    Gl.translate(posX, posY, 0);
    // Scaling after the translate makes drawScale grow the image around its own center, not around
    // the screen origin.
    Gl.scale(drawScale, drawScale, 1.0f);
    applyColor();
    mesh.draw();
    Gl.resetColor();
    Gl.popMatrix();

  }

  private class Bounds {
    public float left;
    public float bottom;
    public float right;
    public float top;
  }
}
