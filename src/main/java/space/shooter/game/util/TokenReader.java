/*
 * Splits text once with a regular expression and hands out the pieces in order, returning null
 * after the last.
 */
package space.shooter.game.util;

public class TokenReader {
	public String[] tokens;
	public int index;
	public String text;
	
	public TokenReader(String text) {
		this(text, " ");
	}
	
	public TokenReader(String text, String token) {
		setSource(text, token);
	}
	
	public String nextToken() {
		if (index >= tokens.length) return null;
		return tokens[index++];
	}
	
	public void reset(String text) {
		setSource(text, " ");
	}
	
	/**
	 * Resets index to 0; String.split drops trailing empty pieces.
	 */
	public void setSource(String text, String token) {
		this.text = text;
		this.tokens = text.split(token);
		this.index = 0;
	}
}
