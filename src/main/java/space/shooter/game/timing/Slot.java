package space.shooter.game.timing;

public class Slot {

	public int count;
	public int limit;
	public String label = "";
	public Audio.Sound content;

}
