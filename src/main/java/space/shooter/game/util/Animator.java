/*
 * Steps through sprite-sheet cells, writing each cell's UV corners into a caller's eight-float
 * array.
 */
package space.shooter.game.util;

public class Animator {
	private int frame;
	private int frameCount;
	private int columns, rows;
	
	public Animator(int columns, int rows, int frameCount) {
		this.frame = -1;
		this.columns = columns;
		this.rows = rows;
		this.frameCount = frameCount;
	}
	
	public void reset() {
		setFrame(-1);
	}
	
	public void setFrame(int i) {
		this.frame = i;
	}
	
	/**
	 * Frame starts at -1, so the first call gives cell 0, and calls yield cells 0 through
	 * frameCount before returning false. With 4 columns, frame 5 is row 1, column 1.
	 */
	public boolean nextFrame(float[] texCoords) {
		frame++;
		if (frame > frameCount) return false;
		
		float uw = 1.0f / columns;
		float vh = 1.0f / rows;
		
		int row = frame / columns;
		int column = frame - (columns * row);

		texCoords[0] = column * uw;				texCoords[1] = (row + 1) * vh;
		texCoords[2] = (column + 1) * uw;		texCoords[3] = (row + 1) * vh;
		
		texCoords[4] = column * uw;				texCoords[5] = row * vh;
		texCoords[6] = (column + 1) * uw;		texCoords[7] = row * vh;
		
		return true;
	}
}
