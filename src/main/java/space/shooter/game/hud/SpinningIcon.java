/*
 * Draws a textured quad at posX, posY that is scaled by scale, tinted by applyColor and rotated by
 * the public angle, which other code sets.
 */
package space.shooter.game.hud;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.gfx.Gl;

public class SpinningIcon extends Widget {	
	public float angle;
	
	public SpinningIcon() {
		super();

		angle = 0;
	}
	
	@Override
	public void render() {		
		super.render();
		if (!isVisible())
			return;

		Gl.pushMatrix();	
		Gl.enableTextures();

		filter.bind();

		// A posX of NEGATIVE_INFINITY is replaced by the design-width centre, and the replacement
		// is stored permanently.
		if (posX == Float.NEGATIVE_INFINITY) {
			posX = ScreenLayout.designWidth  / 2.0f;			
		}
		
		Gl.translate(posX, posY, 0);
		Gl.scale(scale, scale, 1.0f);
		applyColor();
		
		// Rotation is applied after translate and scale and the quad is drawn at the origin, so
		// the icon spins about posX, posY.
		Gl.rotate(angle, 0, 0, 1);
		
		Clipper.drawQuad(0, 0, width, height);

		Gl.resetColor();
		Gl.popMatrix();
	}
}
