package space.shooter.wrap;

import space.shooter.wrap.graphics.api.GlVersion;

public class Texture {

	public int id;
	public boolean loaded = false;
	public boolean mipmap = false;
	public String path = null;

	public Texture(String path) {
		this.path = path;
	}

	public void markLoaded() {
		loaded = true;
	}

	public void setMipmap(boolean mipmap) {
		this.mipmap = mipmap;
	}

	public void load() {
		id = mipmap ? TextureLoader.loadMipmapped(path) : TextureLoader.load(path);
	}

	public void unload() {
		TextureLoader.delete(id);
		id = 0;
	}

	public void bind() {
		if (GraphicsConfig.version == GlVersion.GLES1) {
			Gl11.bindTexture(3553, id);
			return;
		}
		Gl20.bindTexture(3553, id);
	}

}
