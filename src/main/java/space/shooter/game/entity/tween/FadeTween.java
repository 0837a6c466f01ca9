/*
 * fade() stores the start value, end value, curve and time. begin() restarts the easing at from
 * and heads for to. begin() runs when a chain reaches this tween, since create() does not attach
 * it. Each update() writes the eased value into the target's speed.
 */
package space.shooter.game.entity.tween;

import space.shooter.game.util.Easing;

// Eases the object's speed from one value to another over some seconds
public class FadeTween extends Tween {

	private Easing easing = new Easing();
	private float from, to, seconds;

	public static FadeTween create() {
		return new FadeTween();
	}

	public FadeTween fade(float from, float to, Easing.Anchor curve, float seconds) {
		this.from = from;
		this.to = to;
		this.seconds = seconds;
		easing.setAnchor(curve);
		return this;
	}

	@Override
	void begin() {
		super.begin();
		easing.setValue(from);
		easing.animateTo(to, seconds);
	}

	@Override
	public boolean update() {
		boolean moving = easing.update();
		target.speed = easing.getValue();
		// Finished only when the easing has stopped and the speed is exactly to.
		return !moving && target.speed == to;
	}

}
