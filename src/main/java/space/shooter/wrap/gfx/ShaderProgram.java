/*
 * Compiles a vertex and a fragment shader, links them into one program and records where the fixed
 * attribute and uniform names ended up. Compile and link failures are logged with GL's info log
 * but do not stop construction, so a broken program still yields an object. Only names that GL
 * reports with a location are stored, which lets hasUniform() and hasAttribute() tell drawing code
 * which inputs this program really uses. unbind() puts the program in use and publishes it in the
 * static current.
 */
package space.shooter.wrap.gfx;

import static android.opengl.GLES20.GL_COMPILE_STATUS;
import static android.opengl.GLES20.GL_FRAGMENT_SHADER;
import static android.opengl.GLES20.GL_LINK_STATUS;
import static android.opengl.GLES20.GL_VERTEX_SHADER;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.HashMap;

import space.shooter.wrap.Gles2;
import space.shooter.wrap.Log;

// A linked GLES2 program with its attribute and uniform locations (the GLES2 path only)
public class ShaderProgram {

	/**
	 * Fixed names looked up in every program; a shader need not declare all of them.
	 */
	private static final String[] ATTRIBUTES = { "a_Position", "a_TexCoordinate", "a_TexCoordinateLM", "a_Normal" };
	private static final String[] UNIFORMS = { "u_MVPMatrix", "u_MVMatrix", "u_CustomColor", "u_LightPosition",
			"u_Texture", "u_TextureLM" };

	/**
	 * The program most recently put in use through unbind(), shared by all instances.
	 */
	public static ShaderProgram current;

	public HashMap<String, Integer> attributes = new HashMap<String, Integer>();
	public HashMap<String, Integer> uniforms = new HashMap<String, Integer>();
	private int program;

	public ShaderProgram(String vertexSource, String fragmentSource) {
		program = Gles2.createProgram();
		Gles2.attachShader(program, compile(GL_VERTEX_SHADER, vertexSource));
		Gles2.attachShader(program, compile(GL_FRAGMENT_SHADER, fragmentSource));
		Gles2.linkProgram(program);
		// GL writes the status into a direct buffer in native byte order.
		IntBuffer status = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
		Gles2.getProgramiv(program, GL_LINK_STATUS, status);
		if (status.get(0) == 0) Log.error("ShaderProgram", Gles2.getProgramInfoLog(program));
		for (String name : ATTRIBUTES) {
			int location = Gles2.getAttribLocation(program, name);
			// A location of -1 means the name is absent or unused by the shader, so it is left out
			// of the map.
			if (location >= 0) attributes.put(name, location);
		}
		for (String name : UNIFORMS) {
			int location = Gles2.getUniformLocation(program, name);
			if (location >= 0) uniforms.put(name, location);
		}
	}

	private static int compile(int type, String source) {
		int shader = Gles2.createShader(type);
		Gles2.shaderSource(shader, source);
		Gles2.compileShader(shader);
		IntBuffer status = ByteBuffer.allocateDirect(4).order(ByteOrder.nativeOrder()).asIntBuffer();
		Gles2.getShaderiv(shader, GL_COMPILE_STATUS, status);
		if (status.get(0) == 0) Log.error("ShaderProgram", Gles2.getShaderInfoLog(shader));
		return shader;
	}

	public boolean hasUniform(String name) {
		return uniforms.containsKey(name);
	}

	public boolean hasAttribute(String name) {
		return attributes.containsKey(name);
	}

	// Makes this program the one in use
	public void unbind() {
		Gles2.useProgram(program);
		// Every attribute found is enabled here, so callers need not enable them before drawing.
		for (int location : attributes.values()) Gles2.enableVertexAttribArray(location);
		current = this;
	}

}
