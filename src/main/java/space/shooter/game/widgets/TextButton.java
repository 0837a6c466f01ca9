/*
 * Button with one TextRenderer label, built with the given length and placed 5 units above center
 * at 80% alpha; the button starts at 50 by 14.
 */
package space.shooter.game.widgets;

import space.shooter.game.hud.TextRenderer;

public class TextButton extends Button
{
	public TextRenderer label;

	public TextButton(int length)
	{
		radius = 6.0f;

		label = new TextRenderer(length);
		label.setPosition(0, 5.0f);
		label.setAlpha(0.8f);
		label.fontSize = 10.0f;
		
		addChild(label);
		setSize(50, 14.0f);

		setBaseColor(0.5f, 0.6f, 0.9f);
		setHighlightColor(0.5f, 0.8f, 1.0f);

		collapsedScale = 2.0f;
		animDuration = 100.0f;

		updateColors();
	}
}
