/*
 * Holds a GL texture name and its source path. setMipmap must precede load, which fills id through
 * TextureLoader; unload deletes the texture and resets id, and bind picks the GLES1 or GLES2 call
 * by RenderState.glVersion.
 */
package space.shooter.wrap;

import android.opengl.GLES20;

import javax.microedition.khronos.opengles.GL10;

import space.shooter.wrap.gfx.Gl;

public class Texture {

	public int id;
	/**
	 * load does not set this; only markLoaded or the owning code does.
	 */
	public boolean loaded = false;
	public boolean mipmap = false;
	public String path = null;

	public Texture(String path) {
		this.path = path;
	}

	public void markLoaded() {
		loaded = true;
	}

	public void setMipmap(boolean mipmap) {
		this.mipmap = mipmap;
	}

	public void load() {
		id = mipmap ? TextureLoader.loadMipmapped(path) : TextureLoader.load(path);
	}

	public void unload() {
		TextureLoader.delete(id);
		id = 0;
	}

	public void bind() {
		if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
			Gles1.bindTexture(GL10.GL_TEXTURE_2D, id);
			return;
		}
		Gles2.bindTexture(GLES20.GL_TEXTURE_2D, id);
	}

}
