/*
 * Sets a GLU perspective projection through the GLES1 context held in Gles1.gl.
 */
package space.shooter.wrap;

import android.opengl.GLU;

public class GluHelper {

	public static void perspective(float fovy, float aspect, float zNear, float zFar) {
		GLU.gluPerspective(Gles1.gl, fovy, aspect, zNear, zFar);
	}

}
