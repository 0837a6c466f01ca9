package space.shooter.game.script;

import space.shooter.game.loop.GameManager;
import space.shooter.wrap.gfx.Time;

// Runs a script one step per frame: a step may wait some seconds, repeat a number of times, wait until the
// enemies are gone, or hold; the script may also move the step itself
public class ScriptEvent {

	public interface Listener {
		void execute(ScriptEvent event);
	}

	public Object owner;
	public int step;
	public int value;
	public boolean toggle;

	private Listener listener;
	private float wait;
	private int remaining, run;
	private boolean finishing, ending;

	public void bind(Listener l) {
		listener = l;
		reset();
	}

	public void reset() {
		step = value = 0;
		toggle = false;
		wait = 0;
		remaining = run = 0;
		finishing = ending = false;
	}

	public void update() {
		if (listener == null) return;
		if (wait > 0) {
			wait -= Time.delta;
			if (wait > 0) return;
		}
		if (finishing) {
			// While finishing, the script holds until no enemies are left.
			if (!GameManager.enemies.isEmpty()) return;
			finishing = false;
		}
		// end lasts for one run only, so a step must call it on every run to keep holding.
		ending = false;
		listener.execute(this);
		if (ending) return;
		// setCount takes effect only while remaining is 0. repeat(3) runs the step three times,
		// with run 0, 1 and 2 and count() 3, 2 and 1; then the step advances.
		if (remaining > 0 && --remaining > 0) {
			run++;
			return;
		}
		run = 0;
		step++;
	}

	public void waitFor(float s) {
		wait = s;
	}

	// Runs this step n times
	public void setCount(int n) {
		if (remaining == 0) remaining = n;
	}

	// The runs left, this one included
	public int count() {
		return remaining;
	}

	// True on every second run of a repeated step
	public boolean isHard() {
		return run % 2 == 1;
	}

	// Before the next step, wait until the enemies are gone
	public void finish() {
		finishing = true;
	}

	// Stay on this step
	public void end() {
		ending = true;
	}

	public void wait(float s) { waitFor(s); }
	public void setCounter(int n) { setCount(n); }
	public void repeat(int n) { setCount(n); }
	public int getCount() { return count(); }
	public int counter() { return count(); }
	public void next() { finish(); }
	public void hold() { finish(); }

}
