/*
 * Runs the title screen: a scrolling 3D ground with flickering light bursts, a flame strip and a
 * swaying ship hull, with a 2D title, a blinking prompt and a level menu drawn on top. reset()
 * must run before onEnter() or tick(), because it creates the static widgets, card list, glow and
 * burst list that every other method reads. Each frame tick() calls handleInput() and then
 * updateAnimation(), and render() draws the scene. The static started flag splits the screen into
 * two modes: while true only the title and prompt animate; once a touch clears it, menuGroup is
 * updated, drawn and given touches.
 */
package space.shooter.game.title;

import java.util.ArrayList;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.behavior.Game;
import space.shooter.game.behavior.LevelRegistry;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.game.util.Glow;
import space.shooter.game.util.MathUtil;
import space.shooter.game.entity.ExplosionEffect;
import space.shooter.game.entity.PlayerShip;
import space.shooter.game.hud.SpinningIcon;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.hud.Widget;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.actions.Action;
import space.shooter.game.actions.MoveAction;
import space.shooter.game.actions.RotateAction;
import space.shooter.game.actions.ToggleAction;
import space.shooter.game.widgets.ChapterCard;
import space.shooter.game.widgets.Menu;
import space.shooter.game.widgets.MenuItem;
import space.shooter.game.loop.EntityList;
import space.shooter.game.loop.GameFlags;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.assets.Assets;
import space.shooter.wrap.RenderState;
import space.shooter.wrap.gfx.Lighting;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class TitleScreen extends Screen {

    /**
     * One card per LevelRegistry entry, in registry order, so an index here matches a level index.
     */
    private static ArrayList<ChapterCard> buttons;
    private static EntityList lights;
    public static Screen overlay;
    /**
     * Seconds each flicker phase lasts, indexed by phase; one full cycle is 10 + 0.5 + 0.5 + 0.1 +
     * 0.2 + 0.1 + 0.1 = 11.5 s.
     */
    public static float[] cycleDurations = new float[]{10.0F, 0.5F, 0.5F, 0.1F, 0.2F, 0.1F, 0.1F};
    public static WidgetContainer menuGroup;
    public static WidgetContainer sceneGroup;
    public static Action slideTween;
    public static Action fadeTween;
    public static Menu menuPanel;
    public static Easing bounceTween;
    /**
     * bounceTween rests at this value while the menu panel is closed and moves to 0 when
     * hideMenu() opens it.
     */
    public static float menuOffset = 40.0F;
    public static float cycleTimer;
    public static boolean inverted;
    /**
     * Starts at -1 so that the first expired timer advances it to phase 0, the 10 s phase.
     */
    public static int phase = -1;
    public static Glow glow;
    public static TitleScreen instance = new TitleScreen();
    static float waveWidth = 23.0F;
    static float scale = 10.0F;
    /**
     * X shift of the scrolling ground and bursts; it starts at one tile width (23 * 10 = 230) and
     * drops 120 units per second.
     */
    static float shimmerOffset = waveWidth * scale;
    static final float[] gradientColors = new float[]{0.3F, 0.999F, 0.45F, 0.999F, 0.3F, 0.4F, 0.45F, 0.4F};
    /**
     * True while the screen waits for its first touch; checkStart() clears it and opens the menu.
     */
    private static boolean started;
    private static SpinningIcon titleBar;
    private static TextRenderer pressLabel;
    /**
     * Seconds accumulated by updateAnimation(); it gates the prompt at 0.785 s and drives every
     * oscillation in render().
     */
    public float time;

    /**
     * Builds the card for 1-based level index and adds it to both sceneGroup and buttons; the
     * entrance animations are staggered by index.
     */
    private static void createMenuButton(int index, Game game) {
        ChapterCard card = new ChapterCard(game);
        card.refresh();
        // With scaleY = 480, index 1 gives 240 - 20 = 220 and index 2 gives 220 - 76.8 = 143.2, so
        // each card sits 16% of scaleY below the one before.
        float screenY = ScreenLayout.scaleY * 0.5F - 20.0F - (float) (index - 1) * ScreenLayout.scaleY * 0.16F;
        card.setPosition(0.0F, screenY);
        // Index 1 waits 0.32 s and index 2 waits 0.54 s, so the cards arrive one after another.
        float delay = 0.1F + 0.22F * (float) index;
        card.addAnimation(new RotateAction(0.0F, 1.0F, 3.5F, delay));
        card.addAnimation(new MoveAction(2.5F, 1.0F, 3.5F, delay));
        // Runs on an elastic curve from twice the design width to the card's own x.
        ToggleAction hideToggle = new ToggleAction(ScreenLayout.designWidth * 2.0F, card.getX(), 1.9F, delay)
                .setHideAtEnd(true);
        hideToggle.timer.setCurve(Easing.Anchor.ELASTIC).setParams(1.1F, 0.8F);
        card.addAnimation(hideToggle);
        // Runs on an elastic curve from 100 units below the card's y up to that y.
        ToggleAction showToggle = new ToggleAction(card.getY() - 100.0F, card.getY(), 2.2F, delay)
                .setShowAtEnd(true);
        showToggle.timer.setCurve(Easing.Anchor.ELASTIC).setParams(1.0F, 2.2F);
        card.addAnimation(showToggle);

        // The listener captures its own card, so renderButton() receives the card that was
        // released.
        card.setReleaseListener(new Widget.PositionListener() {
            @Override
            public void onEvent(float x, float y) {
                TitleScreen.instance.renderButton(card);
            }
        });
        sceneGroup.addChild(card);
        buttons.add(card);
    }

    /**
     * Rebuilds every static widget and tween from scratch and sets started, so the title prompt
     * shows again.
     */
    public static void reset() {
        started = true;

        titleBar = new SpinningIcon();
        float iconWidth = ScreenLayout.designWidth * 0.95F;
        titleBar.setSize(iconWidth, 0.3F * iconWidth);
        titleBar.setPosition(50.0F, ScreenLayout.scaleY - 20.0F);
        titleBar.setTexture(Assets.titleTexture);
        titleBar.addAnimation(new RotateAction(1.0F, 0.0F, 3.0F, 0.6F));
        titleBar.addAnimation(new MoveAction(1.0F, 1.8F, 3.0F, 0.6F));

        pressLabel = new TextRenderer(13);
        pressLabel.setAlignment(TextRenderer.Alignment.CENTER);
        pressLabel.setText("Press to play");
        pressLabel.flush();
        pressLabel.addAnimation(new RotateAction(1.0F, 0.0F, 3.0F, 0.6F));
        pressLabel.addAnimation(new MoveAction(1.0F, 1.8F, 3.0F, 0.6F));

        menuGroup = new WidgetContainer();
        menuGroup.fillScreen();

        // Moves sceneGroup's x from half to one and a half design widths; onLayout() attaches it
        // to slide the cards away.
        slideTween = new ToggleAction(ScreenLayout.designWidth * 0.5F, ScreenLayout.designWidth * 1.5F, 0.6F)
                .setHideAtEnd(true);
        slideTween.timer.setCurve(Easing.Anchor.SINUSOIDAL_SLOW_START);
        fadeTween = new RotateAction(1.0F, 0.0F, 2.0F);

        sceneGroup = new WidgetContainer();
        sceneGroup.fillScreen();
        // Centres the group; onEnter() restores this x after slideTween has moved it.
        sceneGroup.setPosition(ScreenLayout.designWidth * 0.5F, ScreenLayout.scaleY * 0.5F);

        buttons = new ArrayList<ChapterCard>();
        // createMenuButton() takes 1-based indexes, so the first level gets index 1.
        for (int i = 0; i < LevelRegistry.levels.size(); i++) {
            createMenuButton(i + 1, LevelRegistry.levels.get(i));
        }

        menuPanel = new Menu();
        MenuItem startItem = menuPanel.getPlayItem();
        startItem.setIcon(Assets.playIcon, 14.0F, 14.0F, 0.9F);
        startItem.setReleaseListener(new Widget.PositionListener() {
            @Override
            public void onEvent(float x, float y) {
                TitleScreen.instance.onPlayPressed();
            }
        });
        MenuItem settingsItem = menuPanel.getSettingsItem();
        settingsItem.setIcon(Assets.settingsIcon, 12.0F, 12.0F, 0.9F);
        settingsItem.setReleaseListener(new Widget.PositionListener() {
            @Override
            public void onEvent(float x, float y) {
                TitleScreen.instance.onSettingsPressed();
            }
        });
        // Starts and targets menuOffset, so the menu stays in its closed position until hideMenu()
        // runs.
        bounceTween = new Easing();
        bounceTween.setCurve(Easing.Anchor.BACK_START_END);
        bounceTween.setDuration(2.5F);
        bounceTween.setValue(menuOffset);
        bounceTween.moveTo(menuOffset, 0.0F);
        float bounceDuration = ScreenLayout.designWidth;

        menuGroup.addChild(menuPanel);
        menuGroup.addChild(sceneGroup);
        // render() overwrites intensity, radius and spread on every frame, so only duration and
        // range keep the values set here.
        glow = new Glow();
        glow.intensity = 4.0F;
        glow.intensity = 4.0F;
        glow.duration = 0.6F;
        glow.range = 40.0F;
        glow.radius = 0.5F;
        glow.spread = 30.0F;
        // A new empty list, so bursts from an earlier run are not drawn.
        lights = new EntityList();
    }

    /**
     * Queues six bursts at fixed points; bursts one and five take pattern and the other four take
     * its inverse. Phase 2 calls this with true and then false, giving twelve bursts.
     */
    private void addLights(boolean pattern) {
        ExplosionEffect light = ExplosionEffect.obtain();
        light.selectPattern(pattern);
        light.posX = -3.0F;
        light.posY = 6.5F;
        light.posZ = 5.0F;
        lights.add(light);

        ExplosionEffect light2 = ExplosionEffect.obtain();
        light2.selectPattern(!pattern);
        light2.posX = 1.0F;
        light2.posY = 5.0F;
        light2.posZ = 8.0F;
        lights.add(light2);

        ExplosionEffect light3 = ExplosionEffect.obtain();
        light3.selectPattern(!pattern);
        light3.posX = -7.0F;
        light3.posY = 8.5F;
        light3.posZ = 2.0F;
        lights.add(light3);

        ExplosionEffect light4 = ExplosionEffect.obtain();
        light4.selectPattern(!pattern);
        light4.posX = -8.0F;
        light4.posY = -3.0F;
        light4.posZ = -5.0F;
        lights.add(light4);

        ExplosionEffect light5 = ExplosionEffect.obtain();
        light5.selectPattern(pattern);
        light5.posX = -3.0F;
        light5.posY = -6.0F;
        light5.posZ = -3.0F;
        lights.add(light5);

        ExplosionEffect light6 = ExplosionEffect.obtain();
        light6.selectPattern(!pattern);
        light6.posX = 1.0F;
        light6.posY = -7.5F;
        light6.posZ = 3.0F;
        lights.add(light6);
    }

    /**
     * Draws every queued burst in a frame scaled by scale and turned by fixed rotations, so a
     * position such as (-3, 6.5, 5) lands ten times farther out; the push and pop leave the
     * caller's matrix unchanged.
     */
    private void drawLightRig() {
        Gl.pushMatrix();
        Assets.lightTexture.bind();

        Gl.scale(scale, scale, scale);
        Gl.rotate(-85.0F, 1.0F, 0.0F, 0.0F);
        Gl.rotate(-30.0F, 1.0F, 0.0F, 1.0F);
        Gl.rotate(40.0F, 0.0F, 0.0F, 1.0F);
        Gl.rotate(40.0F, 0.0F, 1.0F, 0.0F);
        lights.drawAll();

        Gl.unbindBuffers();
        Gl.popMatrix();
    }

    private static void resetRenderState() {
        Lighting.setPosition(0.0F, 0.0F, 1.0F, 0.0F);
        Lighting.apply();
    }

    @Override
    public Screen getInstance() {
        return instance;
    }

    /**
     * Disabled cards are ignored; otherwise the card's game type is stored in BossControl.level
     * before fading to that screen, so it must be set first.
     */
    public void renderButton(ChapterCard button) {
        if (!button.isEnabled()) {
            return;
        }

        SoundPlayer.playClick();
        BossControl.level = button.game.type;
        fadeTo(BossControl.instance, 1.0F, 1.0F, 1.0F, 1.0F, 0.5F);
    }

    /**
     * A primary entry resets the scene and picks a card; a secondary entry only calls refresh().
     */
    @Override
    public void onEnter(boolean secondary) {
        resetRenderState();

        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).refresh();
            buttons.get(i).animating = false;
        }

        if (!secondary) {
            // Both tweens are removed first so that a slide left over from onLayout() cannot undo
            // the scale, opacity and x reset below.
            sceneGroup.removeAnimation(fadeTween);
            sceneGroup.removeAnimation(slideTween);
            sceneGroup.setScale(1.0F);
            sceneGroup.setOpacity(1.0F);
            sceneGroup.setX(ScreenLayout.designWidth * 0.5F);
            hideMenu();

            // Highlight the first game that is not completed yet, or the last one.
            int selectedIndex = 0;
            for (int i = 0; i < buttons.size(); i++) {
                Game info = buttons.get(i).game;
                if (!info.started) {
                    break;
                }
                selectedIndex++;
            }

            if (selectedIndex >= buttons.size()) {
                selectedIndex = buttons.size() - 1;
            }

            ChapterCard selected = buttons.get(selectedIndex);
            selected.animating = true;

            // Music is started only when arriving from some other screen; coming back from play,
            // credits or settings leaves it running.
            boolean isValidTransition = GameManager.previousScreen == PlayScreen.instance
                    || GameManager.previousScreen == CreditsScene.instance
                    || GameManager.previousScreen == SettingsScreen.instance;

            if (!isValidTransition) {
                SoundPlayer.startMusic();
            }
        } else {
            refresh();
        }
    }

    @Override
    public void refresh() {
        resetRenderState();
        SoundPlayer.startMusic();
    }

    @Override
    public void updateAnimation() {
        // cycleTimer only counts down here; render() acts when it reaches zero.
        time += Time.delta;
        cycleTimer -= Time.delta;
        glow.update();
        lights.updateAll();
        // At 60 fps one frame takes about 0.0167 * 10 * 12 = 2 units. Below 0.06 * 230 = 13.8 a
        // full tile width is added back, so the two tiles drawn one width apart keep covering the
        // view.
        shimmerOffset -= Time.delta * scale * 12.0F;
        if (shimmerOffset < 0.06F * waveWidth * scale) {
            shimmerOffset += waveWidth * scale;
        }

        titleBar.update();
        pressLabel.update();

        // The menu and any overlay advance only after the first touch has cleared started.
        if (!started) {
            menuGroup.update();
            if (overlay != null) {
                overlay.updateAnimation();
            }
        }
    }

    /**
     * checkStart() is skipped during a transition. While started is true only the title and prompt
     * animations run; afterwards touch changes go to menuGroup, again not during a transition.
     */
    public void handleInput() {
        if (!transitioning) {
            checkStart();
        }

        if (started) {
            titleBar.updateAnimations();
            pressLabel.updateAnimations();
        } else {
            if (TouchInput.changed && !transitioning) {
                menuGroup.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
            }
        }
    }

    /**
     * Draws the ground mesh twice, the second copy one tile width to the left, so the scroll in
     * updateAnimation() never exposes a gap.
     */
    public void drawReflection() {
        Gl.pushMatrix();
        Gl.pushMatrix();
        Gl.scale(scale, scale, scale);
        space.shooter.game.engine.meshes.GroundMesh.mesh.draw();
        Gl.popMatrix();

        Gl.translate(-waveWidth * scale, 0.0F, 0.0F);
        Gl.pushMatrix();
        Gl.scale(scale, scale, scale);
        space.shooter.game.engine.meshes.GroundMesh.mesh.draw();
        Gl.popMatrix();
        Gl.popMatrix();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void render() {
        Gl.clearColor(0.0F, 0.0F, 0.0F, 1.0F);
        Gl.clearBuffers(true, false);
        Gl.setPerspective(100.0F, 500.0F);
        Gl.Depth.enable();
        Gl.pushMatrix();
        Gl.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        glow.intensity = 1.0F;
        glow.radius = 4.0F;
        glow.spread = 30.0F;
        glow.apply();
        Gl.translate(0.0F, 0.0F, -280.0F);
        Gl.rotate(-40.0F, 0.0F, 1.0F, 0.0F);
        Gl.rotate(-40.0F, 0.0F, 0.0F, 1.0F);
        Gl.rotate(30.0F, 1.0F, 0.0F, 1.0F);
        Gl.translate(shimmerOffset, 0.0F, 0.0F);
        Gl.rotate(85.0F, 1.0F, 0.0F, 0.0F);
        Gl.translate(0.0F, scale * 2.0F, 0.0F);

        int wholeSeconds = (int) time;
        int lightPhase = (int) time / 4 * 4;
        int lightSubPhase = (int) time % 4;

        // Step through the flicker cycle; some phases flash the glow and spawn light bursts.
        if (cycleTimer <= 0.0F) {
            inverted = !inverted;
            if (phase == 0 || phase == 0) {
                inverted = true;
            }

            ++phase;
            if (phase >= cycleDurations.length) {
                phase = 0;
            }

            // Adding rather than assigning carries any overshoot into the next phase, so the cycle
            // length does not drift with frame time.
            cycleTimer += cycleDurations[phase];
            if (phase == 1 || phase == 2) {
                glow.flash();
            }

            if (phase == 2) {
                addLights(true);
                addLights(false);
            }

            if (phase == 3) {
                addLights(true);
            }
        }

        // In inverted frames the ground is drawn at full colour, with the detail layer when
        // lightmaps are on; otherwise it is dimmed to 0.65.
        boolean isInverted = inverted;
        if (isInverted) {
            if (GameFlags.lightmapEnabled) {
                Gl.bindDualTexture(space.shooter.game.engine.meshes.GroundMesh.mesh, Assets.groundTexture,
                        space.shooter.game.engine.meshes.GroundOverlayMesh.mesh, Assets.groundDetailTexture);
                drawReflection();
                Gl.unbindTextures();
            } else {
                Assets.groundTexture.bind();
                drawReflection();
            }
        } else {
            Gl.setColor(0.65F, 0.65F, 0.65F, 1.0F);
            Assets.groundTexture.bind();
            drawReflection();
            Gl.resetColor();
        }

        Gl.unbindBuffers();
        // The bursts blend additively with depth writes off, so they brighten each other without
        // hiding one another, while still being depth-tested against the ground.
        Gl.Blend.enable();
        Gl.Blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.Depth.setWriteEnabled(false);
        drawWaves();
        Gl.Depth.setWriteEnabled(true);
        Gl.popMatrix();
        Gl.resetColor();
        Gl.Blend.setNormalBlend();
        Gl.setDefaultPerspective();
        Gl.setPerspective(1.0F, 1000.0F);
        Gl.Lighting.enable();
        Gl.pushMatrix();
        glow.radius = 1.0F;
        glow.spread = 30.0F;
        glow.apply();
        Gl.pushMatrix();
        Gl.translate(0.0F, 0.0F, -155.0F);
        Gl.rotate(30.0F, 1.0F, 0.0F, 0.0F);
        Gl.rotate((float) Math.cos(time * 0.4F) * 15.0F + 40.0F, 0.0F, 1.0F, 0.0F);
        Gl.rotate(90.0F, 1.0F, 0.0F, 0.0F);
        Gl.unbindBuffers();
        Gl.Lighting.disable();
        Gl.Blend.enable();
        Gl.Blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.Depth.disable();
        Gl.setColor(1.0F, 0.6F, 0.5F, 1.0F);
        Assets.flameTexture.bind();

        // Several oscillations at different rates are multiplied and then scaled by 9; the result
        // is used only as the vertical scale of the flame strip, which makes it flicker in height.
        float flicker = MathUtil.oscillate(0.5F, 1.0F, time * 10.0F)
                + MathUtil.oscillate(0.5F, 1.0F, 23.0F * time);
        float lightIntensity = flicker
                * MathUtil.oscillate(0.7F, 1.0F, time * 40.0F)
                * MathUtil.oscillate(1.0F, 1.5F, 6.0F * time);
        lightIntensity *= 9.0F;

        Gl.translate(0.0F, -12.5F, 0.0F);
        Gl.scale(6.5F, lightIntensity, 1.0F);
        Gl.translate(0.0F, -0.5F, 0.0F);
        Clipper.draw(gradientColors);
        Gl.resetColor();
        Gl.Blend.disable();
        Gl.Depth.enable();
        Gl.popMatrix();

        // Lighting was turned off for the flame, so in non-inverted frames the ship is drawn unlit
        // in flat grey.
        if (isInverted) {
            Gl.Lighting.enable();
        } else {
            Gl.setColor(0.4F, 0.4F, 0.4F, 1.0F);
        }

        Gl.pushMatrix();
        Gl.translate(0.0F, 0.0F, -85.0F);
        Gl.rotate(30.0F, 1.0F, 0.0F, 0.0F);
        // The yaw swings 40 ± 15 degrees with a period of 2π / 0.4 ≈ 15.7 s, and the roll swings
        // ±5 degrees.
        Gl.rotate(40.0F + 15.0F * (float) Math.cos(0.4F * time), 0.0F, 1.0F, 0.0F);
        Gl.rotate(5.0F * (float) Math.cos(2.0F * time), 0.0F, 0.0F, 1.0F);
        Gl.scale(1.0F, 1.0F, 1.0F);
        Assets.shipTexture.bind();
        Gl.rotate(180.0F, 0.0F, 1.0F, 0.0F);
        PlayerShip.getHullModel().draw();
        Gl.popMatrix();
        Gl.popMatrix();
        Gl.unbindBuffers();
        Gl.unbindTextures();
        Gl.resetColor();
        // Lighting is turned off only in inverted frames, the only case in which it was turned on
        // above.
        if (isInverted) {
            Gl.Lighting.disable();
        }

        Gl.Depth.disable();

        Gl.Blend.enable();
        Gl.Blend.setNormalBlend();

        Gl.setOrtho2D();
        titleBar.render();

        // Uses the same time threshold as checkStart(), so the prompt is visible before a touch
        // can be accepted; its alpha (1 + cos 4t) / 2 pulses between 0 and 1 about every 1.57 s.
        if (time > 0.7853982F) {
            pressLabel.setAlpha((float) (1.0D + Math.cos(4.0F * time)) * 0.5F);
            pressLabel.setPosition(Float.NEGATIVE_INFINITY, ScreenLayout.scaleY * 0.25F);
            pressLabel.fontSize = 10.0F;
            pressLabel.render();
        }

        // The menu is drawn last so it sits above the title and prompt.
        if (!started) {
            menuGroup.render();
            if (overlay != null) {
                overlay.renderOverlay();
            }
        }
    }

    /**
     * Input is handled before the animation update, so a touch in this frame acts on state that
     * has not yet advanced.
     */
    @Override
    public void tick() {
        handleInput();
        updateAnimation();
    }

    /**
     * Draws the bursts in the same two tile positions as drawReflection(), so they scroll with the
     * ground.
     */
    public void drawWaves() {
        Gl.pushMatrix();
        drawLightRig();
        Gl.translate(-waveWidth * scale, 0.0F, 0.0F);
        drawLightRig();
        Gl.popMatrix();
    }

    public void onPlayPressed() {
        SoundPlayer.playClick();
        switchTo(PlayScreen.instance, 0.3F);
    }

    /**
     * Reverses hideMenu(): it slides sceneGroup away, closes the panel, and sends bounceTween from
     * wherever it currently is back to menuOffset.
     */
    @Override
    public void onLayout() {
        sceneGroup.addAnimation(slideTween.reset());
        menuPanel.close();
        bounceTween.setValue(bounceTween.getValue());
        bounceTween.moveTo(menuOffset, 1.0F);
    }

    public void onSettingsPressed() {
        SoundPlayer.playClick();
        switchTo(SettingsScreen.instance, 0.3F);
    }

    /**
     * Opens the menu panel and sends bounceTween from its current value to 0 after a 0.5 s delay.
     */
    public void hideMenu() {
        sceneGroup.updateAnimations();
        menuPanel.open(0.5F);
        bounceTween.setValue(bounceTween.getValue());
        bounceTween.moveToDelayed(0.0F, 1.0F, 0.5F);
    }

    /**
     * Back quits at any time; any other input is ignored before 0.785 s. After that, the first
     * touch change while started is set switches to menu mode once, because started is then false.
     */
    public void checkStart() {
        if (TouchInput.backPressed) {
            RenderState.quit();
        } else {
            if (time < 0.7853982F) {
                return;
            }

            if (started && TouchInput.changed) {
                SoundPlayer.playClick();
                started = false;
                hideMenu();
            }

        }
    }
}
