package space.shooter.game.title;

import space.shooter.game.behavior.Game;
import space.shooter.game.behavior.LevelRegistry;

// The title menu's Play: starts the highlighted chapter, the first one not yet played (or the last)
public class PlayScreen extends Screen {

	public static PlayScreen instance = new PlayScreen();

	@Override
	public Screen getInstance() {
		return instance;
	}

	@Override
	public void onEnter(boolean resumed) {
		for (Game game : LevelRegistry.levels) {
			BossControl.level = game.type;
			if (!game.started) break;
		}
		fadeTo(BossControl.instance, 1, 1, 1, 1, 0.5f);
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
		TitleScreen.instance.updateAnimation();
	}

}
