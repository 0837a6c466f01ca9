package space.shooter.game.sprite;

import space.shooter.wrap.RenderState;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.ShaderProgram;

// The GLES2 programs; under GLES1 (the path the game runs) there are none
public class ShaderLibrary {

	public static ShaderProgram textureShader;
	public static ShaderProgram lightShader;
	public static ShaderProgram colorShader;

	public static void load() {
		if (RenderState.glVersion == Gl.GlesVersion.GLES1) return;
	}

}
