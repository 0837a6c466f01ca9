/*
 * Lays out text into a GlyphBatch in font units, where each glyph is one unit tall and lines are
 * .7 apart, then draws it scaled by fontSize * scale at posX, posY. Append methods advance cursorX
 * and keep width as the longest line. flush uploads the batch, and reset clears both the batch and
 * the layout state. getWidth, getHeight and the toLocal methods convert between font units and
 * screen units through fontSize.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.GlyphBatch;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.wrap.Font;
import space.shooter.wrap.gfx.Gl;

public class TextRenderer extends Widget {		
	protected GlyphBatch batch;
	protected Font font;
	
	float lineWidth;
	protected float lineY;
	float cursorX;
	
	public float spacing;
	public float fontSize;
	
	private Alignment alignment;
	boolean atLineStart;
	
	private int[] digitBuf = new int[10];
	
	public TextRenderer(int maxLength) {
		this(maxLength, Assets.defaultFont);
	}
	
	public TextRenderer(int maxLength, Font font) {
		super();
		
		lineWidth = 0;
		cursorX = 0;
		width = 0;
		
		// Start always on the first line
		height = 0.7f;
		
		// maxLength fixes the batch capacity.
		batch = new GlyphBatch(maxLength);
		
		this.font = font;
		fontSize = 10;
		
		alignment = Alignment.LEFT;
		spacing = -.1f;
		
		reset();
	}
	
	/**
	 * The batch is sized exactly to the string length, centred, and uploaded so it is ready to
	 * render.
	 */
	public static TextRenderer createCentered(String text) {
		TextRenderer textRenderer = new TextRenderer(text.length());
		textRenderer.setAlignment(Alignment.CENTER);
		textRenderer.setText(text);
		textRenderer.flush();
		
		return textRenderer;
	}
	
	public TextRenderer appendChar(char character) {
		return appendCharWithSpacing(character, spacing);
	}

	public TextRenderer appendCharWithSpacing(char character, float customSpacing) {
		// Whether this is the line's first glyph is captured before the flag is cleared, so that
		// lineWidth also skips spacing for that glyph.
		boolean atLineBegin = atLineStart;

		if (atLineStart)
			atLineStart = false;
		else
			cursorX += customSpacing;
		
		float[] glyphData = font.getGlyph(character);
		// The width-to-height ratio of the glyph rectangle gives its width in units; a glyph 20
		// wide and 40 tall gives .5.
		float charWidth = (glyphData[2] - glyphData[0]) / (glyphData[3] - glyphData[1]);
		
		// Each glyph spans from lineY down to lineY - 1.
		batch.addQuad(cursorX, cursorX + charWidth, lineY, lineY - 1.0f,
				glyphData[0], glyphData[2], glyphData[1], glyphData[3]);
		
		cursorX += charWidth;
		
		// Add the character width
		lineWidth += charWidth;
		
		// Add the spacing, only if not at line start
		if (!atLineBegin)
			lineWidth += customSpacing;

		// Set the longest length as the overall length
		if (width < lineWidth)
			width = lineWidth;
		
		return this;
	}
	
	public TextRenderer shiftBaseline(float offset) {
		// The cursor and the current line width restart. height grows by -offset, so newLine's -.7
		// adds .7.
		lineY += offset;
		lineWidth = 0;
		cursorX = 0;
		atLineStart = true;
		
		height -= offset;

		return this;
	}
	
	public TextRenderer appendInt(int number) {
		return appendIntWithSpacing(number, spacing);
	}

	public TextRenderer appendIntWithSpacing(int number, float customSpacing) {
		int digitCount = 0;
		
		// Negative numbers get a '-' and then the digits of their magnitude.
		if (number < 0) {
			appendCharWithSpacing('-', customSpacing);
			number = -number;
		}

		/* Get all integer's digits, lowest first */
		while(number > 0 || digitCount < 1) {
			// The loop runs at least once, so 0 prints "0". Digits are stored lowest first and
			// emitted in reverse, so 305 is stored as 5, 0, 3 and printed as 3, 0, 5.
			int digit = number % 10;
			
			digitBuf[digitCount] = digit;

			digitCount++;
			number /= 10;
		}

		for (int i = digitCount-1; i >= 0; i--)
			appendCharWithSpacing((char)('0'+digitBuf[i]), customSpacing);

		return this;
	}
	
	public TextRenderer appendString(String str, float customSpacing) {
		
		// Alignment only sets where the string starts: CENTER starts at -width/2, RIGHT at -width,
		// and LEFT continues from the current cursor.
		if (alignment == Alignment.CENTER) {
			float fullWidth = measureWidth(str, customSpacing);
			cursorX = -fullWidth / 2.0f;
		} else if (alignment == Alignment.RIGHT) {
			float fullWidth = measureWidth(str, customSpacing);
			cursorX = -fullWidth;
		}

		for (int i=0; i<str.length(); i++)
			appendCharWithSpacing(str.charAt(i), customSpacing);

		return this;
	}
	
	/**
	 * '\n' starts a new line only in this method; appendString and setText pass it to the font as
	 * a glyph.
	 */
	public TextRenderer appendChars(char[] chars, int length) {	
		for (int i = 0; i<length; i++) {
			final char character = chars[i];

			if (character == '\n')
				newLine();
			else
				appendChar(character);
		}
		
		return this;
	}
	
	public enum Alignment {
		LEFT,
		CENTER,
		RIGHT
	};
	
	public void setAlignment(TextRenderer.Alignment alignment) {
		this.alignment = alignment;
	}
	
	@Override
	public float toLocalX(float globalX) {
		// Inverts the render transform for X: subtract posX, then divide by scale and fontSize.
		float centered = globalX - posX;
		float scaled = centered / scale;
		scaled /= fontSize;
		return scaled;
	}
	
	/**
	 * n characters get n - 1 spacings; glyph widths .5 and .6 with spacing -.1 give 1.0.
	 */
	public float measureWidth(String str, float customSpacing) {
		float length = 0;
		
		for (int i=0; i<str.length(); i++) {
			float[] glyphData = font.getGlyph(str.charAt(i));
			float charWidth = (glyphData[2] - glyphData[0]) / (glyphData[3] - glyphData[1]);

			// Add the character width
			length += charWidth;
			
			// Add the spacing
			length += customSpacing;
		}

		// Remove excess spacing
		if (length > 0)
			length -= customSpacing;

		return length;
	}
	
	public TextRenderer setText(String str) {
		// The batch is not cleared here, so call reset first to replace earlier text rather than
		// append to it.
		atLineStart = true;
		return appendString(str, spacing);
	}
	
	@Override
	public float toLocalY(float globalY) {
		float centered = globalY - posY;
		float scaled = centered / scale;
		scaled /= fontSize;
		return scaled;
	}
	
	public TextRenderer reset() {
		cursorX = 0;
		lineY = 0;
		lineWidth = 0;
		width = 0;
		height = 0.7f;
		atLineStart = true;
		
		batch.clear();
		
		return this;
	}
	
	public TextRenderer newLine() {
		return shiftBaseline(-0.7f);
	}
		
	@Override
	public float getWidth() {
		// Font-unit width times fontSize; the widget scale is not included.
		return fontSize * width;
	}
	
	@Override
	public float getHeight() {
		return fontSize * height;
	}
	
	@Override
	public void render() {
		super.render();
		if (!isVisible())
			return;

		Gl.pushMatrix();	
		Gl.enableTextures();

		Gl.bindTexture(font);

		if (posX == Float.NEGATIVE_INFINITY) {
			posX = ScreenLayout.designWidth  / 2.0f;			
		}
		
		Gl.translate(posX, posY, 0);
		// Glyph units are scaled by fontSize * scale, matching toLocalX and toLocalY.
		Gl.scale(fontSize*scale, fontSize*scale, 1.0f);
		applyColor();
		
		batch.draw();

		Gl.resetColor();
		Gl.popMatrix();
	}

	public void flush() {
		// Call this after appending so the batch holds the new glyphs when it is next drawn.
		batch.upload();
		
	}

	@Override
	public boolean isClipped() {
		/* The overall width is checked, but does not decide the clipping */
		if (-getWidth() / 2.0f > clipRight ||
			getWidth() / 2.0f < clipLeft) {
		}

		// LEFT text spans 0 to width and CENTER text spans -width/2 to width/2, both in font
		// units; any other alignment returns false.
		if (alignment == Alignment.LEFT) {
			if (0 > clipRight || width < clipLeft)
				return true;
		} else if (alignment == Alignment.CENTER) {
			if (-width * .5f > clipRight || width * .5f < clipLeft)
				return true;
		}
		
		return false;
	}
}
