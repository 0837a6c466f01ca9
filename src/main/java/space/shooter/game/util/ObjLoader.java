/*
 * Parses Wavefront OBJ text into a Mesh. Positions, texture coordinates and normals are collected
 * by their line prefixes. Each face corner then copies its referenced values into flat arrays and
 * gets a fresh sequential index, so no vertex is shared. parse reuses two static token readers, so
 * one parse must finish before another begins.
 */
package space.shooter.game.util;

import java.util.ArrayList;
import space.shooter.game.sprite.GlEnums;
import space.shooter.wrap.Log;
import space.shooter.wrap.gfx.VertexBufferObject;

public class ObjLoader {
	private static String logTag = "OBJLoader";

	/**
	 * Holds one parsed triple; texture coordinates use z = 0.
	 */
	public static class Vec3 {
		float x;
		float y;
		float z;
		
		public Vec3(float x, float y, float z) {
			this.x = x;
			this.y = y;
			this.z = z;
		}
	}
	
	public static class LineReader {
		public String text;
		public int position;
		
		public LineReader(String text) {
			this.text = text;
			this.position = 0;
		}
		
		/**
		 * Returns the text up to the next '\n' or '\r' and skips that one character, so "a\r\nb"
		 * yields "a", then an empty line, then "b". It returns null once the end is reached.
		 */
		public String nextLine() {
			if (position >= text.length()) {
				return null;
			}
			int start = position;
			while (position < text.length() && 
					text.charAt(position) != '\n' && text.charAt(position) != '\r') {
				position++;
			}
			return text.substring(start, position++);
		}
	}
	
	public static TokenReader spaceTokens = new TokenReader("");
	public static TokenReader slashTokens = new TokenReader("");
	
	/**
	 * Full load: positions, texture coordinates, normals when present, and indices.
	 */
	public static Mesh load(String source) {
		return parse(source, false);
	}
	
	public static Mesh parse(String source, boolean texCoordsOnly) {
		ArrayList<Float> verticesList = new ArrayList<Float>();
		ArrayList<Float> texcoordsList = new ArrayList<Float>();
		ArrayList<Float> normalsList = new ArrayList<Float>();
		ArrayList<Short> indicesList = new ArrayList<Short>();
		ArrayList<Vec3> vertices = new ArrayList<Vec3>();
		ArrayList<Vec3> uvCoords = new ArrayList<Vec3>();
		ArrayList<Vec3> normals = new ArrayList<Vec3>();
		
		LineReader reader = new LineReader(source);
		
		boolean hasNormals = false;
		int vertexCount = 0;
		String line = null;
		while ((line = reader.nextLine()) != null) 
		{
			if (line.startsWith("v ")) {
				spaceTokens.reset(line);
				spaceTokens.nextToken();
				vertices.add(new Vec3(Float.parseFloat(spaceTokens.nextToken()),
						Float.parseFloat(spaceTokens.nextToken()),
						Float.parseFloat(spaceTokens.nextToken())));
			}
			else if (line.startsWith("vt ")) {
				spaceTokens.reset(line);
				spaceTokens.nextToken();
				// V is flipped to 1 - v, so 0.25 is stored as 0.75.
				uvCoords.add(new Vec3(Float.parseFloat(spaceTokens.nextToken()),
						1.0f-Float.parseFloat(spaceTokens.nextToken()), 0.0f)); 
			}
			if (line.startsWith("vn ")) {
				spaceTokens.reset(line);
				spaceTokens.nextToken();
				normals.add(new Vec3(Float.parseFloat(spaceTokens.nextToken()),
						Float.parseFloat(spaceTokens.nextToken()),
						Float.parseFloat(spaceTokens.nextToken())));
				hasNormals = true;
			}
			else if (line.startsWith("f ")) {
				spaceTokens.reset(line);
				spaceTokens.nextToken();
				// Only the first three corners of a face are read. Each corner must carry a
				// texture index, and a normal index is read only once a vn line has appeared. For
				// example, "2/3/1" gives position 1, uv 2 and normal 0.
				for (int i = 0; i < 3; i++) {
					String vertex = spaceTokens.nextToken();
					
					slashTokens.setSource(vertex, "/");
					short posIndex = (short)(Short.parseShort(slashTokens.nextToken()) - 1);
					short uvIndex = (short)(Short.parseShort(slashTokens.nextToken()) - 1);
					short normalIndex = 0;
					if (hasNormals) {
						normalIndex = (short)(Short.parseShort(slashTokens.nextToken()) - 1);
					}
					
					Vec3 pos = vertices.get(posIndex);
					verticesList.add(pos.x);
					verticesList.add(pos.y);
					verticesList.add(pos.z);
					
					Vec3 uv = uvCoords.get(uvIndex);
					texcoordsList.add(uv.x);
					texcoordsList.add(uv.y);

					if (hasNormals) {
						Vec3 normal = normals.get(normalIndex);
						normalsList.add(normal.x);
						normalsList.add(normal.y);
						normalsList.add(normal.z);
					}
					
					// Each corner gets the next index, so indices run 0,1,2,... and there are
					// three per face.
					indicesList.add((short)vertexCount++);
				}
			}
		}
		
		Log.info(logTag, "Read " + verticesList.size() + "v " + normalsList.size() + "n " + indicesList.size() + "i");
		
		Mesh mesh = new Mesh();
		// With texCoordsOnly, only the texture buffer is built; positions, normals and indices are
		// parsed but dropped.
		if (!texCoordsOnly) {
			float[] vertexData = new float[verticesList.size()];
			for (int i = 0; i < verticesList.size(); i++) {
				vertexData[i] = verticesList.get(i);
			}
			
			mesh.positionBuffer = new VertexBufferObject(GlEnums.VertexAttribute.POSITION);
			mesh.positionBuffer.setFloatData(vertexData);
		}
		
		if (!texCoordsOnly && hasNormals) {
			float[] normalData = new float[normalsList.size()];
			for (int i = 0; i < normalsList.size(); i++) {
				normalData[i] = normalsList.get(i);
			}

			mesh.normalBuffer = new VertexBufferObject(GlEnums.VertexAttribute.NORMAL);
			mesh.normalBuffer.setFloatData(normalData);
		}
		
		float[] uvData = new float[texcoordsList.size()];
		for (int i = 0; i < texcoordsList.size(); i++) {
			uvData[i] = texcoordsList.get(i);
		}

		mesh.buffer = new VertexBufferObject(GlEnums.VertexAttribute.TEXTURE);
		mesh.buffer.setFloatData(uvData);

		if (!texCoordsOnly) {
			short[] indexData = new short[indicesList.size()];
			for (int i = 0; i < indicesList.size(); i++) {
				indexData[i] = indicesList.get(i);
			}

			mesh.indexBuffer = new VertexBufferObject(GlEnums.VertexAttribute.INDEX);
			mesh.indexBuffer.setShortData(indexData);
		}

		// Set in both modes; it equals the number of face corners read.
		mesh.indexCount = indicesList.size();
		mesh.build();
		return mesh;
	}
	
	public static Mesh loadTextureCoords(String source) {
		return parse(source, true);
	}
}
