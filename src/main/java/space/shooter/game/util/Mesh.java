/*
 * Holds a model's vertex buffers. build generates and uploads each non-null buffer and records the
 * mesh once in Assets.builtMeshes; draw binds the buffers and draws indexCount unsigned-short
 * indices.
 */
package space.shooter.game.util;

import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.GlEnums;
import space.shooter.wrap.gfx.VertexBufferObject;

// A model's vertex buffers; buffer holds the texture coordinates
public class Mesh {

	public VertexBufferObject positionBuffer, normalBuffer, buffer, indexBuffer;
	public int indexCount;

	public void build() {
		for (VertexBufferObject vbo : new VertexBufferObject[] { positionBuffer, normalBuffer, buffer, indexBuffer }) {
			if (vbo == null) continue;
			vbo.generate();
			vbo.upload();
		}
		// The contains check keeps repeated builds from listing the mesh twice.
		if (!Assets.builtMeshes.contains(this)) Assets.builtMeshes.add(this);
	}

	public void bind() {
		// Positions take three floats per vertex and texture coordinates two; only the normals may
		// be absent.
		positionBuffer.setAttributePointer(3, GlEnums.DataType.FLOAT, 0, 0);
		if (normalBuffer != null) normalBuffer.setAttributePointer(3, GlEnums.DataType.FLOAT, 0, 0);
		buffer.setAttributePointer(2, GlEnums.DataType.FLOAT, 0, 0);
		indexBuffer.setDefaultPointer();
	}

	public void draw() {
		bind();
		VertexBufferObject.drawElements(indexCount, GlEnums.DataType.UNSIGNED_SHORT);
	}

	public void bindAndDraw() {
		draw();
	}

	public void drawOffset() {
		draw();
	}

}
