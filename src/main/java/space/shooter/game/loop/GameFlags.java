/*
 * Static on/off switches shared by the game loop; collisions and lightmap start on.
 */
package space.shooter.game.loop;

public class GameFlags {
   public static boolean collisionsEnabled = true;
   public static boolean paused;
   public static boolean lightmapEnabled = true;
   public static boolean debugOverlay;
   public static boolean musicDirty;
}
