package space.shooter.game.loop;

public class GameFlags {
   public static boolean sfxEnabled = true;
   public static boolean paused;
   public static boolean lightmapEnabled = true;
   public static boolean sfxDirty;
   public static boolean musicDirty;
}
