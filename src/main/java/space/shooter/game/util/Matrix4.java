/*
 * Wraps the 16-float column-major array used by android.opengl.Matrix and edits it in place.
 * translate, scale and rotate post-multiply, so the last of them applies to vertices first;
 * perspective and ortho overwrite the array.
 */
package space.shooter.game.util;

import android.opengl.Matrix;

// A column-major 4x4 matrix
public class Matrix4 {

	public final float[] values = new float[16];
	/**
	 * multiplyMM must not write into one of its inputs, so the product goes here and is then
	 * copied back.
	 */
	private final float[] temp = new float[16];

	public Matrix4() {
		loadIdentity();
	}

	public void set(Matrix4 m) {
		System.arraycopy(m.values, 0, values, 0, 16);
	}

	// this = this x m
	public void multiply(Matrix4 m) {
		Matrix.multiplyMM(temp, 0, values, 0, m.values, 0);
		System.arraycopy(temp, 0, values, 0, 16);
	}

	public void loadIdentity() {
		Matrix.setIdentityM(values, 0);
	}

	public void identity() {
		loadIdentity();
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(values, 0, x, y, z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(values, 0, x, y, z);
	}

	public void rotate(float degrees, float x, float y, float z) {
		Matrix.rotateM(values, 0, degrees, x, y, z);
	}

	public void perspective(float zNear, float zFar, float fovYDegrees, float aspect) {
		Matrix.perspectiveM(values, 0, fovYDegrees, aspect, zNear, zFar);
	}

	public void ortho(float left, float bottom, float right, float top, float near, float far) {
		Matrix.orthoM(values, 0, left, right, bottom, top, near, far);
	}

}
