/*
 * Static driver of the game: `update` is called once per frame, runs setup on its first call and
 * otherwise advances and draws the current screen. It owns the shared entity lists and layers that
 * other code reads through these static fields. A frame handles a pending pause first, then runs
 * game timers (not on title or splash), runs one or more fixed-size logic steps, clears the
 * letterbox bars and draws. Touch input is flushed before and reset after each logic step.
 */
package space.shooter.game.loop;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.behavior.Levels;
import space.shooter.game.entity.PlayerShip;
import space.shooter.game.entity.layer.Layer;
import space.shooter.game.entity.layer.Layer2;
import space.shooter.game.flow.ExitRequest;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.title.SplashScene;
import space.shooter.game.title.Screen;
import space.shooter.game.title.TitleScreen;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.GameTimers;
import space.shooter.game.util.SettingsStore;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class GameManager {
   /**
    * Makes the first `update` call run setup instead of a frame.
    */
   private static boolean started = false;
   public static int fps;
   public static int shownFps;
   public static GameManager instance;
   public static Screen currentScreen;
   public static Screen previousScreen;
   public static Layer2 blastLayer;
   public static boolean paused;
   public static boolean pendingPause;
   public static EntityList playerShots = new EntityList();
   public static EntityList enemies = new EntityList();
   public static EntityList playerShips = new EntityList();
   public static EntityList powerups = new EntityList();
   public static EntityList enemyShots = new EntityList();
   public static EntityList effects = new EntityList();
   public static Layer enemyShotLayer;
   public static Levels scene;
   public static TextRenderer fpsText;
   public static PlayerShip player;
   public static int amount = 9;

   public static void initGame() {
      // Progress is reset and saved before saved settings load, then the two layers join the
      // effect and enemy-shot lists before the player is created; the splash screen comes last.
      GameSetup.resetState();
      SettingsStore.loadSaved();
      instance = new GameManager();
      blastLayer = Layer2.create();
      effects.add(blastLayer);
      enemyShotLayer = Layer.create();
      enemyShots.add(enemyShotLayer);
      player = PlayerShip.obtain();
      PlayerShip.initTrailBatches();
      player.addToWorld();
      Clipper.reset();
      SplashScene.instance.show();
   }

   public static void update() {
      Time.update();
      if (!started) {
         started = true;
         Time.update();
         initGame();
      } else {
         // A pause requested during a frame is applied at the start of the next one, before any
         // logic step.
         if (pendingPause) {
            togglePause();
            pendingPause = false;
         }

         if (currentScreen != TitleScreen.instance && currentScreen != SplashScene.instance) {
            GameTimers.update();
         }

         stepFrames();
         // When letterboxed, the whole surface including the bars is cleared, then the viewport is
         // narrowed back to the play area before the screen draws.
         if (!ScreenLayout.fullscreen) {
            ScreenLayout.applyFullViewport();
            Gl.clearBuffers(true, true);
            ScreenLayout.applyViewport();
         }

         currentScreen.draw();
         if (GameSetup.BuildInfo.fpsDisplay && currentScreen != TitleScreen.instance && currentScreen != SplashScene.instance) {
            drawFps();
            Gl.loadIdentity();
            Gl.setOrtho2D();
            fpsText.fontSize = 5.0F;
            fpsText.setPosition(0.0F, ScreenLayout.scaleY + 1.0F);
            fpsText.setColorFloat(0.0F, 1.0F, 1.0F);
            fpsText.render();
         }
      }

   }

   /**
    * A pending exit request leads back to the title screen; otherwise the current screen gets
    * `onPause` and is shown again, and sound is unpaused.
    */
   public static void togglePause() {
      if (ExitRequest.pending) {
         ExitRequest.pending = false;
         Clipper.reset();
         TitleScreen.reset();
         SplashScene.reset();
         if (currentScreen != TitleScreen.instance && currentScreen != SplashScene.instance) {
            previousScreen = currentScreen;
            // If the screen being left is nested, it is closed and its parent is remembered
            // instead.
            if (previousScreen != null && previousScreen.getParent() != null) {
               previousScreen.close();
               previousScreen = previousScreen.getParent();
               SplashScene.returning = true;
            }
         }

         currentScreen = null;
         Screen.shown = false;
         TitleScreen.instance.show();
      } else {
         if (currentScreen != null) {
            currentScreen.onPause();
            // The first frame back: the screen resumes (the game shows its pause menu, the music goes on)
            currentScreen.show();
         }

         SoundPlayer.paused = false;
      }

   }

   public static void createDebugText() {
      fpsText = new TextRenderer(40);
      fpsText.fontSize = 10.0F;
      fpsText.setPosition(ScreenLayout.designWidth * 0.5F - 10.0F, ScreenLayout.scaleY * 0.5F);
   }

   public static void drawFps() {
      if (fpsText == null) {
         createDebugText();
      }

      // The text is rebuilt only when the FPS value changes, not every frame.
      if (fps != shownFps) {
         fpsText.reset().setText("FPS: ").appendInt(fps).flush();
         shownFps = fps;
      }

   }

   public static void stepFrames() {
      // In game, a delta of 0.05 runs steps of 0.02 and 0.02, then a final step with the 0.01
      // left; on title or splash any delta above 0.02 becomes a single 0.016 step.
      float remaining = Time.delta;
      // Fixed 0.02 s steps, except on the title and menu screens where a long frame is clamped
      if ((currentScreen == TitleScreen.instance || currentScreen == SplashScene.instance) && remaining > 0.02F) {
         remaining = 0.016F;
      } else {
         while(remaining > 0.02F) {
            Time.delta = 0.02F;
            updateOnce();
            remaining -= 0.02F;
         }
      }

      // A delta at or below 0.02, including zero, ends here in a single step with the real value.
      Time.delta = remaining;
      updateOnce();
   }

   private static void updateOnce() {
      // Flush before and reset after each step, so a touch edge such as `downPending` is seen by
      // only the first step of a frame.
      TouchInput.flush();
      currentScreen.update();
      TouchInput.reset();
   }
}
