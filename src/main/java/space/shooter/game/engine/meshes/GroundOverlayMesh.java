package space.shooter.game.engine.meshes;

import space.shooter.game.util.Mesh;

// The light map of the title screen's ground (texture coordinates only)
public class GroundOverlayMesh {

	public static Mesh mesh;

}
