/*
 * Holds the in-game HUD as static state. init builds every bar, meter, icon and layer. updateAll
 * advances them each frame and render draws them. A few Easing values drive motion shared across
 * widgets: scroller slides the bars and side panels, warningOffset slides the warning icon, and
 * flashOverlay fades a full-screen tint. The remaining setters pass game events such as life,
 * energy, lives and on/off flags to single widgets. init must run before any other method, since
 * every field starts null. reset then restores the start-of-round state.
 */
package space.shooter.game.hud;

import space.shooter.game.assets.Assets;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.game.util.Glow;
import space.shooter.game.widgets.InputHandler;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.title.BossControl;
import space.shooter.wrap.gfx.Gl;

public class GameScene
{
    /**
     * Life bar fed by updateHud; it is drawn with the other three bars at a vertical offset taken
     * from scroller.
     */
    private static LifeBar hudBar;
    /**
     * Shared slide offset: -30 is the resting value after reset, 0 the slid-in value, and
     * isScrolledIn treats anything above -15 as in.
     */
    private static Easing scroller;
    private static HealthBar healthBar;
    private static EnergyBar energyBar;
    private static DigitSprite ammoBar;
    private static Glow rechargeMeter;
    private static Easing flashOverlay;   // Screen flash
    /**
     * Records the last value passed to setWarningShown; whether the icon is drawn follows
     * warningOffset instead.
     */
    private static boolean warningShown;
    private static LifeBar warningIcon;
    /**
     * 20 means hidden and 0 fully shown; the icon is positioned, updated and drawn only while the
     * value is below 18.
     */
    private static Easing warningOffset;

    public static AnimatedSprite music;
    public static ExhaustFlame effects;
    public static ScorePulse ambience;
    public static Backdrop backdrop;
    public static Overlay overlay;
    public static InputHandler input;
    public static HudLayer hudLayer;
    public static Hints hints;

    public static float[] volumeLevels = {0, 0.36f, 0.566f, 0.85f};


    public static void init()
    {
        hudBar = new LifeBar();
        hudBar.setLayout(60, 12, 4);
        hudBar.setPosition(26, 5);
        scroller = new Easing();

        healthBar = HealthBar.create();
        healthBar.setSize(15, 15);
        healthBar.setPosition(89, 11);

        energyBar = new EnergyBar();
        energyBar.setSize(20, 20);
        energyBar.setPosition(13, 11);

        ammoBar = new DigitSprite();
        ammoBar.setSize(7, 7);
        ammoBar.setPosition(89, 11);

        rechargeMeter = new Glow();
        rechargeMeter.x = 4;
        rechargeMeter.y = 4;
        rechargeMeter.radius = 50;
        rechargeMeter.duration = 3;
        rechargeMeter.spread = 30;

        // Four channels: red, green, blue, alpha
        flashOverlay = new Easing(4);
        // Starting at all zeros keeps the flash off, because render skips it while getValue() is
        // under 0.05, until startFlash sets new values.
        flashOverlay.setAll(0, 0, 0, 0);
        flashOverlay.animateAllTo(0, 0, 0, 0, 0);
        warningOffset = new Easing();
        warningIcon = new LifeBar();
        warningIcon.setLayout(ScreenLayout.designWidth - 50, 12, 5);

        music = new ReactorGlow();
        effects = new ExhaustFlame();
        ambience = new ScorePulse();
        backdrop = new Backdrop();
        overlay = new Overlay();
        input = new InputHandler();
        hudLayer = new HudLayer();
        hudLayer.build();
        hints = new Hints();

    }


    public static void updateHud(float fraction)
    {
        hudBar.setLife(fraction);
    }

    public static void handleInput(float x, float y, TouchInput.TouchAction action)
    {
        input.handleTouch(x, y, action);
    }

    // The lives icon dims while the ship cannot be hit
    public static void setInvulnerable(boolean b)
    {
        ammoBar.setAlpha(b ? 0.5f : 1f);
    }

    public static void setAmmo(int ammo)
    {
        ammoBar.setDigit(ammo, true);
    }

    public static void setMusicEnabled(boolean b)
    {
        if(b) music.show();
        else music.hide();
    }

    public static void reset()
    {
        hudBar.reset();
        // Starts at -50 and eases to -30 over 1, so the bars slide only partway; isScrolledIn
        // stays false until resetScroll takes the value above -15.
        scroller.setValue(-50);
        scroller.animateTo(-30, 1);
        // The digit sprite is seeded with the player's lives count.
        setAmmo(GameManager.player.lives);
        updateHud(1);
        warningShown = false;
        // Set and animated to the same value 20, so any running slide stops with the icon hidden.
        warningOffset.setValue(20);
        warningOffset.animateTo(20, 1);
        music.reset();
        effects.reset();
        // Copied once per reset, so a later change to BossControl.level only reaches effects on
        // the next reset.
        effects.level = BossControl.level;
        ambience.resetAnim();
        input.reset();
        flashOverlay.setAll(0, 0, 0, 0);
        flashOverlay.animateAllTo(0, 0, 0, 0, 0);
        hudLayer.reset();
        hints.dismiss();
        // Runs after the other widgets are reset, so the overlay index matches the current shot
        // count.
        updateOverlay();
    }

