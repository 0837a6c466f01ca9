/*
 * One unloaded Model per boss, with its OBJ path fixed when the enum initializes.
 */
package space.shooter.game.util;

// The bosses' models
public enum Models {
	bossCore("mdl/boss_core.obj"), timeWarp("mdl/time_warp.obj"), arm("mdl/arm.obj"), spinner("mdl/boss_spinner.obj"),
	shielded("mdl/shielded.obj");

	public final Model model;

	Models(String path) {
		model = new Model(path);
	}
}
