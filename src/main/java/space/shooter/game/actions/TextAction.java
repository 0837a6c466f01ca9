/*
 * Pairs an Easing timer with a label and a fixed string. update only advances the timer, and
 * finish rewrites the label with the string, passing the timer's current value to appendString.
 */
package space.shooter.game.actions;

import space.shooter.game.hud.TextRenderer;
import space.shooter.game.util.Easing;

public class TextAction extends Action
{
	private float startValue;
	private float duration;
	private float endValue;
	private float delay;

	private TextRenderer label;
	private String text;

	public TextAction(TextRenderer label, String text)
	{
		// No animation is armed here; the timer is configured only once setValues runs.
		timer = new Easing();
		this.target = label;
		this.label = label;
		this.text = text;
	}

	@Override public void update()
	{
		timer.update();
	}

	public void setValues(float startValue, float endValue, float duration, float delay)
	{
		this.startValue = startValue;
		this.duration = endValue;
		this.endValue = delay;
		this.delay = duration;

		configure();
	}

	public TextAction configure()
	{
		timer.setValue(startValue);
		timer.animate(duration, delay, endValue);

		return this;
	}

	@Override public Action reset()
	{
		return configure();
	}
	
	@Override public void finish()
	{
		// The label is cleared first so the text replaces any earlier content rather than
		// following it, and flush runs after the append.
		label.reset();
		label.appendString(text, timer.getValue());
		label.flush();
	}
}
