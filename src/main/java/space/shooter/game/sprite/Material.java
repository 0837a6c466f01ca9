package space.shooter.game.sprite;

import space.shooter.game.assets.Assets;
import space.shooter.wrap.Texture;

// A texture asset by path; its GL texture is made on first load and again after the GL context is lost
public class Material {

	public Texture texture;
	public boolean loaded;

	public Material(String path) {
		texture = new Texture(path);
	}

	public Material withMipmaps(boolean m) {
		texture.setMipmap(m);
		return this;
	}

	public Material setFlag(boolean m) {
		return withMipmaps(m);
	}

	public void load() {
		if (loaded) return;
		texture.load();
		loaded = true;
		Assets.loadedMaterials.add(this);
	}

	public void bind() {
		if (!loaded) load();
		texture.bind();
	}

}
