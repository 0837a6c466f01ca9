/*
 * Keeps float channels gliding toward targets, one step per update() call using Time.delta.
 * animate and animateComponents save the current values as starts, set targets and restart a clock
 * shared by all channels. update then spends any delay, advances elapsed and steps each channel by
 * the anchor. Rate anchors move from the current value, while timed anchors follow curve(elapsed /
 * t) from starts.
 */
package space.shooter.game.util;

import space.shooter.wrap.gfx.Time;

// A value (or several channels) eased towards a target, stepped by update() each game step.
// The second argument of animateTo means, by anchor: ASYMPTOTIC a rate in 1/s, LINEAR a speed in units/s,
// every other anchor a duration in seconds.
public class Easing {

	public enum Anchor {
		LINEAR, LINEAR_TIMED, ASYMPTOTIC, QUADRATIC_START, QUADRATIC_END, QUADRATIC_START_END,
		SINUSOIDAL, SINUSOIDAL_SLOW_START, BACK_END, BACK_START_END, ELASTIC
	}

	/**
	 * Multiplies Time.delta in update, so 2 runs twice as fast and 0 freezes the animation.
	 */
	public float speed = 1f;
	/**
	 * Overshoot strength for the BACK anchors; larger values swing further beyond the ends.
	 */
	public float overshoot = 1.70158f;

	private float[] values, starts, targets;
	/**
	 * t is a rate, a speed or a duration depending on the anchor; elapsed counts scaled seconds
	 * since begin, excluding the delay.
	 */
	private float t, elapsed, delay;
	private float amplitude = 1f, period = 0.3f;
	private Anchor anchor = Anchor.ASYMPTOTIC;

	public Easing() {
		this(1);
	}

	public Easing(int channels) {
		values = new float[channels];
		starts = new float[channels];
		targets = new float[channels];
	}

	// Sets the value where it stands; the target and rate are kept, so the value eases back
	public void setValue(float v) {
		// Resetting starts and elapsed makes a timed anchor replay its curve from here toward the
		// kept target.
		values[0] = starts[0] = v;
		elapsed = 0;
	}

	public void setValues(float a, float b, float c, float d) {
		float[] v = { a, b, c, d };
		for (int i = 0; i < values.length; i++) values[i] = starts[i] = v[i];
		elapsed = 0;
	}

	public void animateTo(float target, float t) {
		animate(target, t, 0);
	}

	public void animate(float target, float t, float delay) {
		// Starting from the current value lets a retarget in mid-animation continue without a
		// jump.
		starts[0] = values[0];
		targets[0] = target;
		begin(t, delay);
	}

	public void animateComponents(float a, float b, float c, float d, float t) {
		animateComponents(a, b, c, d, t, 0);
	}

	public void animateComponents(float a, float b, float c, float d, float t, float delay) {
		float[] v = { a, b, c, d };
		for (int i = 0; i < values.length; i++) {
			starts[i] = values[i];
			targets[i] = v[i];
		}
		begin(t, delay);
	}

	private void begin(float t, float delay) {
		this.t = t;
		this.delay = delay;
		elapsed = 0;
	}

	// Steps the value; true while it changed this step
	public boolean update() {
		float dt = Time.delta * speed;
		// The delay absorbs scaled time first, and the leftover is spent on motion: delay 0.05
		// with dt 0.1 leaves delay at -0.05, so dt becomes 0.05.
		if (delay > 0) {
			delay -= dt;
			if (delay > 0) return false;
			dt = -delay;
			delay = 0;
		}
		elapsed += dt;
		boolean changed = false;
		for (int i = 0; i < values.length; i++) {
			float old = values[i];
			values[i] = step(i, dt);
			// A channel already at its target returns it unchanged, so update returns false once
			// all channels have settled.
			changed |= values[i] != old;
		}
		return changed;
	}

	private float step(int i, float dt) {
		float v = values[i], target = targets[i];
		switch (anchor) {
			case ASYMPTOTIC:
				// Closes t·dt of the remaining gap, capped at all of it, so the value never
				// overshoots: rate 5 with dt 0.02 covers 10% per step.
				v += (target - v) * Math.min(1f, t * dt);
				// Snapping within 0.001 ends the otherwise endless approach.
				return Math.abs(target - v) < 0.001f ? target : v;
			case LINEAR:
				float move = t * dt;
				// Moves t·dt units toward the target and lands exactly on it when the gap is no
				// larger than the step.
				return Math.abs(target - v) <= move ? target : v + Math.signum(target - v) * move;
			default:
				// A zero or negative duration, or one already used up, yields the target exactly.
				if (t <= 0 || elapsed >= t) return target;
				// LINEAR_TIMED falls through to curve's default p, so it moves at constant speed.
				return starts[i] + (target - starts[i]) * curve(elapsed / t);
		}
	}

