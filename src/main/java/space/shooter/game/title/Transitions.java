/*
 * Shows a full-screen solid colour between two screens, then fades on to the next one. prepare()
 * must run before the screen is entered. It stores the target screen, the colour, the fade
 * duration and the type, and builds the centred message only for the two milestone types. Each
 * frame, render() clears to the colour and draws the message unless the type is NONE. tick()
 * counts time and starts the fade once: at once for NONE, or after two seconds, or as soon as a
 * touch is pending.
 */
package space.shooter.game.title;

import space.shooter.game.hud.TextRenderer;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

// A screen between two others: a plain colour, with a message for the game's milestones, then on to the next
public class Transitions extends Screen {

	public enum TransitionType { NONE, GAME_CLEARED, EXTRA_CANNON }

	/**
	 * Seconds a milestone message stays up before the fade starts without a touch.
	 */
	private static final float MESSAGE_TIME = 2;

	public static Transitions instance = new Transitions();

	private Screen next;
	private float red, green, blue, duration, timer;
	private TransitionType type;
	private TextRenderer message;

	public void prepare(Screen next, float r, float g, float b, float duration, TransitionType type) {
		this.next = next;
		red = r;
		green = g;
		blue = b;
		this.duration = duration;
		this.type = type;
		if (type != TransitionType.NONE) message = TextRenderer.createCentered(type == TransitionType.GAME_CLEARED ? "GAME CLEARED" : "EXTRA CANNON");
	}

	@Override
	public Screen getInstance() {
		return instance;
	}

	@Override
	public void onEnter(boolean resumed) {
		// Resetting here lets the same shared instance be prepared and entered again with a full
		// message time.
		timer = 0;
	}

	@Override
	public void onPause() {
	}

	@Override
	public void render() {
		Gl.clearColor(red, green, blue, 1);
		Gl.clearBuffers(true, true);
		// NONE returns before the message is used, since prepare() builds no message for that
		// type.
		if (type == TransitionType.NONE) return;
		Gl.loadIdentity();
		Gl.setOrtho2D();
		message.fontSize = 10;
		message.setPosition(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f);
		message.render();
	}

	@Override
	public void tick() {
		timer += Time.delta;
		boolean done = type == TransitionType.NONE || timer > MESSAGE_TIME || TouchInput.downPending;
		// The transitioning check keeps fadeTo from being called again on later ticks while the
		// fade is running; the same duration is passed for both of its timing arguments.
		if (done && !transitioning) fadeTo(next, red, green, blue, duration, duration);
	}

}
