/*
 * Builds a warning effect on AnimatedSprite with a red stripe colour. Each update recomputes three
 * texture windows from the inherited time. Once the base animation is finished, render draws two
 * additive scrolling strips mirrored about posY, a fast scrolling warning banner that opens with
 * the timer, and a blinking caption. render also overwrites the shared Assets.warningBanner's
 * fontSize, alpha and position on every call.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.gfx.Gl;

public class ReactorGlow extends AnimatedSprite {	
	private float spanWidth = 10f;
	
	/* Quads holding actual portions of the texture for each layer */
	float[] quadA = new float[] {0, 1, 1, 1, 0, 0, 1, 0};
	float[] quadB = new float[] {0, 1, 1, 1, 0, 0, 1, 0};
	float[] quadC = new float[] {0, 1, 1, 1, 0, 0, 1, 0};
	
	public ReactorGlow() {
		super();
		stripeColor[0] = 1; 			// Red
		stripeColor[1] = 0; 			// Green
		stripeColor[2] = 0; 			// Blue
		stripeColor[3] = .9f; 			// Alpha
		
		duration = 45;
		fadeIn = 4;
		fadeOut = 6;	
		amplitude = 5;
		frames = 2;
	}

	@Override
	public void update() {
		super.update();
		
		// The strip windows span spanWidth (10) texture units in U and slide by -10 per unit of
		// time.
		float deformX = -10 * time;
		quadB[0] = deformX;				quadB[1] = .75f;
		quadB[2] = deformX + spanWidth;	quadB[3] = .75f;
		quadB[4] = deformX;				quadB[5] = .05f;
		quadB[6] = deformX + spanWidth; quadB[7] = .05f;
		
		// quadA swaps the left and right U values of quadB, mirroring its texture horizontally.
		quadA[0] = deformX + spanWidth; quadA[1] = .75f;
		quadA[2] = deformX;				quadA[3] = .75f;
		quadA[4] = deformX + spanWidth; quadA[5] = .05f;
		quadA[6] = deformX;				quadA[7] = .05f;
		
		// The third window is half a texture wide and slides by .7 per unit of time.
		deformX = .7f * time;
		quadC[0] = deformX;				quadC[1] = 1;
		quadC[2] = deformX + .5f;		quadC[3] = 1;
		quadC[4] = deformX;				quadC[5] = 0;
		quadC[6] = deformX + .5f;		quadC[7] = 0;
	}
	
	@Override
	public void render() {
		if (!isActive())
			return;
			
		super.render();
		if (!visible)
			return;
		if (!finished)
			return;
		
		Gl.pushMatrix();
		Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
		Gl.setColor(1, 1, 1, .4f);
		Gl.enableTextures();

		// The strips sit at posY plus or minus duration * timer * .43; with duration 45 and a
		// timer value of 1, that is about 19.35.
		Clipper.drawQuad(Float.NEGATIVE_INFINITY, posY + duration * timer.value() * .43f, ScreenLayout.designWidth, 4f, quadB);
		Clipper.drawQuad(Float.NEGATIVE_INFINITY, posY - duration * timer.value() * .43f, ScreenLayout.designWidth, 4f, quadA);
		
		Gl.blend.setNormalBlend();
		
		TextRenderer text = Assets.warningBanner;
		text.fontSize = 55f;
		text.setAlpha(.4f);
		float lineWidth = text.getWidth() + 5;
		float lineY = posY + 3.7f;
		// The banner scrolls 150 units per unit of time; wrapping by lineWidth keeps the offset
		// small.
		float posX = time * 150;
		
		Gl.pushMatrix();
		Gl.translate(0, lineY, 0);
		Gl.scale(1, timer.value(), 1);
		Gl.translate(0, text.fontSize * .5f, 0);

		// curPosX is posX wrapped into one lineWidth. With posX 300 and lineWidth 130, it is 40,
		// so copies drawn at -40 and 90 cover the line.
		float curPosX = posX - (int)(posX/lineWidth) * lineWidth;
		text.setPosition(-curPosX, 0);
		text.render();
		text.setPosition(-curPosX + lineWidth, 0);
		text.render();
		
		Gl.popMatrix();
				
		// The caption alpha (1 + cos(9t)) / 2 swings between 0 and 1; it is 1 at t = 0 and 0 near
		// t = .349.
		float textAlpha = (float)(1 + Math.cos(time * 9)) * .5f;
		text.fontSize = 20f;
		text.setAlpha(textAlpha);
		text.setPosition(50, posY + 10.5f);
		text.render();
		
		Gl.resetColor();
		Gl.popMatrix();
	}
}
