/*
 * Holds the player ship's hull model, loaded by Assets.isLoaded().
 */
package space.shooter.game.engine.models;

import space.shooter.game.util.Model;

public class ShipModels {

	public static final Model hull = new Model("mdl/ship.obj");

}
