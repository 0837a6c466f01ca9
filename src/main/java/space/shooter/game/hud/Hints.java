/*
 * Centred text at font size 5 whose alpha tracks an Easing. Play loads a hint's text, show and
 * dismiss ease towards 1 or 0 with the same argument 5, and update copies the eased value into the
 * alpha.
 */
package space.shooter.game.hud;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.util.Easing;

// The tutorial's hint line, near the bottom of the screen
public class Hints extends TextRenderer {

	public enum Hint { GRAB_ORB, FIRE_SPECIAL, RELOAD_SPECIAL }

	/**
	 * Indexed by Hint ordinal, so the order must match the enum.
	 */
	private static final String[] TEXTS = { "Grab the orbs", "Tap the lower left corner to fire the special",
			"Collect orbs to reload the special" };

	private final Easing fade = new Easing();

	public Hints() {
		super(64);
		setAlignment(Alignment.CENTER);
		fontSize = 5;
		setPosition(ScreenLayout.designWidth * 0.5f, 30);
		dismiss();
	}

	public void play(Hint h) {
		reset().setText(TEXTS[h.ordinal()]).flush();
	}

	public void show() {
		fade.animateTo(1, 5);
	}

	public void dismiss() {
		fade.animateTo(0, 5);
	}

	@Override
	public void update() {
		super.update();
		fade.update();
		setAlpha(fade.getValue());
	}

}
