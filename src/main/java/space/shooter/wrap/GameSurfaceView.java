/*
 * Hosts the GL view: it installs GameRenderer and forwards back-key presses, touches and double
 * taps to static TouchInput methods. Each touch is mapped to a TouchAction and sent with its
 * coordinates, then handed to a GestureDetector that reports double taps.
 */
package space.shooter.wrap;

import android.annotation.TargetApi;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import space.shooter.game.loop.TouchInput;

public class GameSurfaceView extends GLSurfaceView {

	/**
	 * Static, so it holds the context of the most recently set-up view.
	 */
	public static Context appContext;

	GestureDetector gestureDetector;

	public GameSurfaceView(Context context) {
		super(context);
		setup(context);
	}
	public GameSurfaceView(Context context, AttributeSet attribs) {
		super(context, attribs);
		setup(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void setup(Context context) {
		// Lets the view take focus so it receives key events.
		this.setFocusableInTouchMode(true);

		gestureDetector = new GestureDetector(context, new GestureListener());
		appContext = context;
		setRenderer(new GameRenderer());

		// Keeps textures alive across pauses where the platform supports it
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			setPreserveEGLContextOnPause(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			TouchInput.pressBack();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		TouchInput.TouchAction action;
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				action = TouchInput.TouchAction.DOWN;
				break;
			case MotionEvent.ACTION_UP:
				action = TouchInput.TouchAction.UP;
				break;
			case MotionEvent.ACTION_CANCEL:
				action = TouchInput.TouchAction.CANCEL;
				break;
			default:
				// Any other action value, including secondary-pointer down and up, is reported as
				// MOVE.
				action = TouchInput.TouchAction.MOVE;
				break;
		}
		TouchInput.onEvent(action, e.getX(), e.getY());
		return this.gestureDetector.onTouchEvent(e);
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			TouchInput.doubleTap();
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true here makes the detector claim the gesture, so the view keeps
			// receiving the later events it needs to spot a double tap.
			return true;
		}
	}

}
