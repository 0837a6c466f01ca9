// Stand-in for the device that runs the game: it starts AndroidActivity under Robolectric and plays the parts that
// a phone plays. The GL thread (the renderer's calls on a 480x800 surface, 60 frames for each second of a step and
// no faster than real time, with the FakeGl driver), the media player (any asset plays), the touch screen and keys (steps from the command
// line), and the storage (PREF_STR kept in a file between runs). It prints the screen whenever it changes and a
// status line after each step.
package space.shooter.stubs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import space.shooter.game.AndroidActivity;
import space.shooter.game.R;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.title.BossControl;
import space.shooter.wrap.GameSurfaceView;
import space.shooter.wrap.gfx.Time;

@RunWith(RobolectricTestRunner.class)
public class Start {

	static final int WIDTH = 480, HEIGHT = 800;
	static final Path STORAGE = Paths.get(System.getProperty("storage", "target/device-storage.txt"));

	public ActivityController<AndroidActivity> controller;
	public GameSurfaceView view;
	public GLSurfaceView.Renderer renderer;
	public GL11 gl;
	public Intent startedActivity;
	SharedPreferences prefs;
	String shownScreen;
	static volatile boolean finished;

	public static void main(String[] args) {
		System.setProperty("steps", String.join(" ", args));
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PREF", 0);
		if (Files.exists(STORAGE)) prefs.edit().putString("PREF_STR", Files.readString(STORAGE)).commit();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			keepStorage();
			if (!finished) System.out.println("app: exited");
		}));
		launch();
		steps(System.getProperty("steps", ""));
		finished = true;
	}

	// Steps separated by ';', each followed by the status line
	public void steps(String script) throws Exception {
		for (String step : script.split(";")) {
			if (step.isBlank()) continue;
			System.out.println("> " + step.trim());
			perform(step.trim());
			System.out.println(status());
			if (prefs != null) keepStorage();
		}
	}

	// The device: media, the activity and its surface
	public void launch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(AndroidActivity.class).setup();
		view = controller.get().findViewById(R.id.game_view);
		Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
		field.setAccessible(true);
		renderer = (GLSurfaceView.Renderer) field.get(view);
		createSurface();
	}

	// A new GL context, as after start or after the context was lost
	public void createSurface() {
		gl = FakeGl.create();
		// The renderer gets a null EGLConfig here, while GLSurfaceView passes the config it chose.
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	public void perform(String step) throws Exception {
		String[] words = step.split("\\s+");
		switch (words[0]) {
			case "wait":
				frames(Float.parseFloat(words[1]));
				break;
			case "skip":
				skip(Float.parseFloat(words[1]));
				break;
			case "tap":
				tap(words[1], words[2], 0);
				frames(0.5f);
				break;
			case "doubletap":
				tap(words[1], words[2], 0);
				tap(words[1], words[2], 150);
				frames(0.5f);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, words[1], words[2], 0);
				for (int i = 1; i <= 10; i++) {
					float x = lerp(words[1], words[3], i / 10f), y = lerp(words[2], words[4], i / 10f);
					touch(MotionEvent.ACTION_MOVE, String.valueOf(x), String.valueOf(y), 0);
					frames(0.05f);
				}
				touch(MotionEvent.ACTION_UP, words[3], words[4], 0);
				frames(0.5f);
				break;
			case "back":
				// Only a key-down is sent, while a phone sends a down and then an up for a back
				// press.
				view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				frames(0.5f);
				break;
			case "pause":
				// the GL thread draws nothing until the app comes back
				controller.pause();
				break;
			case "resume":
				controller.resume();
				createSurface();
				frames(0.5f);
				break;
			default:
				System.out.println("unknown step: " + words[0]);
		}
	}

	static float lerp(String a, String b, float t) {
		return Float.parseFloat(a) + (Float.parseFloat(b) - Float.parseFloat(a)) * t;
	}

	// A finger down for a few frames, then up
	public void tap(String x, String y, long offset) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y, offset);
		frames(0.05f);
		touch(MotionEvent.ACTION_UP, x, y, offset + 50);
		frames(0.05f);
	}

	public void touch(int action, String x, String y, long offset) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now + offset, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	// The GL thread's frames for some seconds: 60 a second, as a slow machine still draws them all
	public void frames(float seconds) throws InterruptedException {
		for (int count = Math.max(1, Math.round(seconds * 60)); count > 0; count--) {
			long frame = System.nanoTime();
			// Frames are drawn on the caller's thread, while GLSurfaceView calls the renderer on
			// its own GL thread.
			renderer.onDrawFrame(gl);
			ShadowLooper.idleMainLooper();
			Intent started = Shadows.shadowOf(controller.get()).getNextStartedActivity();
			if (started != null) System.out.println("activity: " + started.getAction() + " " + started.getData());
			if (started != null) startedActivity = started;
			String screen = screenName();
			if (!screen.equals(shownScreen)) System.out.println("screen: " + screen);
			shownScreen = screen;
			long sleep = 16_666_667L - (System.nanoTime() - frame);
			if (sleep > 0) Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
		}
	}

	// Game time without drawing: fixed steps as fast as they run, a frame drawn every game second
	public void skip(float seconds) throws InterruptedException {
		for (float t = 0; t < seconds; t += 1) {
			Time.delta = Math.min(1, seconds - t);
			GameManager.stepFrames();
			frames(0);
		}
	}

	public static String screenName() {
		return GameManager.currentScreen == null ? "none" : GameManager.currentScreen.getClass().getSimpleName();
	}

	static String status() {
		return "status: screen=" + screenName() + " level=" + BossControl.level
				+ " lives=" + GameManager.player.lives + " health=" + GameManager.player.health
				+ " score=" + GameSetup.ResetValues.scoreValue + " coins=" + GameSetup.ResetCounters.coins;
	}

	void keepStorage() {
		try {
			Files.createDirectories(STORAGE.toAbsolutePath().getParent());
			Files.write(STORAGE, prefs.getString("PREF_STR", "").getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			System.out.println("storage: " + e);
		}
	}

}
