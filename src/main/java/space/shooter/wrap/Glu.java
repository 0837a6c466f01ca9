package space.shooter.wrap;

import android.opengl.GLU;

public class Glu {

	public static void perspective(float fovy, float aspect, float zNear, float zFar) {
		GLU.gluPerspective(Gl11.gl, fovy, aspect, zNear, zFar);
	}

}
