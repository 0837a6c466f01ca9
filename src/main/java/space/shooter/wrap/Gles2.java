/*
 * Static wrappers over GLES20 that act on whatever context is current on the calling thread;
 * unlike Gles1, nothing is stored here. Shaders are built with createShader, shaderSource and
 * compileShader, then checked with getShaderiv and getShaderInfoLog. Programs are built with
 * createProgram, attachShader, bindAttribLocation and linkProgram, checked with getProgramiv, then
 * activated with useProgram.
 */
package space.shooter.wrap;

import android.annotation.TargetApi;
import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class Gles2 {

	/**
	 * Returns 0 if the program object cannot be created.
	 */
	public static final int createProgram() {
		return GLES20.glCreateProgram();
	}

	/**
	 * Returns -1 when the name is not an active attribute of the linked program.
	 */
	public static final int getAttribLocation(int program, String name) {
		return GLES20.glGetAttribLocation(program, name);
	}

	public static final void clearColor(float red, float green, float blue, float alpha) {
		GLES20.glClearColor(red, green, blue, alpha);
	}

	public static final void activeTexture(int texture) {
		GLES20.glActiveTexture(texture);
	}

	/**
	 * Sets the uniform on the program currently in use.
	 */
	public static final void uniform4f(int location, float x, float y, float z, float w) {
		GLES20.glUniform4f(location, x, y, z, w);
	}

	public static final void attachShader(int program, int shader) {
		GLES20.glAttachShader(program, shader);
	}

	public static final void scissor(int x, int y, int width, int height) {
		GLES20.glScissor(x, y, width, height);
	}

	public static final void drawElements(int mode, int count, int type, Buffer indices) {
		GLES20.glDrawElements(mode, count, type, indices);
	}

	/**
	 * The int-offset overload exists from API level 9; offset is a byte offset into the bound
	 * GL_ARRAY_BUFFER.
	 */
	@TargetApi(9)
	public static final void vertexAttribPointer(int index, int size, int type, boolean normalized, int stride, int offset) {
		GLES20.glVertexAttribPointer(index, size, type, normalized, stride, offset);
	}

	/**
	 * Reads attribute data from client memory, for use when no array buffer is bound.
	 */
	public static final void vertexAttribPointerBuffer(int index, int size, int type, boolean normalized, int stride, Buffer pointer) {
		GLES20.glVertexAttribPointer(index, size, type, normalized, stride, pointer);
	}

	/**
	 * Takes effect only at the next linkProgram.
	 */
	public static final void bindAttribLocation(int program, int index, String name) {
		GLES20.glBindAttribLocation(program, index, name);
	}

	public static final void bufferData(int target, int size, Buffer data, int usage) {
		GLES20.glBufferData(target, size, data, usage);
	}

	/**
	 * Writes the queried value into params.
	 */
	public static final void getProgramiv(int program, int name, IntBuffer params) {
		GLES20.glGetProgramiv(program, name, params);
	}

	/**
	 * value holds count matrices of 16 floats each; ES 2.0 requires transpose to be false.
	 */
	public static final void uniformMatrix4(int location, int count, boolean transpose, FloatBuffer value) {
		GLES20.glUniformMatrix4fv(location, count, transpose, value);
	}

	public static final void deleteBuffers(int n, IntBuffer buffers) {
		GLES20.glDeleteBuffers(n, buffers);
	}

	public static final void depthMask(boolean flag) {
		GLES20.glDepthMask(flag);
	}

	/**
	 * Returns -1 when the uniform is not active.
	 */
	public static final int getUniformLocation(int program, String name) {
		return GLES20.glGetUniformLocation(program, name);
	}

	public static final void clear(int mask) {
		GLES20.glClear(mask);
	}

	public static final void bindBuffer(int target, int buffer) {
		GLES20.glBindBuffer(target, buffer);
	}

	public static final void viewport(int x, int y, int width, int height) {
		GLES20.glViewport(x, y, width, height);
	}

	public static final void getShaderiv(int shader, int name, IntBuffer params) {
		GLES20.glGetShaderiv(shader, name, params);
	}

	public static final void genBuffers(int n, IntBuffer buffers) {
		GLES20.glGenBuffers(n, buffers);
	}

	public static final void compileShader(int shader) {
		GLES20.glCompileShader(shader);
	}

	public static final void bindTexture(int target, int texture) {
		GLES20.glBindTexture(target, texture);
	}

	/**
	 * Same API level 9 overload; offset is a byte offset into the bound GL_ELEMENT_ARRAY_BUFFER.
	 */
	@TargetApi(9)
	public static final void drawElements(int mode, int count, int type, int offset) {
		GLES20.glDrawElements(mode, count, type, offset);
	}

	public static final void shaderSource(int shader, String source) {
		GLES20.glShaderSource(shader, source);
	}

	public static final int createShader(int type) {
		return GLES20.glCreateShader(type);
	}

	public static final void blendFunc(int sfactor, int dfactor) {
		GLES20.glBlendFunc(sfactor, dfactor);
	}

	public static final void deleteProgram(int program) {
		GLES20.glDeleteProgram(program);
	}

	/**
	 * For a sampler uniform, x is the texture unit index, not the texture name.
	 */
	public static final void uniform1i(int location, int x) {
		GLES20.glUniform1i(location, x);
	}

	/**
	 * A shader still attached to a program is only flagged, and is freed after it is detached.
	 */
	public static final void deleteShader(int shader) {
		GLES20.glDeleteShader(shader);
	}

	public static final void disable(int cap) {
		GLES20.glDisable(cap);
	}

	public static final void disableVertexAttribArray(int index) {
		GLES20.glDisableVertexAttribArray(index);
	}

	public static final void enable(int cap) {
		GLES20.glEnable(cap);
	}

	public static final void enableVertexAttribArray(int index) {
		GLES20.glEnableVertexAttribArray(index);
	}

	/**
	 * Holds the log from the last link or validate, which is useful when GL_LINK_STATUS is false.
	 */
	public static final String getProgramInfoLog(int program) {
		return GLES20.glGetProgramInfoLog(program);
	}

	public static final String getShaderInfoLog(int shader) {
		return GLES20.glGetShaderInfoLog(shader);
	}

	public static final void linkProgram(int program) {
		GLES20.glLinkProgram(program);
	}

	public static final void useProgram(int program) {
		GLES20.glUseProgram(program);
	}

}
