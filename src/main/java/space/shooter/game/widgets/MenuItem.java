/*
 * Creates one SpinningIcon child lazily and restyles it on each setIcon call, keeping the button
 * six units larger than the icon each way.
 */
package space.shooter.game.widgets;

import space.shooter.game.hud.SpinningIcon;
import space.shooter.game.sprite.Material;

// A button with an icon
public class MenuItem extends Button {

	private SpinningIcon icon;

	public void setIcon(Material texture, float width, float height, float alpha) {
		if (icon == null) {
			icon = new SpinningIcon();
			addChild(icon);
		}
		icon.setTexture(texture);
		icon.setSize(width, height);
		icon.setAlpha(alpha);
		setSize(width + 6, height + 6);
	}

}
