/*
 * A message dialog titled with the level's name. Releasing Ok sets done, which callers poll
 * through isDone.
 */
package space.shooter.game.hud.widgets;

import space.shooter.game.behavior.Game;
import space.shooter.game.hud.Widget;
import space.shooter.game.widgets.MessageDialog;

// Shown when the preview ends a level: the level's name, and Ok
public class LevelCompletePanel extends MessageDialog {

	private boolean done;

	public LevelCompletePanel() {
		okButton.setReleaseListener(new Widget.PositionListener() {
			@Override
			public void onEvent(float x, float y) {
				done = true;
			}
		});
	}

	public void setLevel(Game level) {
		setMessage(level.name + " complete");
		fitToMessage();
	}

	public boolean isDone() {
		return done;
	}

	@Override
	public void reset() {
		super.reset();
		// Cleared after the superclass reset, so a reused panel does not report an earlier Ok
		// press.
		done = false;
	}

}
