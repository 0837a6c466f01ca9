/*
 * Holds the game's textures, font, text renderers and models as static state and builds their GL
 * resources. isLoaded() loads every material in the materials array, then the font, the text
 * renderers, the ship, model and ground models, and only then sets loaded, so later calls return
 * at once. reload() works from loadedMaterials and builtMeshes instead of the materials array,
 * reloads the font only after a complete first load, then resets clipping, lighting and shaders.
 * All drawing code reads these fields directly, so isLoaded() has to have finished before anything
 * that uses them is drawn.
 */
package space.shooter.game.assets;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Map;

import space.shooter.game.behavior.Levels.Level;
import space.shooter.game.engine.meshes.GroundMesh;
import space.shooter.game.engine.meshes.GroundOverlayMesh;
import space.shooter.game.engine.models.ShipModels;
import space.shooter.game.hud.TextRenderer;
import space.shooter.game.sprite.Material;
import space.shooter.game.sprite.ShaderLibrary;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Mesh;
import space.shooter.game.util.Model;
import space.shooter.game.util.ModelSets;
import space.shooter.game.util.Models;
import space.shooter.wrap.Font;
import space.shooter.wrap.gfx.Lighting;

// The game's textures, fonts, texts and models. Materials exist from the start; their GL textures, the fonts,
// texts and models are made on the GL thread by isLoaded() and made again by reload() after the context is lost.
public class Assets {

	/**
	 * reload() reloads the texture of each material in this list; Assets itself only reads it.
	 */
	public static final ArrayList<Material> loadedMaterials = new ArrayList<Material>();
	/**
	 * reload() rebuilds each mesh in this list; Assets itself only reads it.
	 */
	public static final ArrayList<Mesh> builtMeshes = new ArrayList<Mesh>();

	public static final Material uiAtlas = new Material("img/ui_atlas.png");
	public static final Material pulseTexture = new Material("img/pulse.png");
	public static final Material lifeBarTexture = new Material("img/life_bar.png");
	public static final Material blankTexture = new Material("img/blank.png");
	/**
	 * defaultFilter and flash are the same object as blankTexture, so all three bind one texture
	 * that is loaded once through the materials array.
	 */
	public static final Material defaultFilter = blankTexture;
	public static final Material flash = blankTexture;
	public static final Material iconTexture = new Material("img/icon.png");
	public static final Material beamTexture = new Material("img/beam.png");
	public static final Material spriteSheet = new Material("img/sprites.png");
	public static final Material shotSheet = new Material("img/shots.png");
	public static final Material blastSheet = new Material("img/blast.png");
	public static final Material explosionTexture = new Material("img/explosion.png");
	public static final Material glowTexture = new Material("img/glow.png");
	/**
	 * The same object as glowTexture, not a second texture.
	 */
	public static final Material glowMaterial = glowTexture;
	public static final Material shieldTexture = new Material("img/shield.png");
	public static final Material shipTexture = new Material("img/ship.png");
	public static final Material titleTexture = new Material("img/title.png");
	public static final Material playIcon = new Material("img/icon_play.png");
	public static final Material settingsIcon = new Material("img/icon_settings.png");
	public static final Material lightTexture = new Material("img/light.png");
	/**
	 * The only material here built with mipmaps.
	 */
	public static final Material groundTexture = new Material("img/ground.png").withMipmaps(true);
	public static final Material groundDetailTexture = new Material("img/ground_lm.png");
	public static final Material flameTexture = new Material("img/flame.png");
	public static final Material logo = new Material("img/logo.png");
	public static final Material panelTexture = new Material("img/panel.png");
	public static final Material BUTTON_OUTER = new Material("img/button_outer.png");
	public static final Material BUTTON_INNER = new Material("img/button_inner.png");
	public static final Material BUTTON_SPINNER = new Material("img/button_spinner.png");
	public static final Material filterFont = new Material("img/backdrop.png");
	public static final Material digitFont = new Material("img/digits.png");
	public static final Material saucerMaterial = new Material("img/saucer.png");
	public static final Material turretMaterial = new Material("img/turret.png");
	public static final Material spinnerMaterial = new Material("img/spinner.png");
	public static final Material gunnerMaterial = new Material("img/gunner.png");
	public static final Material bossCore = new Material("img/boss_core.png");
	public static final Material timeWarp = new Material("img/time_warp.png");
	public static final Material arm = new Material("img/arm.png");
	public static final Material spinner = new Material("img/boss_spinner.png");
	public static final Material shielded = new Material("img/shielded.png");
	public static final Material orbGlow = new Material("img/orb_glow.png");
	public static final Material orbCore = new Material("img/orb_core.png");
	public static final Material orbRing = new Material("img/orb_ring.png");
	public static final Material sparkMesh = new Material("img/powerups.png");

