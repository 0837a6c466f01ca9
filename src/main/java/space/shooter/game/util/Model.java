/*
 * Reads the OBJ text on the first load and turns it into a Mesh with ObjLoader. Later loads keep
 * that mesh, and bind and render go straight to it, so load must run first.
 */
package space.shooter.game.util;

import space.shooter.wrap.TextResource;

// An OBJ model asset; a texCoordsOnly model (a light map) keeps only its texture coordinates
public class Model {

	public Mesh mesh;
	private String path;
	private boolean texCoordsOnly;

	public Model(String path) {
		this.path = path;
	}

	/**
	 * Must be set before load, because load returns early once a mesh exists.
	 */
	public Model setFlag(boolean texCoordsOnly) {
		this.texCoordsOnly = texCoordsOnly;
		return this;
	}

	public Model withSmoothing(boolean b) {
		return setFlag(b);
	}

	public void load() {
		if (mesh != null) return;
		TextResource text = new TextResource(path);
		text.load();
		mesh = texCoordsOnly ? ObjLoader.loadTextureCoords(text.content) : ObjLoader.load(text.content);
	}

	public void bind() {
		mesh.bind();
	}

	public void prepare() {
		bind();
	}

	public void render() {
		mesh.draw();
	}

	public void draw() {
		render();
	}

}
