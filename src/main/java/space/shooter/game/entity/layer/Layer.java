package space.shooter.game.entity.layer;

import space.shooter.game.assets.Assets;
import space.shooter.game.entity.GroupEntity;

// The enemy shots, drawn from the shot sheet
public class Layer extends GroupEntity {

	public static Layer create() {
		Layer layer = new Layer();
		layer.setTexture(Assets.shotSheet);
		return layer;
	}

}
