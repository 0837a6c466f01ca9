/*
 * Holds the colour and position of OpenGL ES 1 light 0 in static arrays and copies them into
 * direct float buffers when apply runs. The setters only change the arrays, so new values reach GL
 * at the next apply call. Under any other GLES version apply does nothing.
 */
package space.shooter.wrap.gfx;

import static android.opengl.GLES10.GL_AMBIENT;
import static android.opengl.GLES10.GL_DIFFUSE;
import static android.opengl.GLES10.GL_LIGHT0;
import static android.opengl.GLES10.GL_POSITION;
import static android.opengl.GLES10.GL_SPECULAR;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import space.shooter.wrap.Gles1;
import space.shooter.wrap.RenderState;

public class Lighting {

	private static float[] ambientValues = {1, 1, 1, 1};
	private static float[] diffuseValues = {1, 1, 1, 1};
	private static float[] specularValues = {1, 1, 1, 1};
	/**
	 * Public and mutable; a w of 0 makes GL treat light 0 as a directional light whose direction
	 * comes from the first three values.
	 */
	public static float[] positionValues = {-0.3f, -0.1f, -1, 0};

	protected static FloatBuffer ambientBuffer, diffuseBuffer, specularBuffer, positionBuffer;
	
	static {
		// Each buffer holds four floats at four bytes each, 16 bytes, in native byte order as GL
		// reads it through native code.
		ByteBuffer ambientByteBuffer = ByteBuffer.allocateDirect(ambientValues.length*4);
		ambientByteBuffer.order(ByteOrder.nativeOrder());
		ambientBuffer = ambientByteBuffer.asFloatBuffer();

		ByteBuffer diffuseByteBuffer = ByteBuffer.allocateDirect(diffuseValues.length*4);
		diffuseByteBuffer.order(ByteOrder.nativeOrder());
		diffuseBuffer = diffuseByteBuffer.asFloatBuffer();

		ByteBuffer specularByteBuffer = ByteBuffer.allocateDirect(specularValues.length*4);
		specularByteBuffer.order(ByteOrder.nativeOrder());
		specularBuffer = specularByteBuffer.asFloatBuffer();

		ByteBuffer positionByteBuffer = ByteBuffer.allocateDirect(positionValues.length*4);
		positionByteBuffer.order(ByteOrder.nativeOrder());
		positionBuffer = positionByteBuffer.asFloatBuffer();
	}
	
	public static void apply() {
		if(RenderState.glVersion != Gl.GlesVersion.GLES1) return;
		
		Gl.Lighting.enable();

        // Each put writes four floats from position 0 because every buffer was rewound after its
        // previous write; rewinding again lets GL read from the start.
        ambientBuffer.put(ambientValues);
        ambientBuffer.position(0);
        
        diffuseBuffer.put(diffuseValues);
        diffuseBuffer.position(0);
        
        specularBuffer.put(specularValues);
        specularBuffer.position(0);

        positionBuffer.put(positionValues);
        positionBuffer.position(0);

        Gles1.light(GL_LIGHT0, GL_AMBIENT, ambientBuffer);
        Gles1.light(GL_LIGHT0, GL_DIFFUSE, diffuseBuffer);
        Gles1.light(GL_LIGHT0, GL_POSITION, positionBuffer);
        Gles1.light(GL_LIGHT0, GL_SPECULAR, specularBuffer);
        
        Gl.Lighting.disable();
	}

	public static void setAmbient(float r, float g, float b, float a) {
		ambientValues[0] = r;
		ambientValues[1] = g;
		ambientValues[2] = b;
		ambientValues[3] = a;
	}

	public static void setDiffuse(float r, float g, float b, float a) {
		diffuseValues[0] = r;
		diffuseValues[1] = g;
		diffuseValues[2] = b;
		diffuseValues[3] = a;
	}

	public static void setSpecular(float r, float g, float b, float a) {
		specularValues[0] = r;
		specularValues[1] = g;
		specularValues[2] = b;
		specularValues[3] = a;
	}

	/**
	 * The four arguments are stored in order as the light position components, whatever their
	 * names.
	 */
	public static void setPosition(float r, float g, float b, float a) {
		positionValues[0] = r;
		positionValues[1] = g;
		positionValues[2] = b;
		positionValues[3] = a;
	}

}
