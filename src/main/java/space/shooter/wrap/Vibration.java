/*
 * Vibrates the device for a given time unless RenderState.vibrateEnabled is false, fetching the
 * system vibrator on first use.
 */
package space.shooter.wrap;

import android.content.Context;
import android.os.Vibrator;

public class Vibration {

	private static Vibrator vibrator = null;
	
	public static void vibrate(int millis) {
		if(!RenderState.vibrateEnabled) return;

		if(vibrator == null) {
			vibrator = (Vibrator)MainActivity.instance.getSystemService(
					Context.VIBRATOR_SERVICE);
		}
		vibrator.vibrate(millis);
	}

	public static void cancelVibration() {
		// Does nothing if vibrate has never run.
		if(vibrator == null) return;
		vibrator.cancel();
	}
	
}
