/*
 * Shows a credits panel that slides in over the title screen, whose render and animation keep
 * running underneath. `init` builds a static stage holding the panel and a menu with a close
 * button. `slideTween` holds the panel's vertical offset: `onEnter` eases it to 0 and `onLayout`
 * eases it back out to `slideDistance`. The back key or the close button returns to `TitleScreen`
 * via `startGame`.
 */
package space.shooter.game.title;

import space.shooter.game.hud.SpinningIcon;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.hud.Widget;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.widgets.Menu;
import space.shooter.game.widgets.Panel;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.assets.Assets;
import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.util.Easing;
import space.shooter.wrap.RenderState;

public class CreditsScene extends Screen {

	public static WidgetContainer stage;
    public static Menu titleScreen;
    public static Panel title;
    public static Easing slideTween;
    public static float slideDistance;
    private static float panelWidth = 85, panelHeight = 77;
    public static CreditsScene instance = new CreditsScene();

    /**
     * `length` sets the renderer's text capacity, so callers pass the character count of the text
     * they will set; labels are tinted unless `white` is true.
     */
    public static TextRenderer createLabel(int length, float size, Panel panel, boolean white) {
        TextRenderer label = new TextRenderer(length);
        panel.addChild(label);
        label.setAlignment(TextRenderer.Alignment.CENTER);
        label.fontSize = size;
        label.setAlpha(0.9f);
        if (!white) {
            label.setColorRgb(188, 197, 255);
        } else {
            label.setColorRgb(255, 255, 255);
        }
        return label;
    }

    /**
     * Must run before the screen is used; `SplashScene` calls it at start-up.
     */
    public static void init() {
        stage = new WidgetContainer();
        titleScreen = new Menu();
        titleScreen.getCloseButton().setReleaseListener(new Widget.PositionListener() {
            @Override
            public void onEvent(float x, float y) {
                instance.startGame();
            }
        });
        title = buildCredits();
        title.setScale(1.1f);
        stage.addChild(title);
        stage.addChild(titleScreen);
        // The off-screen offset is 80% of `scaleY`; setting it and then animating to it over zero
        // time places the panel out of view at once.
        slideDistance = ScreenLayout.scaleY * 0.8f;
        slideTween = new Easing();
        slideTween.setMode(Easing.Anchor.BACK_START_END);
        slideTween.setDuration(1.2f);
        slideTween.setValue(slideDistance);
        slideTween.animateTo(slideDistance, 0);
    }

    public static Panel buildCredits() {
        Panel win = new Panel();
        win.showInstant();
        win.background.setColorFloat(0.43137255f, 0.67058825f, 1.0f);
        win.titleLabel.setText("Credits");
        win.titleLabel.flush();
        win.setSize(panelWidth, panelHeight);
        // Rows are laid out downward from the panel centre: y = 77 / 2 − 25 = 13.5 for the logo,
        // then 3.5 for the version line, −6.5 for the address text, and −16.5 for the link area
        // and hint, with the closing line at −22.
        float y = (panelHeight / 2) - 25;
        SpinningIcon shield = new SpinningIcon();
        shield.setSize(60, 18);
        shield.setPosition(0, y);
        shield.setTexture(Assets.logo);
        win.addChild(shield);
        y -= 10;
        String platformLabel = GameSetup.BuildInfo.versionName + " " + RenderState.platformName;
        TextRenderer works = createLabel("Developed by".length() + platformLabel.length(), 5f, win, false);
        works.setText(platformLabel).flush();
        works.setPosition(0, y);
        y -= 10;
        TextRenderer moregames = createLabel("more-games.example".length(), 6.5f, win, false);
        moregames.setColorFloat(0.3f, 0.3f, 1.0f);
        moregames.setText("more-games.example").flush();
        moregames.setPosition(0, y);
        // An untextured widget spanning the panel width and 30 units high catches releases to open
        // the link; it is centred on the hint row.
        Widget moregameslink = new Widget();
        moregameslink.setSize(panelWidth, 30);
        y -= 10;
        moregameslink.setPosition(0, y);
        moregameslink.setReleaseListener(new Widget.PositionListener() {
            @Override
            public void onEvent(float x, float y) {
                RenderState.openUrl("http://more-games.example");
            }
        });
        win.addChild(moregameslink);
        TextRenderer clickhere = createLabel("Click URL for more games".length(), 6.5f, win, false);
        clickhere.setText("Click URL for more games");
        clickhere.flush();
        clickhere.setPosition(0, y);
        TextRenderer enjoy = createLabel("Have fun playing!".length(), 7, win, true);
        enjoy.setText("Have fun playing!");
        enjoy.flush();
        enjoy.setPosition(0, y - 5.5f);
        return win;
    }

    @Override
    public Screen getInstance() {
        return instance;
    }

    @Override
    public void onEnter(boolean firstTime) {
    	// Registers this screen as the title screen's overlay. The slide restarts from its current
    	// offset and eases to rest over 1 s.
    	TitleScreen.overlay = this;
        slideTween.setValue(slideTween.getValue());
        slideTween.animateToDelayed(0, 1, 0);
        titleScreen.open(0);
        if (firstTime) {
            refresh();
        }
    }

    public TitleScreen getMenuScene() {
        return TitleScreen.instance;
    }

    @Override
    public void refresh() {
        TitleScreen.instance.refresh();
    }

    @Override
    public void renderOverlay() {
        // Nothing is drawn while the menu is hidden.
        if (titleScreen.isHidden()) {
            return;
        }
        stage.render();
    }

    @Override
    public void updateAnimation() {
        slideTween.update();
        // The panel is centred horizontally and sits 5 units above the vertical centre plus the
        // slide offset.
        title.setPosition(ScreenLayout.designWidth * 0.5f, (ScreenLayout.scaleY * 0.5f) + 5 + slideTween.getValue());
        stage.update();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void render() {
    	// Rendering and ticking delegate to `TitleScreen`, so its background keeps drawing and
    	// animating beneath the credits.
    	getMenuScene().render();
    }

    @Override
    public void tick() {
    	handleInput();
    	getMenuScene().updateAnimation();
    }

    public void startGame() {
        SoundPlayer.playClick();
        switchTo(TitleScreen.instance, 0.5f);
    }

    public void handleInput() {
        if (transitioning) {
            return;
        }
        if (TouchInput.backPressed) {
            startGame();
            return;
        }
        if (TouchInput.changed) {
            stage.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
        }
    }

    @Override
    public void onLayout() {
        slideTween.setValue(slideTween.getValue());
        slideTween.animateTo(slideDistance, 1);
        titleScreen.reset();
    }
}
