/*
 * Init must run before use. It builds static widgets: a panel holding a sound toggle and a credits
 * button, and a menu whose close button leaves. Entering makes this screen the title's overlay and
 * eases the panel's vertical offset from 0.8 screen heights to zero over one second, while
 * onLayout eases it back when leaving. Drawing and animation reuse the title screen, and the
 * widgets are drawn only while the menu is not hidden.
 */
package space.shooter.game.title;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.hud.Widget;
import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.util.Easing;
import space.shooter.game.widgets.Menu;
import space.shooter.game.widgets.Panel;
import space.shooter.game.widgets.TextButton;

// The title menu's Settings, over the title: the sound switch (saved) and the way to the credits
public class SettingsScreen extends Screen {

	private static WidgetContainer stage;
	private static Menu menu;
	private static Panel panel;
	private static TextButton soundButton;
	private static Easing slideTween;
	private static float slideDistance;
	public static SettingsScreen instance = new SettingsScreen();

	public static void init() {
		stage = new WidgetContainer();
		menu = new Menu();
		menu.getCloseButton().setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y) {
				instance.leave();
			}
		});
		panel = new Panel();
		panel.showInstant();
		panel.titleLabel.setText("Settings");
		panel.titleLabel.flush();
		panel.setSize(85, 60);
		soundButton = new TextButton(9);
		soundButton.setPosition(0, 5);
		soundButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y) {
				// Each tap flips the sound flag and saves it at once. updateLabel then rewrites
				// the button text from the flag.
				GameSetup.BuildInfo.soundAllowed = !GameSetup.BuildInfo.soundAllowed;
				GameSetup.persist();
				SoundPlayer.startMusic();
				SoundPlayer.playClick();
				updateLabel();
			}
		});
		panel.addChild(soundButton);
		TextButton creditsButton = new TextButton(7);
		creditsButton.label.setText("Credits").flush();
		creditsButton.setPosition(0, -15);
		creditsButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y) {
				SoundPlayer.playClick();
				// A plain delayed switch without a fade. onLayout slides the panel away during the
				// 0.3 s.
				instance.switchTo(CreditsScene.instance, 0.3f);
			}
		});
		panel.addChild(creditsButton);
		stage.addChild(panel);
		stage.addChild(menu);
		slideDistance = ScreenLayout.scaleY * 0.8f;
		slideTween = new Easing();
		slideTween.setMode(Easing.Anchor.BACK_START_END);
		// The easing starts at the hidden offset with a zero-length animation to the same value,
		// so the panel rests out of view until the first entry.
		slideTween.setValue(slideDistance);
		slideTween.animateTo(slideDistance, 0);
	}

	private static void updateLabel() {
		soundButton.label.reset().setText(GameSetup.BuildInfo.soundAllowed ? "Sound on" : "Sound off").flush();
	}

	@Override
	public Screen getInstance() {
		return instance;
	}

	@Override
	public void onEnter(boolean resumed) {
		TitleScreen.overlay = this;
		updateLabel();
		// The easing is set to its current value first, so the slide starts from the panel's
		// present offset, even partway through an exit.
		slideTween.setValue(slideTween.getValue());
		slideTween.animateTo(0, 1);
		menu.open(0);
		if (resumed) refresh();
	}

	public void leave() {
		SoundPlayer.playClick();
		switchTo(TitleScreen.instance, 0.5f);
	}

	@Override
	public void refresh() {
		TitleScreen.instance.refresh();
	}

	@Override
	public void renderOverlay() {
		if (!menu.isHidden()) stage.render();
	}

	@Override
	public void updateAnimation() {
		slideTween.update();
		// Example: with scaleY 100, the panel centre moves from 135 when hidden to 55 at rest.
		panel.setPosition(ScreenLayout.designWidth * 0.5f, ScreenLayout.scaleY * 0.5f + 5 + slideTween.getValue());
		stage.update();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void render() {
		TitleScreen.instance.render();
	}

	@Override
	public void tick() {
		// Touch and back are ignored while this screen is transitioning, so a second tap cannot
		// start another switch. The title keeps animating meanwhile.
		if (!transitioning) {
			if (TouchInput.backPressed) {
				leave();
			} else if (TouchInput.changed) {
				stage.handleTouch(TouchInput.lastX, TouchInput.lastY, TouchInput.action);
			}
		}
		TitleScreen.instance.updateAnimation();
	}

	@Override
	public void onLayout() {
		slideTween.setValue(slideTween.getValue());
		slideTween.animateTo(slideDistance, 1);
		menu.reset();
	}

}
