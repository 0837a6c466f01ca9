/*
 * Static wrappers that forward each call to the fixed-function GL11 object held in gl.
 * GameRenderer calls setGl at the start of every callback, so these methods work only after that
 * and on the renderer's thread, where the context is current. Pointer and draw methods come in two
 * forms: a Buffer form that reads client memory, and an int-offset form that reads from the buffer
 * object bound with bindBuffer.
 */
package space.shooter.wrap;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

public class Gles1 {

	/**
	 * Shared by every method here; null until setGl is first called.
	 */
	public static GL11 gl;

	public static final void loadIdentity() {
		gl.glLoadIdentity();
	}

	public static final void scale(float x, float y, float z) {
		gl.glScalef(x, y, z);
	}

	public static final void clearColor(float red, float green, float blue, float alpha) {
		gl.glClearColor(red, green, blue, alpha);
	}

	/**
	 * Multiplies an orthographic projection into the matrix selected by matrixMode.
	 */
	public static final void orthof(float left, float right, float bottom, float top, float near, float far) {
		gl.glOrthof(left, right, bottom, top, near, far);
	}

	public static final void activeTexture(int texture) {
		gl.glActiveTexture(texture);
	}

	public static final void bindTexture(int target, int texture) {
		gl.glBindTexture(target, texture);
	}

	public static final void texParameter(int target, int name, float param) {
		gl.glTexParameterf(target, name, param);
	}

	public static void texEnv(int target, int name, int param) {
		gl.glTexEnvi(target, name, param);
	}

	public static final void scissor(int x, int y, int width, int height) {
		gl.glScissor(x, y, width, height);
	}

	/**
	 * Reads count indices of the given type from the client buffer.
	 */
	public static final void drawElements(int mode, int count, int type, Buffer indices) {
		gl.glDrawElements(mode, count, type, indices);
	}

	/**
	 * size is in bytes.
	 */
	public static void bufferData(int target, int size, Buffer data, int usage) {
		gl.glBufferData(target, size, data, usage);
	}

	public static final void light(int light, int name, FloatBuffer params) {
		gl.glLightfv(light, name, params);
	}

	/**
	 * Deletes n names read from textures starting at offset.
	 */
	public static final void deleteTextures(int n, int[] textures, int offset) {
		gl.glDeleteTextures(n, textures, offset);
	}

	public static void setGl(Object gl) {
		// Takes an Object so the renderer can pass its GL10; the cast throws ClassCastException if
		// that object is not a GL11.
		Gles1.gl = (GL11) gl;
	}

	public static final void depthMask(boolean flag) {
		gl.glDepthMask(flag);
	}

	/**
	 * Each pop must match an earlier pushMatrix on the same matrix stack.
	 */
	public static final void popMatrix() {
		gl.glPopMatrix();
	}

	public static final void translate(float x, float y, float z) {
		gl.glTranslatef(x, y, z);
	}

	public static final void color4(float red, float green, float blue, float alpha) {
		gl.glColor4f(red, green, blue, alpha);
	}

	public static final void clear(int mask) {
		gl.glClear(mask);
	}

	public static final void blendFunc(int sfactor, int dfactor) {
		gl.glBlendFunc(sfactor, dfactor);
	}

	public static void normalPointer(int type, int stride, int offset) {
		gl.glNormalPointer(type, stride, offset);
	}

	public static final void viewport(int x, int y, int width, int height) {
		gl.glViewport(x, y, width, height);
	}

	public static final void texCoordPointer(int size, int type, int stride, Buffer pointer) {
		gl.glTexCoordPointer(size, type, stride, pointer);
	}

	/**
	 * Writes n new names into textures starting at offset.
	 */
	public static final void genTextures(int n, int[] textures, int offset) {
		gl.glGenTextures(n, textures, offset);
	}

	public static final void pushMatrix() {
		gl.glPushMatrix();
	}

	public static final void rotate(float angle, float x, float y, float z) {
		gl.glRotatef(angle, x, y, z);
	}

	/**
	 * Selects the unit that later texCoordPointer calls and client-state changes apply to.
	 */
	public static final void clientActiveTexture(int texture) {
		gl.glClientActiveTexture(texture);
	}

	public static final void hint(int target, int mode) {
		gl.glHint(target, mode);
	}

	/**
	 * offset is a byte offset into the bound GL_ARRAY_BUFFER.
	 */
	public static void texCoordPointerOffset(int size, int type, int stride, int offset) {
		gl.glTexCoordPointer(size, type, stride, offset);
	}

	public static final void vertexPointer(int size, int type, int stride, Buffer pointer) {
		gl.glVertexPointer(size, type, stride, pointer);
	}

	public static void deleteBuffers(int n, int[] buffers, int offset) {
		gl.glDeleteBuffers(n, buffers, offset);
	}

	public static final void disable(int cap) {
		gl.glDisable(cap);
	}

	public static void bindBuffer(int target, int buffer) {
		gl.glBindBuffer(target, buffer);
	}

	public static void vertexPointer(int size, int type, int stride, int offset) {
		gl.glVertexPointer(size, type, stride, offset);
	}

	public static void genBuffers(int n, int[] buffers, int offset) {
		gl.glGenBuffers(n, buffers, offset);
	}

	public static final void disableClientState(int array) {
		gl.glDisableClientState(array);
	}

	/**
	 * offset is a byte offset into the bound GL_ELEMENT_ARRAY_BUFFER.
	 */
	public static void drawElements(int mode, int count, int type, int offset) {
		gl.glDrawElements(mode, count, type, offset);
	}

	public static final void enable(int cap) {
		gl.glEnable(cap);
	}

	public static final void enableClientState(int array) {
		gl.glEnableClientState(array);
	}

	/**
	 * Chooses which stack loadIdentity, translate, rotate, scale, orthof, push and pop act on.
	 */
	public static final void matrixMode(int mode) {
		gl.glMatrixMode(mode);
	}

	public static final void shadeModel(int mode) {
		gl.glShadeModel(mode);
	}

}
