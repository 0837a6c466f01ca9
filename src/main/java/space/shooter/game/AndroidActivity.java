/*
 * Concrete activity that inherits all its behavior from MainActivity, adding no members.
 */
package space.shooter.game;

import space.shooter.wrap.MainActivity;

public class AndroidActivity extends MainActivity {

}
