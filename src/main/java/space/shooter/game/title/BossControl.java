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
	
	public static BossControl instance = new BossControl();
	public static Levels.Level level = Levels.Level.Level1;
	public float fadeTimer;
	public MenuScreen ui;
	public MenuScreen hud;
	public boolean suspended = false;
	public boolean gameOver;
	public float gameOverTimer = 0;
	public boolean dragging = false;
	public boolean touched = false;
	public Easing tween = new Easing();
	public LevelProgress spawner;
	public Easing fadeTween;
	private boolean paused;
	public LevelCompletePanel world;

	public static void init() {
		GameScene.init();
		instance.ui = MenuScreen.createPauseMenu();
		instance.hud = MenuScreen.createGameOverMenu();
		instance.world = new LevelCompletePanel();
	}

    public BossControl() {
		tween.setMode(Easing.Anchor.SINUSOIDAL_SLOW_START);
        spawner = new LevelProgress();
        fadeTween = new Easing();
        fadeTween.setMode(Easing.Anchor.LINEAR_TIMED);
    }
	
    public static void setActive(boolean paused) {
        instance.paused = paused;
        GameManager.gameRenderer.setFirstPerson(!paused);
        if (paused) {
        	GameManager.gameRenderer.setTarget(GameManager.gameRenderer.posX, GameManager.gameRenderer.posY);
        }
        GameManager.gameRenderer.collisionsDisabled = !paused;
    }

    @Override
    public Screen getInstance() {
        return instance;
    }
    
    public void startTimeWarp(float time) {
        fadeTimer = time;
        fadeTween.setValue(fadeTween.getValue());
        fadeTween.animateTo(0.4f, 0.7f);
    }

    @Override
    public void onEnter(boolean firstEntry) {
        if (firstEntry) {
            GameManager.soundSystem.restore();
            GameManager.soundSystem.resume();
    	    refresh();
        } else {
            paused = true;
            startLevel();
            resetLevelObjects();
            fadeTimer = 0;
            fadeTween.setValue(1);
            fadeTween.animateTo(1, 0);
            playMusic();
        }
    }

    public void suspend() {
        suspended = true;
        hud.show();
    }

    @Override
    public void refresh() {
        if (paused) {
			pauseGame();
		}
        playMusic();
    }

    public final void playMusic() {
    	SoundPlayer.playMusic(GameManager.soundSystem.getMusic());
    }

    public void resetLevelObjects() {
        GameManager.playerBullets.clear();
        GameManager.enemyBullets.clear();
        GameManager.explosions.clear();
        GameManager.hudEntities.clear();
        GameManager.decor.clear();
        GameManager.background.clear();
        GameManager.menuLayer = Layer2.create();
    	GameManager.background.add(GameManager.menuLayer);
        GameManager.hudLayer = Layer.create();
        GameManager.hudEntities.add(GameManager.hudLayer);
    	GameManager.gameRenderer.reset();
    	GameManager.gameRenderer.removeFromWorld();
    }

    public void startLevel() {
        Gl.loadIdentity();
        GameManager.soundSystem = Levels.create(level);
        GameManager.soundSystem.init();
        GameManager.gameRenderer.resetForNewGame();
        spawner.start(LevelRegistry.findLevel(level));
        GameScene.reset();
        suspended = false;
        ui.reset();
        hud.reset();
        world.reset();
        Vibration.cancelVibration();
        gameOver = false;
        gameOverTimer = 0;
        GameManager.gameRenderer.posX = GameManager.gameRenderer.targetX = ScreenLayout.designHeight / 2;
        GameManager.gameRenderer.posY = GameManager.gameRenderer.targetY = ScreenLayout.scaleY / 2;
    }

    @Override
    public void onPause() {
        GameManager.soundSystem.pause();
    }

    @Override
    public void render() {
    	Gl.clearBuffers(true, false);
    	Gl.depthTest.enable();
        Gl.lighting.disable();
        GameManager.soundSystem.render();
        Gl.setOrtho2D();
        Gl.blend.disable();
        Gl.lighting.enable();
        GameManager.explosions.render();
        Gl.lighting.enable();
        GameManager.playerBullets.render();
        Gl.setOrtho2D();
        Gl.depthTest.disable();
        Gl.lighting.disable();
        Gl.blend.enable();
        Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.unbindBuffers();
        GameManager.enemyBullets.render();
        Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.setColor(1, 1, 1, 1);
        Gl.unbindBuffers();
        GameManager.hudEntities.render();
        Gl.resetColor();
        Gl.blend.setNormalBlend();
        GameManager.gameRenderer.drawShield();
        Gl.unbindBuffers();
        GameManager.decor.render();
        Gl.blend.setNormalBlend();
        Gl.blend.setBlendMode(Gl.BlendMode.EXPLOSION);
        Gl.unbindBuffers();
        GameManager.background.render();
        if (GameFlags.sfxDirty) {
            Gl.blend.setNormalBlend();
            GameManager.playerBullets.renderDebug();
            GameManager.explosions.renderDebug();
            GameManager.enemyBullets.renderDebug();
            GameManager.hudEntities.renderDebug();
            GameManager.decor.renderDebug();
        }
        GameScene.render();
        ui.render();
        hud.render();
        world.render();
        Gl.blend.setNormalBlend();
    }

    @Override
    public void tick() {
    	GameSetup.ResetValues.timeScale += Time.delta;
        handleInput();
        ui.update();
        hud.update();
        world.update();
        if (gameOver) {
        	gameOverTimer -= Time.delta;
			if (gameOverTimer < 0) {
				gameOver = false;
				suspend();
			}
        }
		if (suspended) {
			return;
		}
        tween.update();
        spawner.tick();
        if (fadeTimer > 0) {
            fadeTimer -= Time.delta;
            if (fadeTimer <= 0) {
            	resetFade();
            }
        }
        fadeTween.update();
        // Scale the frame time by the fade tween while the game objects update, then restore it
        float savedDelta = Time.delta;
        Time.delta *= fadeTween.getValue();
        GameManager.soundSystem.update();
        GameManager.playerBullets.update();
        GameManager.enemyBullets.update();
        GameManager.explosions.update();
        GameManager.hudEntities.update();
        Time.delta = savedDelta;
        if (GameFlags.sfxEnabled) {
            GameManager.enemyBullets.collideWith(GameManager.explosions);
            GameManager.hudEntities.collideWith(GameManager.playerBullets);
            GameManager.playerBullets.collideWith(GameManager.explosions);
            boolean savedDraw = GameManager.gameRenderer.collisionsDisabled;
            GameManager.gameRenderer.collisionsDisabled = false;
            GameManager.decor.collideWith(GameManager.playerBullets);
            GameManager.gameRenderer.collisionsDisabled = savedDraw;
        }
        GameManager.decor.update();
        GameManager.background.update();
        GameScene.updateAll();
    }

    public void onGameOver() {
        setActive(false);
        gameOver = true;
        gameOverTimer = 1.5f;
        SoundPlayer.playMusic(SoundPlayer.Track.BGM_GAME_OVER);
    }

    public void resetFade() {
        fadeTween.setValue(fadeTween.getValue());
        fadeTween.animateTo(1, 1);
        fadeTimer = 0;
    }

    public void pauseGame() {
        suspended = true;
        ui.show();
        paused = false;
    }

    public void resumeGame() {
        suspended = false;
        ui.hide();
        paused = true;
    }

    public void startLevelTransition() {
    	if (GameSetup.wantsRender) {
			return;
		}
        if (level.next() == null) {
            return;
        }
        suspended = true;
        world.setLevel(LevelRegistry.findLevel(level));
        world.show();
		paused = false;
    }

    public void tryResume() {
        if (!world.isDone()) {
			return;
		}
        world.hide();
        suspended = false;
		paused = true;
    }

    public void quit() {
        fadeTo(TitleScreen.instance, 0, 0, 0, 1, 0);
    }

    public void handleInput() {
        if (transitioning) {
			return;
		}
        if (TouchInput.hasPending) {
            if (GameScene.input.isBusy()) {
				return;
			}
            if (!suspended) {
                instance.pauseGame();
                return;
            } else if (suspended && ui.active) {
                instance.resumeGame();
            }
            return;
        }
        if (TouchInput.changed) {
            if (GameScene.isScrolledIn()) {
            	// Pause button area in the far corner of the screen
            	boolean inButton = TouchInput.lastX > ScreenLayout.designHeight - 20 && TouchInput.lastY > ScreenLayout.scaleY - 20;
            	if (!inButton) touched = false;
                if (!suspended && TouchInput.downPending && inButton) {
                	touched = true;
                    SoundPlayer.playClick();
                    pauseGame();
                }
            }
        	if (paused) {
        		GameManager.gameRenderer.touchSteering = true;
        		boolean inDragArea = TouchInput.lastX <= 25 && TouchInput.lastY <= 25;
        		if (!inDragArea) dragging = false;
        		if (TouchInput.downPending && inDragArea) {
            		GameManager.gameRenderer.fireSpecialWeapon();
            		dragging = true;
            	}
        		if (!dragging) 
        			GameManager.gameRenderer.setTarget(TouchInput.lastX, TouchInput.lastY + 20);
        		if (TouchInput.upPending) {
        			dragging = false;
        		}
        	}
            GameScene.handleInput(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
            if (suspended) {
                ui.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
                hud.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
                world.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
            }
        }
        if (TouchInput.active) {
            GameManager.gameRenderer.fireSpecialWeapon();
        }
    }
}
