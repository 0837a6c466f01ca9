/*
 * Runs the in-game screen: it builds or restores a level, steps the world each frame and draws it
 * in layered passes. On each tick it handles touch and back input and updates the pause, game-over
 * and level-complete overlays; unless `suspended` is set, it also advances scrolling, level
 * progress and time warp, updates the scene and entity groups with a scaled frame time, resolves
 * collisions, and then updates powerups, effects and the HUD. Pausing, game over (after a 1.5
 * second delay) and the level-complete panel all set `suspended`, which freezes the world while
 * the overlays keep animating and taking touches. `running` separately controls whether touches
 * steer the ship.
 */
package space.shooter.game.title;

import space.shooter.game.behavior.LevelProgress;
import space.shooter.game.behavior.LevelRegistry;
import space.shooter.game.behavior.Levels;
import space.shooter.game.entity.layer.Layer;
import space.shooter.game.entity.layer.Layer2;
import space.shooter.game.hud.GameScene;
import space.shooter.game.hud.widgets.LevelCompletePanel;
import space.shooter.game.widgets.MenuScreen;
import space.shooter.game.loop.GameFlags;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.util.Easing;
import space.shooter.wrap.Vibration;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class BossControl extends Screen {
	
	/**
	 * Shared singleton; `init()` attaches the menus and panel to it, and input code calls back
	 * into it.
	 */
	public static BossControl instance = new BossControl();
	/**
	 * Level used by `startLevel` to build the scene; `startLevelTransition` checks its `next()` to
	 * detect the final level.
	 */
	public static Levels.Level level = Levels.Level.Level1;
	/**
	 * Seconds of slowdown left; `tick` counts it down and calls `endTimeWarp` when it reaches zero
	 * or below, and zero means no warp is active.
	 */
	public float timeWarpTimer;
	public MenuScreen pauseMenu;
	public MenuScreen gameOverMenu;
	public boolean suspended = false;
	public boolean gameOver;
	public float gameOverTimer = 0;
	public boolean specialTouched = false;
	public boolean pauseButtonTouched = false;
	public Easing scrollSpeed = new Easing();
	public LevelProgress progress;
	/**
	 * Multiplier applied to `Time.delta` while the scene and the four main entity groups update; 1
	 * is normal speed.
	 */
	public Easing timeScale;
	/**
	 * True while touch steering is active; pause and the level-complete panel clear it together
	 * with setting `suspended`.
	 */
	private boolean running;
	public LevelCompletePanel levelCompletePanel;

	/**
	 * Must run before the screen is entered, because `startLevel` resets the menus and panel
	 * created here; `SplashScene` calls it during start-up.
	 */
	public static void init() {
		GameScene.init();
		instance.pauseMenu = MenuScreen.createPauseMenu();
		instance.gameOverMenu = MenuScreen.createGameOverMenu();
		instance.levelCompletePanel = new LevelCompletePanel();
	}

    public BossControl() {
		scrollSpeed.setMode(Easing.Anchor.SINUSOIDAL_SLOW_START);
        progress = new LevelProgress();
        timeScale = new Easing();
        timeScale.setMode(Easing.Anchor.LINEAR_TIMED);
    }
	
    /**
     * Running and collisions are inverse: inactive means first-person view on and collisions off.
     * On activation the steering target is set to the current position, so the ship starts from
     * where it stands rather than moving toward an earlier target.
     */
    public static void setActive(boolean running) {
        instance.running = running;
        GameManager.player.setFirstPerson(!running);
        if (running) {
        	GameManager.player.setTarget(GameManager.player.posX, GameManager.player.posY);
        }
        GameManager.player.collisionsDisabled = !running;
    }

    @Override
    public Screen getInstance() {
        return instance;
    }
    
    /**
     * Re-setting the current value restarts the easing from wherever the scale is, even
     * mid-recovery; for example, `startTimeWarp(3)` eases to 0.4 over 0.7 s, holds for about 3 s,
     * and then `endTimeWarp` eases back to 1.
     */
    public void startTimeWarp(float time) {
        timeWarpTimer = time;
        timeScale.setValue(timeScale.getValue());
        timeScale.animateTo(0.4f, 0.7f);
    }

    @Override
    public void onEnter(boolean firstEntry) {
        // With `firstEntry` the existing scene is restored and resumed, and `refresh` pauses play
        // if it was running; otherwise a fresh level starts. `startLevel` must come before
        // `resetLevelObjects`, because it replaces the scene and resets the player, which
        // `resetLevelObjects` then re-adds to the world.
        if (firstEntry) {
            GameManager.scene.restore();
            GameManager.scene.resume();
    	    refresh();
        } else {
            running = true;
            startLevel();
            resetLevelObjects();
            timeWarpTimer = 0;
            // Setting 1 and then animating to 1 over zero time cancels any time warp left from the
            // previous session.
            timeScale.setValue(1);
            timeScale.animateTo(1, 0);
            playMusic();
        }
    }

    /**
     * Reached from `tick` once the game-over delay expires; it freezes the world behind the
     * game-over menu.
     */
    public void suspend() {
        suspended = true;
        gameOverMenu.show();
    }

    @Override
    public void refresh() {
        // A running game is put into the pause menu instead of resuming straight into play; music
        // restarts either way.
        if (running) {
			pauseGame();
		}
        playMusic();
    }

    public final void playMusic() {
    	SoundPlayer.playMusic(GameManager.scene.getMusic());
    }

    public void resetLevelObjects() {
        // Every group is emptied before the fresh blast and enemy-shot layers are created and
        // added, so the static layer references point at the new layers rather than at disposed
        // ones.
        GameManager.playerShips.disposeAll();
        GameManager.playerShots.disposeAll();
        GameManager.enemies.disposeAll();
        GameManager.enemyShots.disposeAll();
        GameManager.powerups.disposeAll();
        GameManager.effects.disposeAll();
        GameManager.blastLayer = Layer2.create();
    	GameManager.effects.add(GameManager.blastLayer);
        GameManager.enemyShotLayer = Layer.create();
        GameManager.enemyShots.add(GameManager.enemyShotLayer);
    	GameManager.player.reset();
    	GameManager.player.addToWorld();
    }

    public void startLevel() {
        Gl.loadIdentity();
        GameManager.scene = Levels.create(level);
        GameManager.scene.init();
        GameManager.player.resetForNewGame();
        progress.start(LevelRegistry.findLevel(level));
        GameScene.reset();
        suspended = false;
        pauseMenu.reset();
        gameOverMenu.reset();
        levelCompletePanel.reset();
        Vibration.cancelVibration();
        gameOver = false;
        gameOverTimer = 0;
        // Centres the ship and its steering target, for example at x = 50 when `designWidth` is
        // 100, so the ship does not drift toward a stale target.
        GameManager.player.posX = GameManager.player.targetX = ScreenLayout.designWidth / 2;
        GameManager.player.posY = GameManager.player.targetY = ScreenLayout.scaleY / 2;
    }

    @Override
    public void onPause() {
        GameManager.scene.pause();
    }

    @Override
    public void render() {
    	// Pass order matters: the scene and lit ships draw with depth testing on; shots, shield,
    	// powerups and effects then draw in 2D with depth off and additive or explosion blending
    	// so they appear over the ships; HUD and menus come last so they sit on top.
    	Gl.clearBuffers(true, false);
    	Gl.depthTest.enable();
        Gl.lighting.disable();
        GameManager.scene.render();
        Gl.setOrtho2D();
        Gl.blend.disable();
        Gl.lighting.enable();
        GameManager.enemies.drawAll();
        Gl.lighting.enable();
        GameManager.playerShips.drawAll();
        Gl.setOrtho2D();
        Gl.depthTest.disable();
        Gl.lighting.disable();
        Gl.blend.enable();
        Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.unbindBuffers();
        GameManager.playerShots.drawAll();
        Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.setColor(1, 1, 1, 1);
        Gl.unbindBuffers();
        GameManager.enemyShots.drawAll();
        Gl.resetColor();
        Gl.blend.setNormalBlend();
        GameManager.player.drawShield();
        Gl.unbindBuffers();
        GameManager.powerups.drawAll();
        Gl.blend.setNormalBlend();
        Gl.blend.setBlendMode(Gl.BlendMode.EXPLOSION);
        Gl.unbindBuffers();
        GameManager.effects.drawAll();
        if (GameFlags.debugOverlay) {
            Gl.blend.setNormalBlend();
            GameManager.playerShips.drawOverlay();
            GameManager.enemies.drawOverlay();
            GameManager.playerShots.drawOverlay();
            GameManager.enemyShots.drawOverlay();
            GameManager.powerups.drawOverlay();
        }
        GameScene.render();
        pauseMenu.render();
        gameOverMenu.render();
        levelCompletePanel.render();
        Gl.blend.setNormalBlend();
    }

    @Override
    public void tick() {
    	// Accumulates raw, unscaled frame time on every tick, including while suspended.
    	GameSetup.ResetValues.timeScale += Time.delta;
        handleInput();
        pauseMenu.update();
        gameOverMenu.update();
        levelCompletePanel.update();
        if (gameOver) {
        	// The world keeps updating during the countdown: after `onGameOver` sets 1.5, roughly
        	// 1.5 s of ticks pass before `suspend` shows the game-over menu.
        	gameOverTimer -= Time.delta;
			if (gameOverTimer < 0) {
				gameOver = false;
				suspend();
			}
        }
		// The overlays above have already updated, so menus still animate and react while the
		// world is frozen.
		if (suspended) {
			return;
		}
        scrollSpeed.update();
        progress.tick();
        if (timeWarpTimer > 0) {
            timeWarpTimer -= Time.delta;
            if (timeWarpTimer <= 0) {
            	endTimeWarp();
            }
        }
        timeScale.update();
        // Scale the frame time by the time scale while the game objects update, then restore it
        float savedDelta = Time.delta;
        // For example, a 0.016 s frame at a time scale of 0.4 advances these updates by 0.0064 s;
        // collisions, powerups, effects and the HUD below use the restored, unscaled delta.
        Time.delta *= timeScale.getValue();
        GameManager.scene.update();
        GameManager.playerShips.updateAll();
        GameManager.playerShots.updateAll();
        GameManager.enemies.updateAll();
        GameManager.enemyShots.updateAll();
        Time.delta = savedDelta;
        if (GameFlags.collisionsEnabled) {
            GameManager.playerShots.collideWith(GameManager.enemies);
            GameManager.enemyShots.collideWith(GameManager.playerShips);
            GameManager.playerShips.collideWith(GameManager.enemies);
            // Clearing the flag briefly lets powerups still be collected while player collisions
            // are turned off, such as after `setActive(false)`; the previous value is restored
            // right afterwards.
            boolean savedCollisionsDisabled = GameManager.player.collisionsDisabled;
            GameManager.player.collisionsDisabled = false;
            GameManager.powerups.collideWith(GameManager.playerShips);
            GameManager.player.collisionsDisabled = savedCollisionsDisabled;
        }
        GameManager.powerups.updateAll();
        GameManager.effects.updateAll();
        GameScene.updateAll();
    }

    public void onGameOver() {
        // Stops steering and collisions at once, but the menu waits for `gameOverTimer` in `tick`.
        setActive(false);
        gameOver = true;
        gameOverTimer = 1.5f;
        SoundPlayer.playMusic(SoundPlayer.Track.BGM_GAME_OVER);
    }

    public void endTimeWarp() {
        // Eases from the current value back to normal speed over 1 s, and zeroing the timer stops
        // the countdown in `tick`.
        timeScale.setValue(timeScale.getValue());
        timeScale.animateTo(1, 1);
        timeWarpTimer = 0;
    }

    public void pauseGame() {
        // Sets both flags, so the world freezes and touches stop steering the ship.
        suspended = true;
        pauseMenu.show();
        running = false;
    }

    public void resumeGame() {
        // Undoes `pauseGame`, restoring world updates and steering.
        suspended = false;
        pauseMenu.hide();
        running = true;
    }

    public void startLevelTransition() {
    	// Does nothing when `GameSetup.wantsRender` is set or on the final level where `next()` is
    	// null; otherwise the panel shows the registry entry for the current level and play
    	// freezes behind it.
    	if (GameSetup.wantsRender) {
			return;
		}
        if (level.next() == null) {
            return;
        }
        suspended = true;
        levelCompletePanel.setLevel(LevelRegistry.findLevel(level));
        levelCompletePanel.show();
		running = false;
    }

    public void tryResume() {
        // Play resumes only after the panel reports it is done; earlier calls are ignored.
        if (!levelCompletePanel.isDone()) {
			return;
		}
        levelCompletePanel.hide();
        suspended = false;
		running = true;
    }

    public void quit() {
        fadeTo(TitleScreen.instance, 0, 0, 0, 1, 0);
    }

    public void handleInput() {
        // Input is ignored during a screen transition. A back press is always consumed: it is
        // ignored while HUD input is busy, pauses an active game, and resumes only when the pause
        // menu is the open overlay, so it does nothing on game-over or level-complete screens.
        if (transitioning) {
			return;
		}
        if (TouchInput.backPressed) {
            if (GameScene.input.isBusy()) {
				return;
			}
            if (!suspended) {
                instance.pauseGame();
                return;
            } else if (suspended && pauseMenu.active) {
                instance.resumeGame();
            }
            return;
        }
        if (TouchInput.changed) {
            if (GameScene.isScrolledIn()) {
            	// Pause button area in the far corner of the screen
            	boolean inPauseButton = TouchInput.lastX > ScreenLayout.designWidth - 20 && TouchInput.lastY > ScreenLayout.scaleY - 20;
            	// The pause corner is x greater than `designWidth - 20` and y greater than `scaleY
            	// - 20`; for example, with a width of 100 that means x over 80. It only counts
            	// while the HUD is scrolled in.
            	if (!inPauseButton) pauseButtonTouched = false;
                if (!suspended && TouchInput.downPending && inPauseButton) {
                	pauseButtonTouched = true;
                    SoundPlayer.playClick();
                    pauseGame();
                }
            }
        	if (running) {
        		GameManager.player.touchSteering = true;
        		// The special-weapon corner is x and y at most 25. While the finger that pressed
        		// it stays down, `specialTouched` freezes the steering target until the touch
        		// lifts or leaves the corner.
        		boolean inSpecialButton = TouchInput.lastX <= 25 && TouchInput.lastY <= 25;
        		if (!inSpecialButton) specialTouched = false;
        		if (TouchInput.downPending && inSpecialButton) {
            		GameManager.player.fireSpecialWeapon();
            		specialTouched = true;
            	}
        		if (!specialTouched) 
        			GameManager.player.setTarget(TouchInput.lastX, TouchInput.lastY + 20);
        		if (TouchInput.upPending) {
        			specialTouched = false;
        		}
        	}
            // The HUD receives every touch; the overlays only receive touches while the game is
            // suspended.
            GameScene.handleInput(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
            if (suspended) {
                pauseMenu.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
                gameOverMenu.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
                levelCompletePanel.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
            }
        }
        // A double tap fires the special weapon even when touch steering is not running.
        if (TouchInput.doubleTapped) {
            GameManager.player.fireSpecialWeapon();
        }
    }
}
