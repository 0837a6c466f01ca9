/*
 * load draws each character from 32 to 126 once onto a 10-column grid in a power-of-two
 * FontTexture and stores its UV rectangle. getGlyph only looks the rectangles up.
 */
package space.shooter.wrap;

// A square glyph atlas of the printable ASCII characters, drawn from a typeface at run time
public class Font {

	private static final int FIRST = 32, LAST = 126, COLUMNS = 10;

	public Texture texture;
	private String typeface;
	private float size;
	private float[][] glyphs = new float[LAST - FIRST + 1][];

	public Font(String typeface, float size) {
		this.typeface = typeface;
		this.size = size;
	}

	public void load() {
		// Size 16 gives cells of 20 and a grid 200 wide, so side grows to 256; the 95 characters
		// fill 10 rows, 200 tall.
		int cell = (int) Math.ceil(size * 1.25f);
		int side = 1;
		while (side < cell * COLUMNS) side *= 2;
		FontTexture atlas = new FontTexture(side, side, false);
		atlas.setFont(typeface, size, -1);
		for (int c = FIRST; c <= LAST; c++) {
			int column = (c - FIRST) % COLUMNS, row = (c - FIRST) / COLUMNS;
			String text = String.valueOf((char) c);
			atlas.drawText(text, column * cell, row * cell + size);
			glyphs[c - FIRST] = new float[] { (float) column * cell / side, (float) row * cell / side,
					(column * cell + atlas.measure(text)) / side, (float) (row + 1) * cell / side };
		}
		texture = atlas.createImage().texture;
		atlas.dispose();
	}

	// {u0, vTop, u1, vBottom}
	public float[] getGlyph(char c) {
		return glyphs[(c < FIRST || c > LAST ? '?' : c) - FIRST];
	}

}
