/*
 * Eases the target widget's opacity from startValue toward endValue. The timer is seeded and armed
 * in the constructor, and each update advances it and writes its value as the opacity.
 */
package space.shooter.game.actions;

import space.shooter.game.util.Easing;

public class RotateAction extends Action
{
    private float startValue;
    private float endValue;
    private float duration;
    private float delay;

    /**
     * This three-argument form starts with no delay by passing 0.
     */
    public RotateAction(float startValue, float endValue, float duration)
    {
        this(startValue, endValue, duration, 0);
    }

    public RotateAction(float startValue, float endValue, float duration, float delay)
    {
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
        this.delay = delay;

        timer = new Easing();

        configure();
    }

    public RotateAction configure()
    {
        timer.setValue(startValue);
        timer.animate(endValue, duration, delay);

        return this;
    }

    @Override public Action reset()
    {
        return configure();
    }

    @Override public void update()
    {
        // Without a target the timer is not advanced either, so the animation waits instead of
        // running unseen.
        if (target == null) return;

        timer.update();

        target.setOpacity(timer.getValue());
    }
}
