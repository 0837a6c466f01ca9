package space.shooter.wrap;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.assets.Assets;
import space.shooter.wrap.gfx.Gl;

public class GameRenderer implements GLSurfaceView.Renderer {

	/**
	 * Every callback hands the current GL object to Gles1 before any GL call is made through it.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		Gles1.setGl(gl);
		GameManager.update();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Gles1.setGl(gl);
		ScreenLayout.resize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Gles1.setGl(gl);
		// A surface created after a pause needs its resources loaded again
		if (GameManager.paused) {
			Assets.reload();
		}
		// No dithering, fastest perspective correction, black clear color, depth test on
		Gles1.disable(GL10.GL_DITHER);
		Gles1.hint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		Gles1.clearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gles1.enable(GL10.GL_DEPTH_TEST);
		Gl.enableVertexArrays();
		Gl.enableTextures();
	}

}
