/*
 * Plays short effects through a SoundPool that the first allowed play() creates, with one wrapper
 * per Sound read from its asset file, and plays looping music through MusicPlayer. Effects are
 * skipped while paused or when the build does not allow sound. playMusic() stops the music when
 * sound is not allowed and restarts it only when the track changes.
 */
package space.shooter.game.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.EnumMap;

import space.shooter.game.loop.GameSetup;
import space.shooter.wrap.Log;
import space.shooter.wrap.MainActivity;
import space.shooter.wrap.MusicPlayer;

// The game's sound: effects from snd/<sound>.wav through a SoundPool, music from bgm/<track>.wav; silent when
// sound is switched off
public class SoundPlayer {

	public enum Sound { ALARM, RESPAWN, SPECIAL_WEAPON, BULLET_IMPACT, CHIME_1, CLICK, EXPLOSION, HIT }

	public enum Track { TITLE, BGM_F_T_B_R, BGM_I_F, BGM_P_P, BGM_S_B_S_W, BGM_GAME_OVER }

	// While set, effects are not played
	public static boolean paused;

	/**
	 * Null until the first allowed play(); pause() calls autoPause only once it exists.
	 */
	private static SoundPool pool;
	private static final EnumMap<Sound, space.shooter.wrap.SoundPlayer> effects =
			new EnumMap<Sound, space.shooter.wrap.SoundPlayer>(Sound.class);
	private static Track track;

	public static void play(Sound s) {
		if (paused || !GameSetup.BuildInfo.soundAllowed) return;
		if (pool == null) load();
		space.shooter.wrap.SoundPlayer effect = effects.get(s);
		// A sound that failed to load has no entry and is skipped. An effect starts again only
		// once its previous play has expired, so one sound does not overlap itself.
		if (effect != null && effect.isExpired()) effect.start();
	}

	@SuppressWarnings("deprecation")
	private static void load() {
		// At most 8 streams play at once.
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		for (Sound s : Sound.values()) {
			try {
				// The file name is the constant in lower case: CHIME_1 reads snd/chime_1.wav.
				AssetFileDescriptor fd = MainActivity.instance.getAssets().openFd("snd/" + s.name().toLowerCase() + ".wav");
				space.shooter.wrap.SoundPlayer effect = new space.shooter.wrap.SoundPlayer(pool, pool.load(fd, 1));
				fd.close();
				effect.advance(1f);
				effect.duration = 50;
				effects.put(s, effect);
			} catch (Exception e) {
				// A failed sound is logged and left out of the map, and the loop goes on with the
				// remaining sounds.
				Log.error("SoundPlayer", "Missing sound " + s, e);
			}
		}
	}

	public static void playClick() {
		play(Sound.CLICK);
	}

	public static void playExplosion() {
		play(Sound.EXPLOSION);
	}

	public static void playBlast() {
		playExplosion();
	}

	// Loops the track; the one already playing goes on
	public static void playMusic(Track t) {
		if (!GameSetup.BuildInfo.soundAllowed) {
			MusicPlayer.stop();
			track = null;
			return;
		}
		// Asking for the current track resumes it instead of starting it over.
		if (t == track) {
			MusicPlayer.resume();
			return;
		}
		track = t;
		// BGM_GAME_OVER plays bgm/bgm_game_over.wav, looping.
		MusicPlayer.play("bgm/" + t.name().toLowerCase() + ".wav", true);
	}

	public static void startMusic() {
		playMusic(Track.TITLE);
	}

	public static void pause() {
		paused = true;
		if (pool != null) pool.autoPause();
	}

}
