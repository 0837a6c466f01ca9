/*
 * Plays one SoundPool sound as an active Timer, using the speed last passed to advance as both
 * left and right volume.
 */
package space.shooter.wrap;

import android.media.SoundPool;
import space.shooter.game.timing.Timer;

public class SoundPlayer extends Timer {

	private int streamId;
	private SoundPool soundPool;
	private int soundId;
	
	public SoundPlayer(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
		setActive(true);
	}

	@Override
	public void advance(float speed) {
		this.speed = speed;
	}

	@Override
	public void onStart() {
		// Priority 1, no looping, normal playback rate.
		streamId = soundPool.play(soundId, speed, speed, 1, 0, 1);
	}
	
}
