/*
 * Resets build flags, saved progress, counters and option availability to starting values, runs
 * one game frame per `tick` and renders the level-complete panel in `draw`. `persist` writes
 * serialized settings only after a reset has finished.
 */
package space.shooter.game.loop;

import space.shooter.game.behavior.OptionSet;
import space.shooter.game.progress.Progress;
import space.shooter.game.title.BossControl;
import space.shooter.game.util.SettingsStore;
import space.shooter.wrap.RenderState;
import space.shooter.wrap.Preferences;

public class GameSetup {
   public static boolean active = true;
   public static boolean wantsRender;
   public static boolean ready = false;

   public static void resetState() {
      BuildInfo.debugMode = false;
      BuildInfo.showFps = false;
      BuildInfo.soundAllowed = true;
      BuildInfo.fpsDisplay = false;
      ResetCounters.coins = 0;
      active = true;
      wantsRender = true;

      Progress.score.set(0);
      Progress.highScore.set(0);
      Progress.level.set(1);
      Progress.weapon.set(0);
      Progress.shield.set(0);
      Progress.bombs.set(0);
      Progress.lives.set(3);
      // Progress is saved here and again after `SettingsStore.reset`, so both stored states start
      // from these defaults.
      Progress.save();

      ResetValues.timeScale = 0.0F;
      ResetValues.scoreValue = 0;
      ResetValues.lives = 0;
      ResetValues.level = 0;
      ResetValues.ammo = 0;
      ResetValues.kills = 0;
      ResetValues.wave = 0;
      ResetValues.health = 0;
      ResetValues.shield = 0;
      ResetValues.bonus = 0;
      ResetValues.combo = 0;

      // Options two to four are offered only when the platform name equals "WebGL"; the first is
      // always selected and available.
      boolean isWebGL = RenderState.platformName.equals("WebGL");

      OptionSet.first.selected = true;
      OptionSet.first.available = true;
      OptionSet.first.locked = false;

      OptionSet.second.selected = false;
      OptionSet.second.available = isWebGL;
      OptionSet.second.locked = false;

      OptionSet.third.selected = false;
      OptionSet.third.available = isWebGL;
      OptionSet.third.locked = false;

      OptionSet.fourth.selected = false;
      OptionSet.fourth.available = isWebGL;
      OptionSet.fourth.locked = false;

      SettingsStore.reset();
      Progress.save();

      // Set last, so `persist` does nothing until a full reset has run.
      ready = true;
   }

   public static final void tick() {
      GameManager.update();

      // Resume is attempted only after the level-complete panel reports done.
      if (wantsRender && BossControl.instance.levelCompletePanel.isDone()) {
         BossControl.instance.tryResume();
      }
   }

   public static final void draw() {
      BossControl.instance.levelCompletePanel.render();
   }

   public static void persist() {
      if (!ready) {
         return;
      }

      Preferences.save(SettingsStore.serialize());
   }

   /**
    * Static holders that `resetState` sets back to zero.
    */
   public static final class ResetValues {
      public static float timeScale = 0.0F;
      public static int scoreValue = 0;
      public static int lives = 0;
      public static int level = 0;
      public static int ammo = 0;
      public static int kills = 0;
      public static int wave = 0;
      public static int health = 0;
      public static int shield = 0;
      public static int bonus = 0;
      public static int combo = 0;
   }

   public static final class ResetCounters {
      public static int coins = 0;
   }

   public static final class BuildInfo {
      public static String versionName = "Version 1.0";
      public static boolean debugMode = false;
      public static boolean showFps = false;
      public static boolean soundAllowed = true;
      public static boolean fpsDisplay = false;
   }
}
