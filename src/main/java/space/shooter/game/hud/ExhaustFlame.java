/*
 * Builds a level-start banner effect on top of AnimatedSprite. The constructor sets a blue stripe
 * colour and timing values. Each update rewrites texture windows from the inherited time. Once the
 * base animation reports finished, render draws two additive glow strips mirrored about posY, a
 * horizontally scrolling level banner that opens with the timer, and a caption that fades in. The
 * banner TextRenderer comes from Assets and is shared, so render overwrites its fontSize, alpha
 * and position on every call.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.behavior.Levels.Level;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.gfx.Gl;

public class ExhaustFlame extends AnimatedSprite {
	public Level level;
	
	/* Texture coordinates for each layer */
	float[] quadB = new float[] {0, 1, 1, 1, 0, 0, 1, 0};
	float[] quadC = new float[] {0, 1, 1, 1, 0, 0, 1, 0};
	float[] quadD = new float[] {0, 1, 1, 1, 0, 0, 1, 0};
	
	public ExhaustFlame() {
		super();
		level = Level.Level1;
		
		stripeColor[0] = .2f; 			// Red
		stripeColor[1] = .2f; 			// Green
		stripeColor[2] = 1; 			// Blue
		stripeColor[3] = .9f; 			// Alpha
		
		duration = 45;
		fadeIn = 4;
		fadeOut = 6;	
		amplitude = 2.5f;
		frames = 2;
	}

	@Override
	public void update() {
		super.update();
		
		// Background glow
		
		float fx = time;
		
		// Every U coordinate is 0.5, so the glow strip samples a single texture column from v .05
		// to .75 and stretches it across the strip.
		quadC[0] = 0.5f; 			quadC[1] = .75f;
		quadC[2] = 0.5f; 			quadC[3] = .75f;
		quadC[4] = 0.5f; 			quadC[5] = .05f;
		quadC[6] = 0.5f; 			quadC[7] = .05f;
		
		// Flame
		
		fx = .2f * time;
		// The flame window is half the texture wide and slides by .2 in U per unit of time.
		quadD[0] = fx;				quadD[1] = 1;
		quadD[2] = fx + .5f;		quadD[3] = 1;
		quadD[4] = fx;				quadD[5] = 0;
		quadD[6] = fx + .5f;		quadD[7] = 0;
	}
	
	@Override
	public void render() {
		if (!isActive())
			return;
			
		super.render();
		if (!visible)
			return;
		// Overlays are drawn only when the sprite is active, visible and its base animation has
		// finished.
		if (!finished)
			return;
		
		Gl.pushMatrix();
		Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
		Gl.setColor(1, 1, 1, .3f);
		Gl.enableTextures();
		
		// The strips sit symmetrically about posY at duration * timer * .45; with duration 45 and
		// a timer value of 1, that is 20.25 units each way.
		Clipper.drawQuad(Float.NEGATIVE_INFINITY, posY + duration * timer.value() * .45f, ScreenLayout.designWidth, 1.3f, quadC);
		Clipper.drawQuad(Float.NEGATIVE_INFINITY, posY - duration * timer.value() * .45f, ScreenLayout.designWidth, 1.3f, quadC);
		
		Gl.blend.setNormalBlend();
		
		TextRenderer text = Assets.levelBanners.get(level);
		text.fontSize = 55;
		text.setAlpha(.2f);
		// The 5-unit gap separates repeated copies of the banner text.
		float lineWidth = text.getWidth() + 5;
		float lineY = posY + 2.5f;
		float posX = time * 70;
		
		Gl.pushMatrix();
		Gl.translate(0, lineY, 0);
		// Scaling Y by the timer value makes the banner open and close vertically with the timer.
		Gl.scale(1, timer.value(), 1);
		Gl.translate(0, text.fontSize * .5f, 0);

		// curPosX is posX wrapped into one lineWidth. With posX 140 and lineWidth 105, it is 35,
		// so copies drawn at -35 and 70 keep the line unbroken.
		float curPosX = posX - (int)(posX/lineWidth) * lineWidth;
		text.setPosition(-curPosX, 0);
		text.render();
		text.setPosition(-curPosX + lineWidth, 0);
		text.render();
		
		Gl.popMatrix();
		
		// The caption alpha rises as time / .8 and is capped at .8, which it reaches at time .64.
		float t = time / .8f;
		float textAlpha = t >= .8f ? .8f : t;

		text.fontSize = 20f;
		text.setAlpha(textAlpha);
		text.setPosition(50, posY + 10.5f);
		text.render();
		
		Gl.resetColor();
		Gl.popMatrix();
	}
}
