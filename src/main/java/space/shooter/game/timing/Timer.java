package space.shooter.game.timing;

import space.shooter.wrap.RenderState;

public abstract class Timer {

	public long duration;
	/**
	 * Holds a RenderState.getTimeMillis() reading, so duration is in the same milliseconds.
	 */
	public double startTime;
	public float speed;

	protected boolean active = false;

	/** Access this method to reset the timer to 0.*/
	public void reset() {
		startTime = RenderState.getTimeMillis();
	}

	/** Access this method to update the time by a fixed amount
	 * @param delta amount of time to change by. Unit depends on implementation.
	 */
	abstract public void advance(float delta);

	/** A sub classable method thats called every time the timer instance starts.*/
	public abstract void onStart();

	/** Sets the activity status of the timer.
	 * @param status set status to active if true else set timer to deactive.
	 */
	public void setActive(boolean status) {
		active = status;
	}

	/** Returns true once more time than the duration has passed since the start time.*/
	public boolean isExpired() {
		// Strictly greater, so at exactly duration ms the timer is not yet expired. The active
		// flag is not consulted.
		return ((RenderState.getTimeMillis() - startTime) > duration);
	}

	/** Resets the timer and calls the override method onStart.*/
	public void start() {
		// The reset comes first, so onStart sees the new start time.
		reset();
		onStart();
	}

	/** Returns the activity status of the timer.*/
	public boolean isActive() {
		return active;
	}

}
