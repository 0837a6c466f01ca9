/*
 * Shows an integer, obtained by rounding pulseAnim's value, so easing pulseAnim counts the
 * displayed number up or down. Digits are laid out right to left from x 0, so the number grows
 * leftward. render rebuilds the glyph batch only when the rounded value changes, and lastValue
 * starts at -1 so the first render always lays out. In measuring mode each digit sits on a fixed
 * half-unit step; otherwise glyphs are packed by their own widths plus spacing.
 */
package space.shooter.game.hud;

import java.util.ArrayList;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.wrap.Font;

public class NumberText extends TextRenderer {
	private static ArrayList<Character> digitChars = new ArrayList<Character>(10);
	static {
		for (int i=0; i<10; i++) {
			digitChars.add(("" + i).charAt(0));		
		}
	}
	
	public int minDigits;
	float penX = 0;
	float baseY = 0;	
	float digitCount = 0;
	
	boolean firstDigit = true;
	
	public Easing pulseAnim = new Easing();
	private int lastValue;
	public boolean measuring;
	
	public NumberText(int maxLength) {
		this(maxLength, Assets.defaultFont);
	}

	public NumberText(int maxLength, Font font) {
		
		super(maxLength, font);
		
		pulseAnim.setAnchor(Easing.Anchor.SINUSOIDAL);
		pulseAnim.setValue(0);
		
		lastValue = -1;
		spacing = -.06f;
		
		measuring = true;
		
		// Minimum of 1 digit
		minDigits = 1;
	}
	
	private void appendDigit(Character digit, float customSpacing) {
		if (measuring) {
			// In measuring mode, digit n has its right edge at -n * .5, and '1' sits .15 further
			// left. width becomes (1 + n) * .5, so three digits give 1.5.
			penX = -digitCount * .5f;
			
			// Shift '1' to the left
			if (digit == '1')
				penX -= .15f;
			
			width = (1 + digitCount) * .5f;
		} else {
			// If first character, prevent spacing
			if (firstDigit) {
				// Only the first digit skips spacing. With the default spacing of -.06, each later
				// digit moves the pen right by .06, tightening the gap.
				firstDigit = false;
			} else {
				// Apply spacing
				penX -= customSpacing;
			}
		}
		
		float[] glyphData = font.getGlyph(digit);		
		// The glyph's width-to-height ratio makes every digit one unit tall.
		float charWidth = (glyphData[2] - glyphData[0]) /
				(glyphData[3] - glyphData[1]);
		
		batch.addQuad(penX - charWidth, penX, baseY, baseY-1.0f,
				glyphData[0], glyphData[2], glyphData[1], glyphData[3]);
					
		penX -= charWidth;
		
		// In packing mode, width is the distance from the right edge at 0 to the pen.
		if (!measuring)
			width = -penX;
	}
	
	private void layoutNumber(int value) {		
		reset();
		
		// Start from the right
		penX = 0;
		baseY = 0;
		firstDigit = true;
		digitCount = 0;
		
		/* Ensure we always display at least minDigits digits */
		while(value > 0 || digitCount < minDigits) {
			// The lowest digit comes first. A value of 0 with minDigits 1 still yields one '0',
			// and 7 with minDigits 3 yields "007".
			int digit = value % 10;
			appendDigit((char)('0' + digit), spacing);
			digitCount++;
			value /= 10;
		}
		
		flush();
	}
	
	@Override
	public void update() {
		super.update();
		pulseAnim.update();
	}

	@Override
	public void render() {
		// Reformat the text if value has changed
		
		int value = MathUtil.round(pulseAnim.value());
		
		// The layout reruns only when the rounded value changes, avoiding a rebuild on every
		// frame.
		if (value != lastValue) {
			layoutNumber(value);
			lastValue = value;
		}
		
		super.render();
	}
}
