/*
 * Draws one quarter-size cell of the digit font texture as a quad, with two easings: one fades the
 * colour toward opaque white and one shrinks the scale from 1.5 to 1. setDigit only records a
 * target digit. The next update swaps the texture coordinates and advances both tweens. render
 * reads the current tween values to tint and size the quad.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;

public class DigitSprite extends Widget {
	protected float[] uvs;
	
	private int currentDigit = 0;
	private int targetDigit = 0;
		
	private Easing colorTween;
	private Easing scaleTween;
	
	public DigitSprite() {
		super();

		initUvs();
		setFrame(0);

		colorTween = new Easing(4);
		colorTween.setValues(0, 1, 1, 1);
		colorTween.animateValues(1, 1, 1, 1, 2);

		scaleTween = new Easing();
		scaleTween.setValue(1.5f);
		scaleTween.animateTo(1, 2f);
	}

	private void initUvs() {
		uvs = new float[8];
	}

	@Override
	public void update() {
		// UVs are rebuilt only when the requested digit differs from the one shown, so steady
		// frames do no layout work.
		if (targetDigit != currentDigit)
			setFrame(targetDigit);
		
		colorTween.update();
		scaleTween.update();
	}

	public void setFrame(int newFrame) {		
		// The frame index picks a cell in a grid of quarter-size cells, with column = frame % 4
		// and row = frame / 4; for example, frame 6 gives x1 .5, y1 .25, x2 .75, y2 .5.
		float x1 = (newFrame % 4) * .25f;
		float y1 = (newFrame / 4) * .25f;
		
		float x2 = x1 + .25f;
		float y2 = y1 + .25f;
		
		// Bottom left
		uvs[0] = x1;
		uvs[1] = y2;

		// Bottom right
		uvs[2] = x2;
		uvs[3] = y2;

		// Top left
		uvs[4] = x1;
		uvs[5] = y1;

		// Top right
		uvs[6] = x2;
		uvs[7] = y1;
		
		currentDigit = newFrame;		
	}

	public void setDigit(int newDigit, boolean instant) {
		// Values outside 0..10 are logged and replaced by 0; 10 itself passes and maps to column
		// 2, row 2.
		if (newDigit < 0 || newDigit > 10) {
			Log.warn("Digit", newDigit + " is out of range [0,9]!");
			newDigit = 0;
		}
		
		targetDigit = newDigit;
	
		// Instant mode only resets the tweens' current values (scale 1.5, colour all zeros); no
		// new animation target is set here.
		if (instant) {
			scaleTween.setValue(1.5f);
			colorTween.setValues(0, 0, 0, 0);
		}
	}

	@Override
	public void render() {		
		Gl.pushMatrix();
		Gl.enableTextures();

		Assets.digitFont.bind();
		
		Gl.setColor(colorTween.value(0), colorTween.value(1), colorTween.value(2), colorTween.value(3));
		// Width and height use the same scale value, so the quad keeps its aspect ratio while it
		// shrinks.
		Clipper.drawQuad(posX, posY, width * scaleTween.value(), height * scaleTween.value(), uvs);
		
		Gl.resetColor();
		Gl.popMatrix();
	}
}
