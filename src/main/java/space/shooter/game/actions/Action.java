/*
 * Base for widget animations: subclasses advance the Easing timer in update and rebuild it in
 * reset, and currentValue reads it.
 */
package space.shooter.game.actions;

import space.shooter.game.hud.Widget;
import space.shooter.game.util.Easing;

public abstract class Action
{
	protected Widget target;

	public Easing timer;

	public abstract void update();

	public void setTarget(Widget target)
	{
		this.target = target;
	}

	public abstract Action reset();

	public float currentValue()
	{
		return timer.getValue();
	}

	public void finish()
	{
	}
}
