/*
 * Draws a health bar from two three-segment glyph batches that share one texture. The fill batch
 * is static. The background batch's start edge follows an eased life value. setLayout must run
 * before drawing, because it stores the geometry and builds both batches. setLife clamps its input
 * to 0..1, eases lifeAnim toward it and sets fillQuad to a red or green tint. Each update advances
 * fillQuad and rebuilds the background batch whenever lifeAnim reports a change.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.GlyphBatch;
import space.shooter.game.util.Easing;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.Gl;

public class LifeBar extends Widget {
	private float top, bottom, barHeight, barWidth;
	private float life;

	private GlyphBatch fillBatch;
	private GlyphBatch bgBatch;

	private Easing fillQuad;
	private Easing lifeAnim; 
	
	public LifeBar() {
		super();

		fillBatch = new GlyphBatch(3);
		bgBatch = new GlyphBatch(3);
		
		fillQuad = new Easing(4);
		fillQuad.setValues(GameScene.volumeLevels[0],
				   GameScene.volumeLevels[1],
				   GameScene.volumeLevels[2],
				   GameScene.volumeLevels[3]);
		fillQuad.animateValues(GameScene.volumeLevels[0],
				   GameScene.volumeLevels[1],
				   GameScene.volumeLevels[2],
				   GameScene.volumeLevels[3],
				   3f);
		
		lifeAnim = new Easing();
		lifeAnim.setValue(0.0f);
		
		setLife(1f);
	}
	
	private void drawBar(boolean background) {
		GlyphBatch batch;
		if (background)
			batch = bgBatch;
		else
			batch = fillBatch;
		
		float start, end;
		
		/* Calculate the start and end of the bar */
		start = 0;
		// The background starts at barWidth * (1 - life), so it slides right as life drops; with
		// life .25 and barWidth 80, it starts at 60.
		if (background)
			start = barWidth * (1- lifeAnim.value());

		// The first segment (u 0 to .2) spans barHeight but is clamped so it never passes
		// rightEdge = top - barHeight.
		end = start + barHeight;
		
		float rightEdge = top - barHeight;
		if (end > rightEdge)
			end = rightEdge;
		
		float v = 0;
		// The background uses texture rows .5 to 1, and the fill uses rows 0 to .5.
		if (background)
			v = .5f;
		
		batch.clear();
		
		batch.addQuad(start, end, bottom, 0,
				0, .2f, v, v + .5f);
		

		// The middle segment (u .2 to .3) stretches up to rightEdge, and the last segment (u .3 to
		// .5) covers the final barHeight up to top.
		start	= end;
		end		= rightEdge;
		
		batch.addQuad(start, end,	bottom,	0,
				.2f, .3f, v, v + .5f);
		

		start	= end;
		end		= top;
		
		batch.addQuad(start, end, bottom,	0,
				.3f, .5f, v, v + .5f);
		
		batch.upload();
	}
	
	@Override
	public void update() {
		// The background batch is rebuilt only when lifeAnim.update returns true.
		fillQuad.update();
		
		// Update the background if needed
		if (lifeAnim.update())
			drawBar(true);
	}
	
	/*
	 * Setter for the current life value
	 */
	public void setLife(float newLife) {
		if (newLife > 1) {
			Log.warn("LifeBar", "Life value " + newLife);
			newLife = 1;
		}
		
		if (newLife < 0) {
			Log.warn("LifeBar", "Life value " + newLife);
			newLife = 0;
		}
		
		// An unchanged value returns early, so it neither restarts the animation nor retints the
		// bar.
		if (life == newLife)
			return;
			
		// The direction is taken before life is overwritten; it picks red for loss and green for
		// gain.
		boolean isShrinking = (life > newLife);
		life = newLife;
			
		lifeAnim.animateTo(life, 3f);
		
		// Apply a red flash effect when health is decreasing, green if healing
		if (isShrinking)
			fillQuad.setValues(1, .25f, .25f, .85f);
		else
			fillQuad.setValues(0, 1, 0, .85f);
	}
	
	public void setLayout(float top, float bottom, float barHeight) {
		this.top = top;
		this.bottom = bottom;
		this.barHeight = barHeight;

		// Two bar heights are reserved for the end segments; with top 100 and barHeight 10,
		// barWidth is 80.
		barWidth = top - 2 * barHeight;
		
		drawBar(false);
		drawBar(true);
	}
	
	public void reset() {
		// Only the eased value is zeroed while the life field keeps its value, so a later setLife
		// with that same value returns early.
		lifeAnim.setValue(0.0f);
	}

	@Override
	public void render() {
		Gl.pushMatrix();
		Gl.enableTextures();
		
		Assets.lifeBarTexture.bind();
		Gl.translate(posX, posY, 0);
		// The fillQuad tint applies to bgBatch only; the colour is reset before fillBatch is
		// drawn.
		Gl.setColor(fillQuad.value(0), fillQuad.value(1), fillQuad.value(2), fillQuad.value(3));
		
		bgBatch.draw();
		Gl.resetColor();
		fillBatch.draw();
		
		Gl.popMatrix();
	}		
}