    public static void updateWarning(float life)
    {
        warningIcon.setLife(life);
    }

    public static void setEffectsEnabled(boolean b)
    {
        if(b) effects.show();
        else effects.hide();
    }

    public static void resetScroll()
    {
        // Setting the current value first restarts the easing from where it is, so the slide to 0
        // over 3 begins without a jump.
        scroller.setValue(scroller.getValue());
        scroller.animateTo(0,3);
    }

    public static void updateEnergy(float energy)
    {
        energyBar.setProgress(energy);
    }

    public static void setAmbienceEnabled(boolean b)
    {
        if(b) ambience.restartPulse();
        else ambience.initAnim();
    }

    public static void resetScrollSlow()
    {
        // Same restart as resetScroll, but easing back to the resting -30.
        scroller.setValue(scroller.getValue());
        scroller.animateTo(-30, 3);
    }

    public static void setWarningShown(boolean b)
    {
        warningShown = b;
        if(warningShown)
        {
            // Refill the warning bar and slide the icon in from the hidden 20 to 0.
            updateWarning(1);
            warningOffset.setValue(20);
            warningOffset.animateTo(0,3);
        }
        else
        {
            // Slide out from wherever the icon is now, so hiding it mid-slide reverses smoothly
            // instead of snapping.
            warningOffset.setValue(warningOffset.getValue());
            warningOffset.animateTo(20,3);
        }
    }

    public static boolean isScrolledIn()
    {
        // Example: right after reset the value is -30, so this is false. During resetScroll it
        // passes -15 on the way to 0 and becomes true.
        return scroller.getValue() > -15;
    }

    public static void startFlash()
    {
        rechargeMeter.trigger();
        // Jumps to red at half alpha, then fades only the alpha to 0 over 2.
        flashOverlay.setAll( 1,0,0,0.5f);
        flashOverlay.animateAllTo( 1,0,0,0, 2);
    }

    public static void resume()
    {
        // hideAll runs before show, so input is shown again whatever was hidden before the pause.
        input.hideAll();
        input.show();

        BossControl.instance.progress.commit();
        GameSetup.persist();
    }

    public static void updateAll()
    {
        hudBar.update();
        scroller.update();
        ammoBar.update();
        energyBar.update();
        music.update();
        effects.update();
        warningOffset.update();
        // Below 18 the icon has moved at least 2 units in from the hidden 20.
        if(isWarningActive())
        {
            // Example: with warningOffset at 20 the y is scaleY + 7, and at 0 it is scaleY - 13,
            // so the icon moves by 20 as it eases in.
            warningIcon.setPosition((ScreenLayout.designWidth - 50)*0.57f, ScreenLayout.scaleY - 13 + warningOffset.getValue());
            warningIcon.update();
        }
        ambience.update();
        overlay.update();
        input.update();
        rechargeMeter.update();
        flashOverlay.update();
        hudLayer.update();
        hints.update();
    }

    public static void updateOverlay()
    {
        overlay.setIndex(BossControl.instance.progress.shots);
    }

    public static void render()
    {
        Gl.GlContext.begin();

        ambience.render();
        hudLayer.render();

        Gl.setOrtho2D();
        // Values under 0.05 skip the flash entirely, which also covers the all-zero state set by
        // init and reset.
        float flashValue = flashOverlay.getValue();
        if(flashValue >= 0.05f)
        {
            Gl.setColor(flashOverlay.getComponent(0), flashOverlay.getComponent(1), flashOverlay.getComponent(2), flashOverlay.getComponent(3));
            Assets.flash.bind();
            Gl.pushMatrix();
            Gl.translate(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f, 0);
            Gl.scale(ScreenLayout.designWidth * 1.1f, ScreenLayout.scaleY * 1.1f, 1);
            Clipper.draw();
            Gl.popMatrix();
            Gl.resetColor();
        }

        Gl.pushMatrix();

            Gl.pushMatrix();
            // x is designWidth - 8 - scroller here and 10 + scroller for the overlay below. As
            // scroller eases from -30 to 0, the backdrop's x drops by 30 and the overlay's rises
            // by 30.
            Gl.translate(ScreenLayout.designWidth - 8 - scroller.getValue(), ScreenLayout.scaleY - 6.72f, 0);
            backdrop.draw();
            Gl.popMatrix();

            rechargeMeter.draw();

            Gl.pushMatrix();
            Gl.translate(10 + scroller.getValue(), ScreenLayout.scaleY - 7, 0);
            overlay.render();
            Gl.popMatrix();

            Gl.pushMatrix();
            // All four bars take scroller as their y offset, so they move together with the side
            // panels.
            Gl.translate(0, scroller.getValue(), 0);
            hudBar.render();
            healthBar.render();
            ammoBar.render();
            energyBar.render();
            Gl.popMatrix();

            // Uses the same test as updateAll, so the icon is drawn only under the condition in
            // which its position is refreshed.
            if(isWarningActive())
            {
                warningIcon.render();
            }
        Gl.popMatrix();

        Gl.setOrtho2D();
        music.render();
        effects.render();
        input.render();
        hints.render();

        Gl.GlContext.end();
    }

    private static boolean isWarningActive()
    {
        return warningOffset.getValue() < 18;
    }
}
