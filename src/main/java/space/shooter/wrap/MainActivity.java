/*
 * Entry activity: it publishes itself in instance, opens preferences, sets up a fullscreen window
 * and inflates the layout holding the game view. On pause it stops the view's render thread,
 * pauses sound and music, and sets the GameManager pause flags; onResume only restarts the view.
 */
package space.shooter.wrap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import space.shooter.game.R;
import space.shooter.game.loop.GameManager;
import space.shooter.game.audio.SoundPlayer;

public class MainActivity extends Activity {

	public static MainActivity instance;

	private GameSurfaceView view;

	// No title, fullscreen, screen kept on, low-profile system bar
	@SuppressLint("NewApi")
	private void setupWindow() {
		// Window features must be requested before setContentView, which is why setupWindow runs
		// before it in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before Preferences.init, which reads it.
		instance = this;
		super.onCreate(savedInstanceState);
		Preferences.init();
		// Starting false keeps onSurfaceCreated from reloading assets for the first surface.
		GameManager.paused = false;
		// Volume keys control the music stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setupWindow();
		setContentView(R.layout.activity_android);
		// The layout must hold a GameSurfaceView with this id, since onPause and onResume call
		// into it.
		view = (GameSurfaceView) findViewById(R.id.game_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the process, so static state such as instance and the pause flags starts fresh on
		// the next launch.
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
		GameManager.paused = true;
		SoundPlayer.pause();
		MusicPlayer.pause();
		GameManager.pendingPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
