/*
 * Plain data holder pairing a count and a limit with a text label and a sound.
 */
package space.shooter.game.timing;

import space.shooter.game.audio.SoundPlayer;

public class Slot {

	public int count;
	public int limit;
	public String label = "";
	public SoundPlayer.Sound content;

}
