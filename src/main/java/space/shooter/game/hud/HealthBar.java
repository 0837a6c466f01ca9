/*
 * Draws a widget-sized quad twice from the UI atlas at the same spot. The first pass is tinted
 * with the first three volumeLevels values and uses the upper-right quarter. The second pass is
 * untinted and uses the lower-right quarter, layered on top.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.gfx.Gl;

public class HealthBar extends Widget {

  static float[] normalUvs = new float[]{
      0.5f, 1f,      // top left
      1f, 1f,      // top right
      0.5f, 0.5f,      // bottom left
      1f, 0.5f     // bottom right
  };

  static float[] pressedUvs = new float[]{
      0.5f, 0.5f,      // top left
      1f, 0.5f,      // top right
      0.5f, 0f,      // bottom left
      1f, 0f     // bottom right
  };

  public static HealthBar create() {
    HealthBar bar = new HealthBar();
    return bar;
  }

  @Override
  public void render() {
    Assets.uiAtlas.bind();
    Gl.setColor(GameScene.volumeLevels[0], GameScene.volumeLevels[1], GameScene.volumeLevels[2], 1f);
    Clipper.drawQuadCustom(posX, posY, width, height, normalUvs);
    Gl.resetColor();
    Clipper.drawQuadCustom(posX, posY, width, height, pressedUvs);
  }

}
