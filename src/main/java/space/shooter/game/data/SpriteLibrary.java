/*
 * Maps the three power-up types to their tint, sound, label and a cell of the 2x2 power-up sheet.
 * get() scans the entries for a matching type. Each entry builds a centred label and a one-quad
 * mesh that shows only its quarter of the sheet.
 */
package space.shooter.game.data;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.sprite.GlyphBatch;

// How each power-up looks and sounds: its tint, its label and its cell in the power-up sheet (2x2)
public class SpriteLibrary {

	public static class SpriteData {
		public Powerup.PowerupType type;
		public float red, green, blue;
		public SoundPlayer.Sound sound;
		private final String name;
		private final int cell;

		SpriteData(Powerup.PowerupType type, String name, int cell, float red, float green, float blue) {
			this.type = type;
			this.name = name;
			this.cell = cell;
			this.red = red;
			this.green = green;
			this.blue = blue;
			// Every entry starts with CHIME_1; the field is public and can be changed afterwards.
			this.sound = SoundPlayer.Sound.CHIME_1;
		}

		public TextRenderer createLabel() {
			return TextRenderer.createCentered(name);
		}

		public GlyphBatch createMesh() {
			// Cell index to a quarter of the sheet: u0 = cell % 2 * 0.5 and v0 = cell / 2 * 0.5 in
			// integer division. Cell 2 gives u 0 to 0.5 and v 0.5 to 1.
			float u0 = cell % 2 * 0.5f, v0 = cell / 2 * 0.5f, u1 = u0 + 0.5f, v1 = v0 + 0.5f;
			GlyphBatch mesh = new GlyphBatch(1);
			// A unit quad centred on the origin, from -0.5 to 0.5 on both axes.
			mesh.addQuad(0, 0, -0.5f, 0.5f, 0.5f, -0.5f, 1, 0, new float[] { u0, v1, u1, v1, u0, v0, u1, v0 });
			mesh.upload();
			return mesh;
		}
	}

	private static final SpriteData[] sprites = {
			new SpriteData(Powerup.PowerupType.TIME_WARP, "TIME WARP", 0, 0.4f, 0.8f, 1f),
			new SpriteData(Powerup.PowerupType.HELLFIRE, "HELLFIRE", 1, 1f, 0.5f, 0.2f),
			new SpriteData(Powerup.PowerupType.SUPER_SHIELD, "SUPER SHIELD", 2, 0.5f, 1f, 0.5f) };

	public static SpriteData get(Powerup.PowerupType type) {
		for (SpriteData data : sprites) {
			if (data.type == type) return data;
		}
		// Null for a type that has no entry here.
		return null;
	}

}
