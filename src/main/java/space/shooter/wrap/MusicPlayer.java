/*
 * Holds at most one MediaPlayer: play() releases any current one first, then streams the asset,
 * prepares it and starts it at once.
 */
package space.shooter.wrap;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

// Music from an asset through Android's MediaPlayer, one track at a time
public class MusicPlayer {

	private static MediaPlayer player;

	public static void play(String path, boolean loop) {
		stop();
		try (AssetFileDescriptor fd = MainActivity.instance.getAssets().openFd(path)) {
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
			player.setLooping(loop);
			player.prepare();
			player.start();
		} catch (Exception e) {
			Log.error("MusicPlayer", "Could not play " + path, e);
			// On any failure the half-made player is released and cleared, so pause(), resume()
			// and stop() find none.
			if (player != null) player.release();
			player = null;
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) player.pause();
	}

	public static void resume() {
		if (player != null) player.start();
	}

	public static void stop() {
		if (player == null) return;
		player.release();
		player = null;
	}

}
