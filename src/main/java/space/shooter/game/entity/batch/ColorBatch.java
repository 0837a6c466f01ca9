package space.shooter.game.entity.batch;

import space.shooter.game.entity.GroupEntity;
import space.shooter.wrap.gfx.Gl;

// A group whose members are drawn with one texture and one tint
public class ColorBatch extends GroupEntity {

	private float red = 1, green = 1, blue = 1, alpha = 1;

	public static ColorBatch obtain() {
		return new ColorBatch();
	}

	public void setColor(float r, float g, float b, float a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	@Override
	public void draw() {
		Gl.setColor(red, green, blue, alpha);
		super.draw();
		Gl.resetColor();
	}

}
