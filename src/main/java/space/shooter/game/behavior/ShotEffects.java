/*
 * Spawns a Saucer that drops from ScreenLayout.scaleY + 10 to the given point and then leaves to y
 * = -10, firing from two cannons along the way. The path is a TweenChain of two MoveTweens at the
 * same X: the entry lasts 1.2 with BACK_END easing of amount 3, and the exit lasts 1.0 with
 * QUADRATIC_START. The two ShotBuilders share every setting except origin X, one negative and one
 * positive infinity. The caller receives the Saucer with all of these behaviours attached.
 */
package space.shooter.game.behavior;

import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.enemy.Saucer;
import space.shooter.game.entity.tween.FollowTween;
import space.shooter.game.entity.tween.MoveTween;
import space.shooter.game.entity.tween.TweenChain;
import space.shooter.game.entity.shot.ShotType.ShotPattern;
import space.shooter.game.entity.shot.ShotBuilder;
import space.shooter.game.util.Easing;

public class ShotEffects {

    public static Saucer createShot(float targetX, float targetY)
    {
        Saucer ability = Saucer.spawn();

        FollowTween.attach(ability);

        // Build entry tween: above-screen → target position…
        MoveTween entryTween = MoveTween.create()
                .setDuration(1.2f)
                .setFrom(targetX, ScreenLayout.scaleY + 10.0f)
                .setTo(targetX, targetY);
        entryTween.easing.setMode(Easing.Anchor.BACK_END).setAmount(3.0f);

        // …then target position → off-screen below.
        TweenChain.attach(ability)
                .add(entryTween)
                .add(MoveTween.create().setDuration(1.0f).setFrom(targetX, targetY).setTo(targetX, -10.0f)
                        .setEasing(Easing.Anchor.QUADRATIC_START));

        // First cannon: -Infinity.
        ShotBuilder.attach(ability)
                .setDelay(0.5f).setBurst(6, 0.04f, 9.0f).setAngle(90.0f)
                .setAim(0.0f, true)
                .setOrigin(Float.NEGATIVE_INFINITY, 4.0f)
                .setPattern(ShotPattern.SHOTB);

        // Second cannon: +Infinity.
        ShotBuilder.attach(ability)
                .setDelay(0.5f).setBurst(6, 0.04f, 9.0f).setAngle(90.0f)
                .setAim(0.0f, true)
                .setOrigin(Float.POSITIVE_INFINITY, 4.0f)
                .setPattern(ShotPattern.SHOTB);
        return ability;
    }
}
