/*
 * Turns an asset path or a Bitmap into a new GL texture name with linear filtering, using the
 * GLES1 or GLES2 calls according to RenderState.glVersion. Paths are decoded with BitmapFactory
 * first; a missing asset is logged and yields 0 instead of a texture. With mipmapping, the
 * minifying filter blends between mip levels, and the levels are built in whichever way that GL
 * version offers.
 */
package space.shooter.wrap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import space.shooter.wrap.gfx.Gl;

// Uploads PNG assets and bitmaps as GL textures (GL thread only)
public class TextureLoader {

	private static final int GL_TEXTURE_2D = 3553;
	private static final int GL_TEXTURE_MIN_FILTER = 10241;
	private static final int GL_TEXTURE_MAG_FILTER = 10240;
	private static final int GL_LINEAR = 9729;
	private static final int GL_LINEAR_MIPMAP_LINEAR = 9987;
	private static final int GL_GENERATE_MIPMAP = 33169;

	/**
	 * One-slot array through which every upload and delete passes its single texture name to GL.
	 */
	private static int[] names = new int[1];

	public static int load(String path) {
		return upload(decode(path), false);
	}

	public static int loadMipmapped(String path) {
		return upload(decode(path), true);
	}

	public static int load(Bitmap bitmap) {
		return upload(bitmap, false);
	}

	public static int loadMipmapped(Bitmap bitmap) {
		return upload(bitmap, true);
	}

	public static void delete(int id) {
		names[0] = id;
		if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
			Gles1.deleteTextures(1, names, 0);
		} else {
			GLES20.glDeleteTextures(1, names, 0);
		}
	}

	private static Bitmap decode(String path) {
		InputStream stream = Assets.openAsset(path);
		if (stream == null) {
			Log.error("TextureLoader", "Missing texture " + path);
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(stream);
		try {
			stream.close();
		} catch (IOException e) {
			// the bitmap is read already
		}
		return bitmap;
	}

	private static int upload(Bitmap bitmap, boolean mipmap) {
		// 0 is the name GL reserves for no texture, so callers can test the result for failure.
		if (bitmap == null) return 0;
		int minFilter = mipmap ? GL_LINEAR_MIPMAP_LINEAR : GL_LINEAR;
		if (RenderState.glVersion == Gl.GlesVersion.GLES1) {
			Gles1.genTextures(1, names, 0);
			Gles1.bindTexture(GL_TEXTURE_2D, names[0]);
			Gles1.texParameter(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, minFilter);
			Gles1.texParameter(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
			// On GLES1 this flag must be set before the image is uploaded, because GL builds the
			// levels as level 0 is specified.
			if (mipmap) Gles1.texParameter(GL_TEXTURE_2D, GL_GENERATE_MIPMAP, 1);
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
		} else {
			GLES20.glGenTextures(1, names, 0);
			GLES20.glBindTexture(GL_TEXTURE_2D, names[0]);
			GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, minFilter);
			GLES20.glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
			GLUtils.texImage2D(GL_TEXTURE_2D, 0, bitmap, 0);
			// On GLES2 the levels are built from the image already uploaded, so this call must
			// follow texImage2D.
			if (mipmap) GLES20.glGenerateMipmap(GL_TEXTURE_2D);
		}
		return names[0];
	}

}
