package space.shooter.game.entity.layer;

import space.shooter.game.assets.Assets;
import space.shooter.game.entity.GroupEntity;

// The blast waves, drawn from the blast sheet
public class Layer2 extends GroupEntity {

	public static Layer2 create() {
		Layer2 layer = new Layer2();
		layer.setTexture(Assets.blastSheet);
		return layer;
	}

}