	/**
	 * The list isLoaded() loads. The aliases above are left out because they are the same objects
	 * as entries here. A material added above must also be added here, or isLoaded() never loads
	 * it.
	 */
	private static final Material[] materials = { uiAtlas, pulseTexture, lifeBarTexture, blankTexture, iconTexture,
			beamTexture, spriteSheet, shotSheet, blastSheet, explosionTexture, glowTexture, shieldTexture, shipTexture,
			titleTexture, playIcon, settingsIcon, lightTexture, groundTexture, groundDetailTexture, flameTexture, logo,
			panelTexture, BUTTON_OUTER, BUTTON_INNER, BUTTON_SPINNER, filterFont, digitFont, saucerMaterial,
			turretMaterial, spinnerMaterial, gunnerMaterial, bossCore, timeWarp, arm, spinner, shielded, orbGlow, orbCore,
			orbRing, sparkMesh };

	public static final Font defaultFont = new Font("fonts/default.ttf", 48);

	/**
	 * Null until isLoaded() has run.
	 */
	public static TextRenderer pulseLabel, warningBanner, label;
	/**
	 * Filled by isLoaded() with one banner for each Level constant.
	 */
	public static final Map<Level, TextRenderer> levelBanners = new EnumMap<Level, TextRenderer>(Level.class);

	/**
	 * Set only as the last step of isLoaded(). If any step throws, it stays false and the next
	 * call starts again from the first material.
	 */
	private static boolean loaded;

	// Group 0 is everything the game needs from the start
	public static boolean isLoaded(int group) {
		// Once everything is built, every call returns true without touching GL.
		if (loaded) return true;
		for (Material material : materials) material.load();
		defaultFont.load();
		pulseLabel = TextRenderer.createCentered("SCORE");
		warningBanner = TextRenderer.createCentered("WARNING");
		label = TextRenderer.createCentered("ORB");
		// Banners are numbered from 1: ordinal 0 gives "LEVEL 1" and ordinal 2 gives "LEVEL 3".
		for (Level level : Level.values()) levelBanners.put(level, TextRenderer.createCentered("LEVEL " + (level.ordinal() + 1)));
		ShipModels.hull.load();
		for (Models m : Models.values()) m.model.load();
		for (ModelSets m : ModelSets.values()) m.model.load();
		// The ground models are not kept in fields; only their meshes are stored in GroundMesh and
		// GroundOverlayMesh.
		Model ground = new Model("mdl/ground.obj");
		ground.load();
		GroundMesh.mesh = ground.mesh;
		Model groundLight = new Model("mdl/ground_lm.obj").setFlag(true);
		groundLight.load();
		GroundOverlayMesh.mesh = groundLight.mesh;
		loaded = true;
		return true;
	}

	// After the GL context was lost: every texture and buffer again
	public static void reload() {
		// Order: textures, then meshes, then the font, and only then clipping, lighting and shader
		// state.
		for (Material material : loadedMaterials) material.texture.load();
		for (Mesh mesh : builtMeshes) mesh.build();
		// The font is rebuilt only after a completed isLoaded(), so a context loss before the
		// first load does not build it early.
		if (loaded) defaultFont.load();
		Clipper.reset();
		Lighting.apply();
		ShaderLibrary.load();
	}

}