	private float curve(float p) {
		double pi = Math.PI;
		switch (anchor) {
			case QUADRATIC_START:
				return p * p;
			case QUADRATIC_END:
				return p * (2 - p);
			case QUADRATIC_START_END:
				// Accelerates, then decelerates symmetrically: p 0.75 gives 1 − 0.5²/2 = 0.875.
				return p < 0.5f ? 2 * p * p : 1 - (2 - 2 * p) * (2 - 2 * p) / 2;
			case SINUSOIDAL:
				return (float) (1 - Math.cos(pi * p)) / 2;
			case SINUSOIDAL_SLOW_START:
				return (float) (1 - Math.cos(p * pi / 2));
			case BACK_END: {
				float q = p - 1;
				// With q = p − 1 the curve is 0 at p 0 and 1 at p 1, rising above 1 shortly before
				// the end.
				return 1 + (overshoot + 1) * q * q * q + overshoot * q * q;
			}
			case BACK_START_END: {
				float s = overshoot * 1.525f, q = 2 * p;
				if (q < 1) return q * q * ((s + 1) * q - s) / 2;
				q -= 2;
				return (q * q * ((s + 1) * q + s) + 2) / 2;
			}
			case ELASTIC: {
				float a = Math.max(1f, amplitude);
				// The phase shift makes the curve start at 0: at p 0 the sine is −1/a, so a·(−1/a)
				// + 1 = 0.
				double s = period / (2 * pi) * Math.asin(1 / a);
				return (float) (a * Math.pow(2, -10 * p) * Math.sin((p - s) * 2 * pi / period) + 1);
			}
			default:
				return p;
		}
	}

	public float getValue() {
		return values[0];
	}

	public float getComponent(int i) {
		return values[i];
	}

	public Easing setAnchor(Anchor a) {
		anchor = a;
		return this;
	}

	public Easing setOvershoot(float s) {
		overshoot = s;
		return this;
	}

	// ELASTIC only
	public Easing setParams(float amplitude, float period) {
		this.amplitude = amplitude;
		this.period = period;
		return this;
	}

	public Easing setDuration(float t) {
		this.t = t;
		return this;
	}

	// The other spellings of the callers
	public float value() { return getValue(); }
	public float get() { return getValue(); }
	public float current() { return getValue(); }
	public float getPosition() { return getValue(); }
	public float value(int i) { return getComponent(i); }
	public void setPosition(float v) { setValue(v); }
	public void reset(float v) { setValue(v); }
	public void to(float v) { setValue(v); }
	public void restart(float v) { setValue(v); }
	public void setTarget(float v) { setValue(v); }
	public void easeTo(float target, float t) { animateTo(target, t); }
	public void moveTo(float target, float t) { animateTo(target, t); }
	public void to(float target, float t) { animateTo(target, t); }
	public void restart(float target, float t) { animateTo(target, t); }
	public void setRange(float target, float t) { animateTo(target, t); }
	public void setTarget(float target, float t) { animateTo(target, t); }
	public void approach(float target, float t) { animateTo(target, t); }
	public void animateToWithDelay(float target, float t, float delay) { animate(target, t, delay); }
	public void animateToDelayed(float target, float t, float delay) { animate(target, t, delay); }
	public void moveToDelayed(float target, float t, float delay) { animate(target, t, delay); }
	public boolean step() { return update(); }
	public Easing setMode(Anchor a) { return setAnchor(a); }
	public Easing setCurve(Anchor a) { return setAnchor(a); }
	public Easing ease(Anchor a) { return setAnchor(a); }
	public Easing setStrength(float s) { return setOvershoot(s); }
	public Easing setAmount(float s) { return setOvershoot(s); }
	public Easing duration(float s) { return setOvershoot(s); } // as its twin script's setStrength
	public void setAll(float a, float b, float c, float d) { setValues(a, b, c, d); }
	public void setComponents(float a, float b, float c, float d) { setValues(a, b, c, d); }
	public void animateAllTo(float a, float b, float c, float d, float t) { animateComponents(a, b, c, d, t); }
	public void animateValues(float a, float b, float c, float d, float t) { animateComponents(a, b, c, d, t); }

}
