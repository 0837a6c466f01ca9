/*
 * One unloaded Model per enemy, built with its OBJ path when the enum initializes.
 */
package space.shooter.game.util;

// The enemies' models
public enum ModelSets {
	saucer("mdl/saucer.obj"), turret("mdl/turret.obj"), spinner("mdl/spinner.obj"), gunner("mdl/gunner.obj");

	public final Model model;

	ModelSets(String path) {
		model = new Model(path);
	}
}
