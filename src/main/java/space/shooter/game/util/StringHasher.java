/*
 * Computes h = h*33 + c for each char, starting from 5381, and returns it as a decimal string.
 */
package space.shooter.game.util;

public class StringHasher {
	
	public static final String hash(String s) {
	    long h = 5381;
	    for(int i = 0; i < s.length(); i++) {
	        h = ((h << 5) + h) + s.charAt(i);
	    }
	    return "" + h;
	}
}
