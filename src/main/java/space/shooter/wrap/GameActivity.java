package space.shooter.wrap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import space.shooter.game.R;
import space.shooter.game.core.Game;
import space.shooter.game.core.Session;
import space.shooter.game.sound.SoundManager;

public class GameActivity extends Activity {

	public static GameActivity instance;

	private GameSurfaceView view;

	// No title, fullscreen, screen kept on, low-profile system bar
	@SuppressLint("NewApi")
	private void setupWindow() {
		requestWindowFeature(1);
		getWindow().setFlags(1024, 1024);
		getWindow().setFlags(128, 128);
		if (Build.VERSION.SDK_INT >= 14) {
			getWindow().getDecorView().setSystemUiVisibility(1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		instance = this;
		super.onCreate(savedInstanceState);
		Preferences.init();
		Game.paused = false;
		// Volume keys control the music stream
		setVolumeControlStream(3);
		setupWindow();
		setContentView(R.layout.activity_android);
		view = (GameSurfaceView) findViewById(R.id.game_view);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.exit(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		view.onPause();
		Game.paused = true;
		SoundManager.pause();
		MusicPlayer.pause();
		Session.pause();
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
