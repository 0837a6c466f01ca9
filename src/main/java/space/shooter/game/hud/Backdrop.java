/*
 * Renders a translucent nine-patch panel through an Image at 60% alpha, then a 10×10 white quad at
 * half alpha at the origin, all inside one pushed matrix.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.gfx.Gl;

public class Backdrop {
  public float scaleX = 1f;
  public float scaleY = 1f;
  protected Image bar;

  public Backdrop() {
    bar = new Image(0.5f, 0.5f, 0.5f, 0.5f);
    bar.setTexture(Assets.filterFont);
    // A 14×14 outer size with 7-unit borders on each side leaves the middle row and column with
    // zero size.
    bar.setBorders(14f, 14f, 7f, 7f, 7f, 7f);
    bar.setAlpha(0.6f);
  }

  public void draw() {
    Gl.pushMatrix();
    bar.setBorders(14f, 14.699999f, 7f, 7f, 7f, 7f);
    bar.render();
    Assets.blankTexture.bind();
    Gl.setColor(1f, 1f, 1f, 0.5f);
    Clipper.drawQuad(0, 0, 10, 10);
    Gl.popMatrix();
  }
}
