package space.shooter.game.hud;

// The in-game HUD's container layer
public class HudLayer extends WidgetContainer {

	public void build() {
	}

	public void reset() {
	}

}
