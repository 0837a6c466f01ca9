/*
 * Shows a ModelSprite beside a left-aligned number. A spring easing scales the sprite and number
 * together. setIndex rewrites the number and starts the scale at 2.4, settling to 1 over 4 time
 * units, so each new index pops in. reset() snaps the scale to 1 at once and restores the sprite
 * size, text alpha and font size.
 */
package space.shooter.game.hud;

import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Gl;

public class Overlay extends WidgetContainer {
  TextRenderer barrel;
  ModelSprite arm;
  int index;
  Easing spring;

  public Overlay() {
    barrel = new TextRenderer(10);
    barrel.setAlignment(TextRenderer.Alignment.LEFT);
    arm = new ModelSprite();
    index = 0;
    spring = new Easing();
    reset();
  }

  @Override
  public void update() {
    arm.update();
    spring.update();
  }

  public void setIndex(int i) {
    index = i;
    barrel.reset().appendInt(index).flush();
    spring.setValue(2.4f);
    spring.animateTo(1f, 4f);
  }

  public void reset() {
    setIndex(0);
    spring.setValue(1f);
    spring.animateTo(1f, 0f);
    arm.setSize(7f, 7f);
    barrel.setAlpha(0.8f);
    barrel.fontSize = 12f;
  }

  @Override
  public void render() {
    float spring = this.spring.getValue();
    Gl.pushMatrix();
    // The spring scale applies to both the sprite and the text. The text is then shifted 5 units
    // right and half a font size down.
    Gl.scale(spring, spring, spring);
    arm.render();
    Gl.translate(5f, 0f, 0f);
    Gl.translate(0f, barrel.fontSize * 0.5f, 0f);
    barrel.render();
    Gl.popMatrix();
  }
}
