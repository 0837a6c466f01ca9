/*
 * The transition state is static, so all screens share it, and starting a transition replaces the
 * one running. Update runs the screen's tick every frame, then advances the stage by the frame
 * time. Draw renders the screen and lays the fade colour over it while alpha is above zero. Show
 * makes a screen current and notes the one before it.
 */
package space.shooter.game.title;

import space.shooter.game.assets.Assets;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.util.Clipper;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

// A screen of the game. One transition runs at a time: a switch after a delay, or a fade out to a colour, a hold,
// then the next screen shown while the colour fades away over it.
public abstract class Screen {

	private static final int NONE = 0, DELAY = 1, FADE_OUT = 2, HOLD = 3, FADE_IN = 4;

	public static boolean shown;

	private static Screen next;
	private static int stage;
	private static float timer, delay, fadeOut, hold, fadeIn, red, green, blue, alpha;

	public boolean transitioning;

	public abstract Screen getInstance();

	public abstract void onEnter(boolean resumed);

	public abstract void onPause();

	public abstract void render();

	public abstract void tick();

	public void refresh() {
	}

	public void updateAnimation() {
	}

	public void renderOverlay() {
	}

	// The exit animation before a switch
	public void onLayout() {
	}

	public Screen getParent() {
		return null;
	}

	public void close() {
	}

	// One game step
	public void update() {
		tick();
		if (stage == NONE) return;
		timer += Time.delta;
		switch (stage) {
			case DELAY:
				if (timer < delay) return;
				stage = NONE;
				transitioning = false;
				next.show();
				break;
			case FADE_OUT:
				// Example: fadeOut 1 at timer 0.25 gives alpha 0.25. A fadeOut of zero jumps
				// straight to full colour.
				alpha = fadeOut > 0 ? Math.min(1, timer / fadeOut) : 1;
				if (timer < fadeOut) return;
				stage = HOLD;
				timer = 0;
				break;
			case HOLD:
				if (timer < hold) return;
				stage = FADE_IN;
				timer = 0;
				transitioning = false;
				// The next screen is marked as transitioning while the colour fades in over it.
				next.transitioning = true;
				next.show();
				break;
			case FADE_IN:
				alpha = fadeIn > 0 ? Math.max(0, 1 - timer / fadeIn) : 0;
				if (timer < fadeIn) return;
				stage = NONE;
				alpha = 0;
				transitioning = false;
				break;
		}
	}

	// Once a frame: the screen, then the fade colour over it
	public void draw() {
		render();
		// Outside a fade alpha is zero, so the overlay is skipped.
		if (alpha <= 0) return;
		Gl.loadIdentity();
		Gl.setOrtho2D();
		Gl.depthTest.disable();
		Gl.blend.enable();
		Gl.blend.setNormalBlend();
		Gl.setColor(red, green, blue, alpha);
		Assets.blankTexture.bind();
		Gl.pushMatrix();
		Gl.translate(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f, 0);
		Gl.scale(ScreenLayout.designWidth * 1.1f, ScreenLayout.scaleY * 1.1f, 1);
		Clipper.draw();
		Gl.popMatrix();
		Gl.resetColor();
	}

	public void show() {
		// Resumed only when this is already the current screen. In that case previousScreen is
		// kept, so showing the current screen again does not record it as its own previous.
		boolean resumed = shown && GameManager.currentScreen == this;
		if (!resumed && GameManager.currentScreen != null) GameManager.previousScreen = GameManager.currentScreen;
		GameManager.currentScreen = this;
		shown = true;
		onEnter(resumed);
	}

	public void switchTo(Screen next, float delay) {
		// The exit animation starts at once and plays while the delay counts down.
		onLayout();
		transitioning = true;
		Screen.next = next;
		Screen.delay = delay;
		stage = DELAY;
		timer = 0;
	}

	public void fadeTo(Screen next, float r, float g, float b, float fadeOut, float fadeIn) {
		// A fade with no hold between its two halves.
		startTransition(next, r, g, b, fadeOut, 0, fadeIn);
	}

	public void startTransition(Screen next, float r, float g, float b, float fadeOut, float hold, float fadeIn) {
		transitioning = true;
		Screen.next = next;
		red = r;
		green = g;
		blue = b;
		Screen.fadeOut = fadeOut;
		Screen.hold = hold;
		Screen.fadeIn = fadeIn;
		stage = FADE_OUT;
		timer = 0;
	}

}
