package space.shooter.game.projectile;

import space.shooter.game.entity.Bullet;
import space.shooter.game.util.Easing;
import space.shooter.wrap.gfx.Time;

/**
 * Bullet that, once launched, steers toward a target point until it has
 * flown for two seconds or come within 10 units of the target.
 *
 * Subclasses call {@link #copyFrom} in their {@code reset} to take over
 * the values of their prototype.
 */
public class HomingBullet extends Bullet {

    /** Value the scale eases toward after spawning. */
    public float speedScale = 1f;

    public float     cosAngle;
    public float     sinAngle;
    public float     launchSpeed;
    public float     turnStrength;
    public boolean   launched   = false;
    public float     age        = 0;
    public float     targetX;
    public float     targetY;

    private float    toTargetX;
    private float    toTargetY;
    private boolean  seeking    = true;

    public boolean   ballistic, fadingIn;
    public int       frameIndex;
    public float     speedLimit;

    private final float epsilon = 0.001f;
    private Easing   timer      = new Easing();

    /** Copies the base fields and the scale target from another bullet. */
    @Override
    public void copyFrom(Bullet bullet) {
        super.copyFrom(bullet);
        // The cast throws ClassCastException unless bullet is a HomingBullet. Subclasses pass
        // their own prototype.
        speedScale = ((HomingBullet) bullet).speedScale;
    }

    @Override
    public void reset() {
        super.reset();
        // Starts at zero size. update then grows the scale through the timer.
        scale           = 0;
        // update checks for this exact value to start easing toward speedScale.
        timer.setValue(epsilon);
        launched        = false;
        age             = 0;
        toTargetY       = 0;
        toTargetX       = 0;
        turnStrength    = 0;
        targetY         = 0;
        targetX         = 0;
        launchSpeed     = 0;
        sinAngle        = 0;
        cosAngle        = 0;
        seeking         = true;
        kind            = ObjectKind.BULLET;
    }

    /**
     * Mark this bullet as launched and store its steering parameters.
     *
     * @param angle        launch direction in radians
     * @param speed        initial speed
     * @param homeX        x of the point to home toward
     * @param homeY        y of the point to home toward
     * @param turnStrength steering acceleration
     */
    public void launch(float angle, float speed, float homeX, float homeY, float turnStrength) {
        launched         = true;
        double theta     = angle;
        this.cosAngle    = (float) Math.cos(theta);
        this.sinAngle    = (float) Math.sin(theta);
        this.launchSpeed = speed;
        this.targetX     = homeX;
        this.targetY     = homeY;
        this.turnStrength = turnStrength;
    }

    @Override
    public void update() {
        if (launched) {
            age += Time.delta;

            // After 2s the bullet stops re-aiming and keeps its last heading.
            if (age > 2f) seeking = false;

            if (seeking) {
                toTargetX = targetX - posX;
                toTargetY = targetY - posY;

                // Adding 1e-9 keeps the division finite when the bullet sits exactly on the
                // target.
                float dist = (float) Math.sqrt(toTargetX * toTargetX + toTargetY * toTargetY) + 1e-9f;
                toTargetX /= dist;
                toTargetY /= dist;

                // Close enough to the target: stop steering.
                if (dist <= 10) seeking = false;
            }

            // Steering adds acceleration toward the last known target direction, scaled by age, to
            // the fixed launch velocity. For example, turnStrength 100, age 0.5, direction (0,1)
            // and launch velocity (50,0) give (50,50). Once seeking stops, the direction is frozen
            // but still grows with age.
            velX = turnStrength * toTargetX * age + cosAngle  * launchSpeed;
            velY = turnStrength * toTargetY * age + sinAngle  * launchSpeed;
        }

        // This replaces the ballistic value that subclasses set in reset.
        ballistic = !(launched && seeking);

        super.update();

        // Grow from the initial tiny value toward speedScale.
        timer.step();
        // Exact float comparison, so the approach starts only while the timer still holds its
        // reset value.
        if (timer.get() == epsilon) {
            timer.approach(speedScale, 10);
        }

        // While fading in, frame and alpha stay at 0 and the timer is sent toward 0. Fading in
        // ends once the timer's value exceeds 0.2.
        if (fadingIn) {
            frameIndex = 0;
            alpha      = 0f;
            timer.approach(0, 20);
            if (timer.get() > 0.2f) {
                fadingIn = false;
            }
        }
        // scale follows the timer and overrides any value copied in reset.
        scale = timer.get();
    }
}
