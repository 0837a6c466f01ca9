/*
 * Wraps an OrbPowerup as a widget, forwarding updates, size, scale and position to it. At render
 * it sets the orb's alpha to the widget's absolute opacity times its own alpha.
 */
package space.shooter.game.hud;

import space.shooter.game.powerup.OrbPowerup;

public class ModelSprite extends Widget {
  public OrbPowerup label;

  public ModelSprite() {
    label = new OrbPowerup();
  }

  @Override
  public void update() {
    super.update();
    label.update();
  }

  @Override
  public void setSize(float width, float height) {
    super.setSize(width, height);
    label.setSize(width, height);
  }

  @Override
  public void setScale(float scale) {
    super.setScale(scale);
    label.scale = scale;
  }

  @Override
  public void setPosition(float x, float y) {
    super.setPosition(x, y);
    label.posX = x;
    label.posY = y;
  }

  @Override
  public void render() {
    label.alpha = getAbsoluteOpacity() * alpha;
    label.render();
  }
}
