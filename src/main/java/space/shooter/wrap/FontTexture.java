/*
 * Draws text into an off-screen ARGB bitmap with an anti-aliased Paint and uploads it as a GL
 * texture wrapped in a Material. Callers set a font, may set a shadow, draw text, then call
 * createImage. Dispose goes last, because it clears the canvas and paint that drawing and
 * measuring need.
 */
package space.shooter.wrap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import space.shooter.game.core.Debug;
import space.shooter.game.sprite.Material;

public class FontTexture {

	public int textureId;
	/**
	 * Used by drawText only while shadow is true; the two offsets are added to each text position.
	 */
	public int shadowColor;
	public float shadowDx;
	public float shadowDy;
	public boolean mipmap;
	public int width;
	public int height;
	public boolean shadow;
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint paint;

	public FontTexture(int width, int height, boolean mipmap) {
		this.mipmap = mipmap;
		this.width = width;
		this.height = height;
		shadow = false;
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Fills the texture green so its bounds are visible
		if (Debug.drawBounds) {
			paint.setColor(Color.GREEN);
			canvas.drawRect(0.0F, 0.0F, width, height, paint);
		}
	}

	public float measure(String text) {
		return paint.measureText(text);
	}

	public Material createImage() {
		// Uploads the bitmap as drawn so far; each call replaces textureId.
		textureId = mipmap ? TextureLoader.loadMipmapped(bitmap) : TextureLoader.load(bitmap);
		Texture texture = new Texture("auto-generated-by-FontTexture");
		// Marked loaded by hand because the pixels came from the bitmap, not from the path string.
		texture.loaded = true;
		texture.id = textureId;
		Material image = new Material("auto-generated-by-FontTexture");
		image.texture = texture;
		image.loaded = true;
		return image;
	}

	public void setShadow(int color, float dx, float dy) {
		shadow = true;
		this.shadowColor = color;
		this.shadowDx = dx;
		this.shadowDy = dy;
	}

	// An x of negative infinity centers the text horizontally
	public void drawText(String text, float x, float y) {
		if (x == Float.NEGATIVE_INFINITY) {
			// For example, a width of 256 and a text measuring 100 gives x = 78.
			x = (width - measure(text)) / 2.0F;
		}
		// The shadow is drawn first so the main text lands over it, and the paint color is
		// restored afterwards.
		if (shadow) {
			int color = paint.getColor();
			paint.setColor(this.shadowColor);
			canvas.drawText(text, shadowDx + x, shadowDy + y, paint);
			paint.setColor(color);
		}
		canvas.drawText(text, x, y, paint);
	}

	public void setFont(String name, float size, int color) {
		Typeface typeface = Fonts.get(name);
		paint.setTypeface(typeface);
		paint.setColor(color);
		paint.setTextSize(size);
	}

	public void dispose() {
		paint = null;
		canvas = null;
		bitmap.recycle();
		bitmap = null;
	}

	public void setLabel(String label) {}

}
