package space.shooter.game.widgets;

import space.shooter.game.hud.TextRenderer;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;

// Waits for the player's tap to continue, with its prompt
public class InputHandler extends WidgetContainer {

	private final TextRenderer prompt = TextRenderer.createCentered("Tap to continue");
	private boolean armed, pressed;

	public InputHandler() {
		fillScreen();
		prompt.fontSize = 8;
		prompt.setPosition(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.3f);
		addChild(prompt);
		// Starts hidden and not waiting.
		reset();
	}

	public void show() {
		armed = true;
		pressed = false;
		prompt.visible = true;
	}

	public void hideAll() {
		armed = false;
		prompt.visible = false;
	}

	public void reset() {
		hideAll();
		pressed = false;
	}

	// Waiting for the tap
	public boolean isBusy() {
		// False before show and after the tap.
		return armed && !pressed;
	}

	// The scripts hold their step while this is true
	public boolean isPressed() {
		return isBusy();
	}

	@Override
	public void handleTouch(float x, float y, TouchInput.TouchAction action) {
		// Only a release counts, anywhere on the screen and only while armed. Children are not
		// given the touch.
		if (armed && action == TouchInput.TouchAction.UP) pressed = true;
	}

}
