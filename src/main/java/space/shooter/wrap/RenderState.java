/*
 * Static platform services for the game: timing, settings flags, and UI actions that move to the
 * activity's UI thread before touching views or starting activities; quit saves game state before
 * stopping the process.
 */
package space.shooter.wrap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;
import space.shooter.game.loop.GameSetup;
import space.shooter.wrap.gfx.Gl;

public class RenderState {
	
	public static boolean vibrateEnabled = true;
	public static int scaleMode = 1;
	public static String platformName = "Android";
	public static Gl.GlesVersion glVersion = Gl.GlesVersion.GLES1;

	private static ProgressDialog loadingDialog = null;
	
	public static final long getNanoTime() {
		return System.nanoTime();
	}
	
	/**
	 * Converts the nanosecond clock to fractional milliseconds, so 1,500,000 ns gives 1.5.
	 */
	public static final double getTimeMillis() {
		return (double)System.nanoTime() / 1000000;
	}
	
	public static final void openUrl(final String url) {
		MainActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				MainActivity.instance.startActivity(intent);
			}
			
		});
	}
	
	public static final void setLoading(final boolean loading) {
		MainActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A true call shows a dialog the user cannot cancel and stores it; a false call
				// dismisses the stored dialog if there is one and clears the reference.
				if(loading) {
					loadingDialog = ProgressDialog.show(
							MainActivity.instance, "", "Loading...", true);
					loadingDialog.setCancelable(false);
					loadingDialog.setCanceledOnTouchOutside(false);
				} else {
					if(loadingDialog != null) loadingDialog.dismiss();
					loadingDialog = null;
				}
			}
			
		});
	}
	
	public static final void showToast(final String message) {
		MainActivity.instance.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(MainActivity.instance, message, Toast.LENGTH_LONG).show();
			}
			
		});
	}
	
	public static final String getDeviceModel() {
		// Pipe characters in the model name become dashes, so "A|B" yields "A-B".
		return Build.MODEL.replaceAll("\\|","-");
	}
	
	public static final void collectGarbage() {
		System.gc();
	}
	
	public static final void quit() {
		// Game state is saved first because System.exit below ends the process without returning.
		GameSetup.persist();
		
		// exit
		Vibration.cancelVibration();
		System.exit(0);
	}
}
