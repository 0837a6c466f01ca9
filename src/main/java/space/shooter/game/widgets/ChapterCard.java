/*
 * Button card that shows one game's chapter number, name and progress. refresh reads the Game's
 * type number, name and completed, started and locked flags, rewrites the labels and enables the
 * card only when completed is true. It then re-runs layout, so refresh must be called again
 * whenever that game state changes.
 */
package space.shooter.game.widgets;

import space.shooter.game.behavior.Game;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.loop.GameSetup;

public class ChapterCard extends Button
{

	public Game game;
	public TextRenderer titleLabel, statusLabel, progressLabel, tagLabel;

	public ChapterCard(Game game)
	{
		this.game = game;

		radius = 10.0f;

		setBaseColor(0.43137255f, 0.67058825f, 1.0f);
		setHighlightColor(0.43137255f, 0.85882354f, 1.0f);
		setDisabledColor(0.9f, 0.9f, 0.9f);
		updateColors();
		outerRing.setAlpha(0.8f);

		// Creating Labels
		titleLabel = new TextRenderer("Chapter XX".length());
		statusLabel = new TextRenderer(20);
		progressLabel = new TextRenderer(8);
		tagLabel = new TextRenderer("Preview".length());

		addChild(titleLabel);
		addChild(statusLabel);
		addChild(progressLabel);
		setSize(90, 25);
	}

	public void refresh()
	{
		titleLabel.fontSize = 6.0f;
		titleLabel.setAlpha(0.6f);
		// Adding 48 turns a single digit into its ASCII character, so type number 3 renders as
		// "Chapter 3"; only 0 to 9 map to digits.
		titleLabel.reset().setText("Chapter ").appendChar((char) (game.type.number + 48)).flush();

		statusLabel.fontSize = 10.0f;
		progressLabel.setColorFloat(0.0f, 0.8f, 1.0f);

		boolean unlocked = this.game.completed;
		setEnabled(unlocked);

		if (unlocked)
		{
			statusLabel.reset().setText(game.name);
			statusLabel.flush();
			statusLabel.setAlpha(0.8f);
		}
		else
		{
			statusLabel.reset().setText("Locked");
			statusLabel.flush();
			statusLabel.setAlpha(0.3f);
		}

		updateColors();

		// Render the progress label as the completed percentage
		if (game.completed && game.started)
		{
			// The percentage needs both completed and started. A completed, locked game gets the
			// Preview tag only while GameSetup.wantsRender is false, and any other state hides the
			// label with zero alpha.
			progressLabel.reset().appendInt(game.percent()).appendChar('%').flush();

			progressLabel.fontSize = 12.0f;
			progressLabel.setAlpha(0.4f);
			progressLabel.setY(5.5f);
		}
		// Render a preview tag for unlocked games that are not the full version
		else if (game.completed && game.locked && !GameSetup.wantsRender)
		{
			progressLabel.reset().setText("Preview").flush();

			progressLabel.fontSize = 8.0f;
			progressLabel.setAlpha(0.4f);
			progressLabel.setY(3.5f);
		}
		else
		{
			progressLabel.setAlpha(0.0f);
		}

		// Layout must run again because the progress label's new text changes its width, and its
		// right alignment depends on that width.
		layout(getWidth(), getHeight());
	}

	@Override
	public void layout(float width, float height)
	{
		super.layout(width, height);

		titleLabel.setPosition(-width * 0.5f + 7.0f, height * 0.5f - 4.6f);
		statusLabel.setPosition(-width * 0.5f + 6.0f, 2.7f);
		// Right-aligns the progress label: for width 90 and a label 20 wide, x = 45 - 20 - 4 = 21.
		progressLabel.setX(width * 0.5f - progressLabel.getWidth() - 4.0f);
	}
}
