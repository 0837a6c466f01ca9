/*
 * Names for vertex attribute kinds and element data types that buffer calls use.
 */
package space.shooter.game.sprite;

public class GlEnums {

	public enum VertexAttribute { POSITION, TEXTURE, NORMAL, INDEX }

	public enum DataType { FLOAT, UNSIGNED_SHORT, UNSIGNED_BYTE }

}
