/*
 * Draws a unit quad centred on the origin, either through uploaded buffer objects or through two
 * VertexBuffer objects. init must run before any draw, because it creates every buffer the draw
 * methods use. The transforming draws push the matrix, translate, scale, draw and then pop, so
 * each call leaves the matrix stack as it found it.
 */
package space.shooter.game.util;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.sprite.GlEnums;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.VertexBuffer;
import space.shooter.wrap.gfx.VertexBufferObject;

public class Clipper 
{
	// vertex data for the full sprite; vec3 attributePointer
	public static final float[] positionData = {	-0.5f, -0.5f, 0.0f, 
													0.5f, -0.5f, 0.0f, 
													-0.5f, 0.5f, 0.0f, 
													0.5f, 0.5f, 0.0f	};
	
	// index data for the full sprite
	public static final short[] indexData = { 0, 1, 2, 2, 3, 1 };
	
	/**
	 * Created by init; reset calls init again and replaces them with new objects.
	 */
	private static VertexBufferObject positionMesh;
	private static VertexBufferObject texCoordMesh;
	private static VertexBufferObject indexMesh;
	private static VertexBuffer primaryArray;
	private static VertexBuffer secondaryArray;
	
	public static void init() {
		// init position vbo attributePointer
		positionMesh = new VertexBufferObject(GlEnums.VertexAttribute.POSITION);
		positionMesh.setFloatData(positionData);
		positionMesh.generate();
		positionMesh.upload();
		
		// init index vbo attributePointer
		indexMesh = new VertexBufferObject(GlEnums.VertexAttribute.INDEX);
		indexMesh.setShortData(indexData);
		indexMesh.generate();
		indexMesh.upload();
		
		// init texcoord vbo attributePointer; also used by the primary and secondary arrays
		float[] texCoordData = new float[] {
				0.0f, 1.0f,
				1.0f, 1.0f,
				0.0f, 0.0f,
				1.0f, 0.0f
		};
		texCoordMesh = new VertexBufferObject(GlEnums.VertexAttribute.TEXTURE);
		texCoordMesh.setFloatData(texCoordData);
		texCoordMesh.generate();
		texCoordMesh.upload();
		
		primaryArray = new VertexBuffer(1);
		secondaryArray = new VertexBuffer(1);
		primaryArray.setMesh(positionData, texCoordData, indexData);
		secondaryArray.setMesh(positionData, texCoordData, indexData);
	}
	
	/**
	 * yaw and pitch become the translation, and roll and rotation become the x and y scale, so a
	 * quad roll wide and rotation high is drawn centred at (yaw, pitch).
	 */
	public static void drawQuad(float yaw, float pitch, float roll, float rotation) {
        applyTransform(yaw, pitch, roll, rotation);
        bindBuffers();
        restoreTransform();
	}
	
	public static void drawQuadCustom(float yaw, float pitch, float roll, float rotation, float[] texCoords) {
		applyTransform(yaw, pitch, roll, rotation);
		
		primaryArray.setTexCoords(texCoords);
		primaryArray.draw(1);
		
		restoreTransform();
	}
	
	public static void drawPositions(float[] positions) {
		primaryArray.setTexCoords(positions);
		primaryArray.draw(1);
	}
	
	/**
	 * Uses secondaryArray, so data set on primaryArray by the other draws is not touched here.
	 */
	public static void drawPositionsAndTexCoords(float[] positions, float[] texCoords) {
		secondaryArray.setVertices(positions, texCoords);
		secondaryArray.draw(1);
	}
	
	/**
	 * Binds positions as three floats and texture coordinates as two floats per vertex, both
	 * tightly packed from offset 0. It then draws indices 0,1,2 and 2,3,1 as two triangles that
	 * cover the quad.
	 */
	public static void bindBuffers() {
        // link position attribute
        positionMesh.setAttributePointer(3, GlEnums.DataType.FLOAT, 0, 0);
        
        // link the texture coordinate array
        texCoordMesh.setAttributePointer(2, GlEnums.DataType.FLOAT, 0, 0);

        indexMesh.setDefaultPointer();
        
        // draw the quad's six indices
        VertexBufferObject.drawElements(6, GlEnums.DataType.UNSIGNED_SHORT);
	}
	
	public static void reset() {
		init();
	}

	public static void draw() {
		bindBuffers();
	}

	/**
	 * The four floats pass straight through as drawQuad's translation and scale.
	 */
	public static void draw(float x, float y, float w, float h) {
		drawQuad(x, y, w, h);
	}

	public static void draw(float[] uv) {
		drawPositions(uv);
	}

	public static void drawRegion(float[] uv) {
		drawPositions(uv);
	}

	public static void setUv(float[] uv) {
		drawPositions(uv);
	}

	public static void drawQuad(float x, float y, float w, float h, float[] uv) {
		drawQuadCustom(x, y, w, h, uv);
	}

	private static void applyTransform(float yaw, float pitch, float roll, float rotation) {
		// negative infinity places the quad at half the design width
		if (yaw == Float.NEGATIVE_INFINITY) {
			yaw = ScreenLayout.designWidth / 2;
		}
		
		// Pushed here and popped in restoreTransform; every caller must pair the two or the stack
		// grows.
		Gl.pushMatrix();
		Gl.translate(yaw, pitch, 0.0f);
		Gl.scale(roll, rotation, 1.0f);
	}
	
	private static void restoreTransform() {
        Gl.popMatrix();
	}
}
