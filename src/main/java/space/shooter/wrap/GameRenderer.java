package space.shooter.wrap;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import space.shooter.game.core.Game;
import space.shooter.game.core.Screen;
import space.shooter.game.resources.Assets;
import space.shooter.game.scene.Scene;

public class GameRenderer implements GLSurfaceView.Renderer {

	Scene scene = null;

	@Override
	public void onDrawFrame(GL10 gl) {
		Gl11.setGl(gl);
		Game.drawFrame();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Gl11.setGl(gl);
		Screen.resize(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Gl11.setGl(gl);
		// A surface created after a pause needs its resources loaded again
		if (Game.paused) {
			Assets.reload();
		}
		// No dithering, fastest perspective correction, black clear color, depth test on
		Gl11.disable(3024);
		Gl11.hint(3152, 4353);
		Gl11.clearColor(0.0F, 0.0F, 0.0F, 1.0F);
		Gl11.enable(2929);
	}

}
