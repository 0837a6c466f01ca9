/*
 * Draws an overlay that follows the player at a fixed offset and fades with pulseAnim.
 * restartPulse eases the opacity up to 1, initAnim eases it down to 0, and resetAnim snaps it to
 * 0. phase accumulates Time.delta and drives the blinking label.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.loop.GameManager;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class ScorePulse extends Widget {
	public float size;
	private float phase;
	public Easing pulseAnim;
	
	public ScorePulse() {
		super();

		size = 32;
		phase = 0;
		
		pulseAnim = new Easing();
		pulseAnim.setValue(0);

		initAnim();
	}

	@Override
	public void update() {
		// The position is recomputed on every update from GameManager.player, so the overlay
		// tracks the player.
		phase += Time.delta;		
		pulseAnim.update();
		posX = GameManager.player.offsetX + 16.27f;
		posY = GameManager.player.offsetY + 2.5f;
	}
	
	public void resetAnim() {
		pulseAnim.setValue(0);
		// The target equals the current value with a zero duration, so nothing remains to animate.
		pulseAnim.animateTo(0, 0);
	}

	public void restartPulse() {
		phase = 0;
		// Setting the current value before animateTo makes the fade start from wherever the
		// opacity is now.
		pulseAnim.setValue(pulseAnim.value());
		pulseAnim.animateTo(1, 5f);
	}

	@Override
	public void render() {
		// Skip rendering if opacity would be nearly 0
		if (pulseAnim.value() < .005f)
			return;
		
		Gl.blend.setNormalBlend();
		Gl.pushMatrix();	
		Gl.enableTextures();

		Gl.setColor(1, 1, 1, pulseAnim.value());
		Assets.pulseTexture.bind();
		Clipper.drawQuad(posX, posY, size * 2, size);
		
		// The label alpha is (1 + sin(18 * phase)) * opacity. It ranges from 0 to twice the
		// opacity and repeats about every .349 units of phase.
		float operator =  (float)(1 + Math.sin(phase * 18)) * pulseAnim.value();
		TextRenderer text = Assets.pulseLabel;
		text.setAlpha(operator);
		text.fontSize = 17;		
		text.setPosition(posX + 16.5f, posY + 20.7f);
		text.render();
	
		Gl.resetColor();
		Gl.popMatrix();
	}
	
	public void initAnim() {
		pulseAnim.setValue(pulseAnim.value());
		pulseAnim.animateTo(0, 5f);
	}
}
