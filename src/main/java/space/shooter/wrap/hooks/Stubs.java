/*
 * Provides resume and pause hooks whose bodies are empty, so calling them has no effect.
 */
package space.shooter.wrap.hooks;

public class Stubs {

	public static void resume() {
	}
	
	public static void pause() {
	}
	
}
