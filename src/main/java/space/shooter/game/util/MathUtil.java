package space.shooter.game.util;

import java.util.Random;

public class MathUtil {

	private static final Random random = new Random();

	// Swings between min and max as the phase (radians) advances
	public static float oscillate(float min, float max, float phase) {
		return min + (max - min) * (1 + (float) Math.sin(phase)) / 2;
	}

	public static float wave(float min, float max, float phase) {
		return oscillate(min, max, phase);
	}

	// Both bounds included
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	// Direction from the first point to the second, in radians
	public static float angleTo(float x1, float y1, float offset, float x2, float y2) {
		return (float) Math.atan2(y2 - y1, x2 - x1) + offset;
	}

	public static float angleBetween(float x1, float y1, float offset, float x2, float y2) {
		return angleTo(x1, y1, offset, x2, y2);
	}

	public static float lerp(float a, float b, float t) {
		return a + (b - a) * Math.max(0, Math.min(1, t));
	}

	public static int round(float v) {
		return Math.round(v);
	}

	// Point i of n spread evenly from one angle to another (degrees) on a circle
	public static float arcPoint(float cx, float cy, float r, float fromDeg, float toDeg, int i, int n, boolean wantX) {
		double a = Math.toRadians(n > 1 ? fromDeg + (toDeg - fromDeg) * i / (n - 1) : fromDeg);
		return wantX ? cx + r * (float) Math.cos(a) : cy + r * (float) Math.sin(a);
	}

	public static float lerpArc(float cx, float cy, float r, float fromDeg, float toDeg, int i, int n, boolean wantX) {
		return arcPoint(cx, cy, r, fromDeg, toDeg, i, n, wantX);
	}

}
