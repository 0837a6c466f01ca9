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
   private static boolean started = false;
   public static int fps;
   public static int shownFps;
   public static GameManager instance;
   public static Screen currentScreen;
   public static Screen previousScreen;
   public static Layer2 menuLayer;
   public static boolean paused;
   public static boolean pendingPause;
   public static EntityList enemyBullets = new EntityList();
   public static EntityList explosions = new EntityList();
   public static EntityList playerBullets = new EntityList();
   public static EntityList decor = new EntityList();
   public static EntityList hudEntities = new EntityList();
   public static EntityList background = new EntityList();
   public static Layer hudLayer;
   public static Levels soundSystem;
   public static TextRenderer seed;
   public static PlayerShip gameRenderer;
   public static int amount = 9;

   public static void initGame() {
      GameSetup.resetState();
      SettingsStore.loadSaved();
      instance = new GameManager();
      menuLayer = Layer2.create();
      background.add(menuLayer);
      hudLayer = Layer.create();
      hudEntities.add(hudLayer);
      gameRenderer = PlayerShip.obtain();
      PlayerShip.initTrailBatches();
      gameRenderer.removeFromWorld();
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
         if (pendingPause) {
            togglePause();
            pendingPause = false;
         }

         if (currentScreen != TitleScreen.instance && currentScreen != SplashScene.instance) {
            GameTimers.update();
         }

         stepFrames();
         if (!ScreenLayout.fullscreen) {
            ScreenLayout.applyFullViewport();
            Gl.clearBuffers(true, true);
            ScreenLayout.applyViewport();
         }

         currentScreen.draw();
         if (GameSetup.BuildInfo.touchAllowed && currentScreen != TitleScreen.instance && currentScreen != SplashScene.instance) {
            drawFps();
            Gl.loadIdentity();
            Gl.setOrtho2D();
            seed.scale2 = 5.0F;
            seed.setPosition(0.0F, ScreenLayout.scaleY + 1.0F);
            seed.setColorFloat(0.0F, 1.0F, 1.0F);
            seed.render();
         }
      }

   }

   public static void togglePause() {
      if (ExitRequest.pending) {
         ExitRequest.pending = false;
         Clipper.reset();
         TitleScreen.reset();
         SplashScene.reset();
         if (currentScreen != TitleScreen.instance && currentScreen != SplashScene.instance) {
            previousScreen = currentScreen;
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
      seed = new TextRenderer(40);
      seed.scale2 = 10.0F;
      seed.setPosition(ScreenLayout.designHeight * 0.5F - 10.0F, ScreenLayout.scaleY * 0.5F);
   }

   public static void drawFps() {
      if (seed == null) {
         createDebugText();
      }

      if (fps != shownFps) {
         seed.reset().setText("FPS: ").appendInt(fps).flush();
         shownFps = fps;
      }

   }

   public static void stepFrames() {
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

      Time.delta = remaining;
      updateOnce();
   }

   private static void updateOnce() {
      TouchInput.flush();
      currentScreen.update();
      TouchInput.reset();
   }
}
