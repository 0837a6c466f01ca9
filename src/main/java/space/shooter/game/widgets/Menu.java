/*
 * Keeps a row of buttons at a fixed height and slides the whole bar vertically with a sinusoidal
 * easing. Each button is made on first request and placed at a fraction of the design width; with
 * a width of 480, Play sits at x 168 and Settings at x 312. open() eases the bar to y 0 after a
 * delay, close() eases it back to HIDDEN, and update() copies the eased value into the bar's y
 * before the children update.
 */
package space.shooter.game.widgets;

import space.shooter.game.hud.WidgetContainer;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.loop.TouchInput;
import space.shooter.game.util.Easing;

// A bar of items along the bottom edge that slides in and out
public class Menu extends WidgetContainer {

	private static final float HIDDEN = -30, ITEM_Y = 14;

	private MenuItem playItem, settingsItem;
	private TextButton closeButton;
	private final Easing slide = new Easing();
	private boolean open;

	public Menu() {
		slide.setAnchor(Easing.Anchor.SINUSOIDAL);
		reset();
	}

	public MenuItem getPlayItem() {
		if (playItem == null) playItem = place(new MenuItem(), 0.35f);
		return playItem;
	}

	public MenuItem getSettingsItem() {
		if (settingsItem == null) settingsItem = place(new MenuItem(), 0.65f);
		return settingsItem;
	}

	public TextButton getCloseButton() {
		if (closeButton == null) {
			closeButton = place(new TextButton(5), 0.5f);
			closeButton.label.setText("Close").flush();
		}
		return closeButton;
	}

	private <T extends Button> T place(T item, float x) {
		item.setPosition(ScreenLayout.designWidth * x, ITEM_Y);
		addChild(item);
		return item;
	}

	public void open(float delay) {
		open = true;
		slide.animate(0, 0.5f, delay);
	}

	public void close() {
		open = false;
		slide.animateTo(HIDDEN, 0.5f);
	}

	// Hidden at once
	public void reset() {
		open = false;
		slide.setValue(HIDDEN);
		slide.animateTo(HIDDEN, 0);
	}

	public boolean isHidden() {
		// Stays false while a close animation is still moving, because both the flag and the
		// position must say hidden.
		return !open && slide.getValue() <= HIDDEN;
	}

	@Override
	public void update() {
		slide.update();
		setY(slide.getValue());
		super.update();
	}

	@Override
	public void handleTouch(float x, float y, TouchInput.TouchAction action) {
		// Touches are dropped as soon as close() clears the flag, so the items cannot be pressed
		// while the bar slides out.
		if (open) super.handleTouch(x, y, action);
	}

}
