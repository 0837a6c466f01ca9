package space.shooter.game.behavior;

// Four selectable options; only the first is available on Android
public class OptionSet {

	public boolean selected, available, locked;

	public static final OptionSet first = new OptionSet(), second = new OptionSet(), third = new OptionSet(),
			fourth = new OptionSet();

}
