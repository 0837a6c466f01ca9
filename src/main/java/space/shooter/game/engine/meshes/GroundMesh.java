package space.shooter.game.engine.meshes;

import space.shooter.game.util.Mesh;

// The title screen's ground
public class GroundMesh {

	public static Mesh mesh;

}
