package space.shooter.game.behavior;

import java.util.ArrayList;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.sprite.Material;
import space.shooter.game.util.Model;

// A level's scene: its models and textures, lighting, music, and the level script that it runs
public abstract class Levels {

	public enum Level {
		Level1(1, StageScript.instance), Level2(2, BossPhaseScript.INSTANCE), Level3(3, StageScript2.instance),
		Level4(4, WaveScript.INSTANCE);

		public final int number;
		public final ScriptEvent.Listener script;

		Level(int number, ScriptEvent.Listener script) {
			this.number = number;
			this.script = script;
		}

		/**
		 * The next level in declaration order, or null after the last one (Level4).
		 */
		public Level next() {
			return ordinal() + 1 < values().length ? values()[ordinal() + 1] : null;
		}
	}

	public static class Fog {
		public float scale, bias, range, damping, limit;

		// The scene's fog for the draw; the GL fog itself is the renderer's part
		public void begin() {
		}
	}

	public Level level;
	public ArrayList<Model> models = new ArrayList<Model>();
	public ArrayList<Material> textures = new ArrayList<Material>();
	public Fog params = new Fog();
	protected ScriptEvent script = new ScriptEvent();

	public static Levels create(Level l) {
		// Level2 and Level3 have scenes of their own; Level1 and Level4 share ColonyScene. The
		// scenes are single shared instances, so every call returns the same object with only its
		// level changed.
		Levels scene = l == Level.Level2 ? CorridorScene.INSTANCE : l == Level.Level3 ? RingScene.INSTANCE : ColonyScene.instance;
		scene.level = l;
		return scene;
	}

	/**
	 * Models and textures load before setup binds the script and before the lighting is set.
	 */
	public void init() {
		for (Model model : models) model.load();
		for (Material texture : textures) texture.load();
		setup();
		setupLighting();
	}

	public void setup() {
		// bind resets the script, so each setup starts it again from step 0.
		script.bind(getScript());
	}

	public void update() {
		script.update();
	}

	public abstract void render();

	public abstract void setupLighting();

	public abstract ScriptEvent.Listener getScript();

	public abstract SoundPlayer.Track getMusic();

	// The ship's offset from the middle, which sways the scene
	public float getSway() {
		// Zero with the ship centred. A ship 50 units right of centre gives 10, and one 50 units
		// left gives -10.
		return (GameManager.player.posX - ScreenLayout.designWidth / 2) * 0.2f;
	}

	public void pause() {
	}

	// After the GL context was lost (Assets.reload made the textures and buffers again)
	public void restore() {
		setupLighting();
	}

	public void resume() {
	}

	public void playHit() {
		SoundPlayer.play(SoundPlayer.Sound.HIT);
	}

}
