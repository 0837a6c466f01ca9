/*
 * Eases one value and writes it to the target each update. hideAtEnd sends it to the widget's x
 * coordinate and showAtEnd to its y coordinate. Both flags start false, so until a setter enables
 * one, the timer advances but the widget is untouched.
 */
package space.shooter.game.actions;

import space.shooter.game.util.Easing;

public class ToggleAction extends Action
{
	private float startValue;
	private float duration;
	private float delay;
	private float endValue;

	public boolean showAtEnd;
	public boolean hideAtEnd;

	/**
	 * Forwards to the four-argument constructor with 0 as the last argument.
	 */
	public ToggleAction(float startValue, float duration, float delay)
	{
		this(startValue, duration, delay, 0);
	}

	public ToggleAction(float startValue, float endValue, float duration, float delay)
	{
		this.startValue = startValue;
		this.duration = endValue;
		this.delay = duration;
		this.endValue = delay;

		timer = new Easing();

		showAtEnd = false;
		hideAtEnd = false;

		configure();
	}

	/**
	 * The setters return this so they can be chained right after construction.
	 */
	public ToggleAction setHideAtEnd(boolean hideAtEnd)
	{
		this.hideAtEnd = hideAtEnd;
		return this;
	}

	public ToggleAction setShowAtEnd(boolean showAtEnd)
	{
		this.showAtEnd = showAtEnd;
		return this;
	}

	@Override public Action reset()
	{
		return configure();
	}

	public ToggleAction configure()
	{
		timer.setValue(startValue);
		timer.animate(duration, delay, endValue);

		return this;
	}

	@Override public void update()
	{
		if (target == null) return;
		
		timer.update();

		if (hideAtEnd)
		{
			target.setX(timer.getValue());
		}

		if (showAtEnd)
		{
			target.setY(timer.getValue());
		}
	}
}
