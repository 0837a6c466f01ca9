/*
 * Holds client-side quad geometry in direct native-order buffers and draws it as indexed triangles
 * through either GLES1 or GLES2 calls, chosen by RenderState.glVersion. Callers fill the buffers
 * with the set methods, then call draw with the number of quads to render. The index buffer must
 * already hold six indices for each quad drawn.
 */
package space.shooter.wrap.gfx;

import static android.opengl.GLES10.GL_FLOAT;
import static android.opengl.GLES10.GL_TRIANGLES;
import static android.opengl.GLES10.GL_UNSIGNED_SHORT;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import space.shooter.wrap.Gles1;
import space.shooter.wrap.Gles2;
import space.shooter.wrap.RenderState;

public class VertexBuffer {
	
	/**
	 * Counts quads, not vertices: each unit reserves 12 position floats, 8 texture floats and 6
	 * indices.
	 */
	public int vertexCount;
	protected int floatsPerVertex, floatsPerTexCoord,
				indicesPerQuad;
	protected FloatBuffer positions;
	protected FloatBuffer texCoords;
	protected ShortBuffer indices;
	
	public VertexBuffer(int vertexCount) {
		this.vertexCount = vertexCount;
		floatsPerVertex = 12; // 3 components per vertex, 4 vertices per quad
		floatsPerTexCoord = 8;// 2 components per uv, 4 vertices
		indicesPerQuad = 6;   // 2 triangles
		
		// For vertexCount 10 this is 10 × 12 × 4 = 480 bytes, room for 120 floats.
		ByteBuffer vbb = ByteBuffer.allocateDirect(
				vertexCount * floatsPerVertex * 4);
        vbb.order(ByteOrder.nativeOrder());
        positions = vbb.asFloatBuffer();
		
        ByteBuffer cbb = ByteBuffer.allocateDirect(
				vertexCount * floatsPerTexCoord * 4);
        cbb.order(ByteOrder.nativeOrder());
        texCoords = cbb.asFloatBuffer();
		
        ByteBuffer ibb = ByteBuffer.allocateDirect(
				vertexCount * indicesPerQuad * 4);
        ibb.order(ByteOrder.nativeOrder());
        indices = ibb.asShortBuffer();
	}
	
	/**
	 * drawCount quads become drawCount × 6 indices, so 3 quads draw 18 indices, two triangles
	 * each.
	 */
	public void draw(int drawCount) {
		Gl.uploadMatrices();
		Gl.unbindBuffers();

		if(RenderState.glVersion == Gl.GlesVersion.GLES1) {
			Gles1.vertexPointer(3, GL_FLOAT, 0, positions);
			Gles1.texCoordPointer(2, GL_FLOAT, 0, texCoords);

			// draw quad(s)
            Gles1.drawElements(
					GL_TRIANGLES, drawCount * indicesPerQuad,
					GL_UNSIGNED_SHORT, indices);
			return;
		}
		// (GLES2)
		
		Gles2.vertexAttribPointerBuffer(
				ShaderProgram.current.attributes.get("a_Position"), 
				3, GL_FLOAT, false, 0, positions);
		Gles2.vertexAttribPointerBuffer(
				ShaderProgram.current.attributes.get("a_TexCoordinate"), 
				2, GL_FLOAT, false, 0, texCoords);
		
		// draw quad(s)
        Gles2.drawElements(
				GL_TRIANGLES, drawCount * indicesPerQuad,
				GL_UNSIGNED_SHORT, indices);
	}
	
	/**
	 * Each setter writes from the buffer start and then rewinds; an array longer than the buffer's
	 * capacity throws BufferOverflowException.
	 */
	public void setTexCoords(float[] texCoords) {
        this.texCoords.put(texCoords);
        this.texCoords.position(0);
	}
	
	public void setVertices(float[] vertices, float[] texCoords) {
        positions.put(vertices);
        positions.position(0);

        this.texCoords.put(texCoords);
        this.texCoords.position(0);
	}
	
	public void setMesh(float[] vertices, float[] texCoords, short[] indices) {
        positions.put(vertices);
        positions.position(0);

        this.texCoords.put(texCoords);
        this.texCoords.position(0);
        
        this.indices.put(indices);
        this.indices.position(0);
	}
}
