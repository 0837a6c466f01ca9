/*
 * Produces a fading shake. start sets the envelope to 1 and calls animateTo(0, duration), update
 * advances the elapsed time and the envelope, and apply translates the current matrix by
 * oscillating offsets scaled by the envelope value.
 */
package space.shooter.game.util;

import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class Glow {
	private float elapsed;
	public float duration;
	public float amplitudeX, amplitudeY, amplitudeZ;
	public float frequencyX, frequencyY, frequencyZ;
	private Easing envelope;
	public float intensity = 1, range, radius, spread, x = 1, y = 1;
	
	public Glow() {
		elapsed = 0.0f; duration = 4.0f;
		amplitudeX = 0.0f; amplitudeY = 0.0f; amplitudeZ = 0.0f;
		frequencyX = 0.0f; frequencyY = 0.0f; frequencyZ = 0.0f;
		envelope = new Easing();
		envelope.setValue(0.0f);
	}
	
	public void start() {
		elapsed = 0.0f;
		envelope.setValue(1.0f);
		envelope.animateTo(0.0f, duration);
	}
	
	public void update() {
		elapsed += Time.delta;
		envelope.update();
	}
	
	/**
	 * Below 0.005 nothing is applied. The X and Y amplitudes are rebuilt on each call from
	 * radius*intensity*x or y; for example, radius 3, intensity 0.5 and x 1 give 1.5.
	 */
	public void apply() {
		if (envelope.getValue() < 0.005) return;
		amplitudeX = radius * intensity * x;
		amplitudeY = radius * intensity * y;
		frequencyX = frequencyY = spread;
		
		Gl.translate(
				envelope.getValue() * MathUtil.oscillate(-amplitudeX, amplitudeX, elapsed * frequencyX),
				envelope.getValue() * MathUtil.oscillate(-amplitudeY, amplitudeY, elapsed * frequencyY),
				envelope.getValue() * MathUtil.oscillate(-amplitudeZ, amplitudeZ, elapsed * frequencyZ));

	}
	
	public void flash() {
		start();
	}

	public void trigger() {
		start();
	}

	public void draw() {
		apply();
	}

	/**
	 * Zeroes the envelope, so apply skips until start runs again.
	 */
	public void reset() {
		elapsed = 0.0f;
		envelope.setValue(0.0f);
		envelope.animateTo(0.0f, 0.0f);
	}
}
