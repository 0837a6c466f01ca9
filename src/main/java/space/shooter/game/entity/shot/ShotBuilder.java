/*
 * Holds the settings of one enemy firing pattern. The chained setters and their aliases fill it
 * in. fire() stores the pattern, starts the timer at delay and adds the builder to the owner's
 * shots list. update() subtracts the frame time and fires as many shots as the timer allows,
 * adding interval after each shot and pause after each burst. spawn() takes a pooled bullet of the
 * class chosen by the pattern and launches it.
 */
package space.shooter.game.entity.shot;

import space.shooter.game.entity.Bullet;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.projectile.HomingBullet;
import space.shooter.game.projectile.PiercingBullet;
import space.shooter.game.projectile.RapidBullet;
import space.shooter.game.projectile.ShotgunPellet;
import space.shooter.wrap.gfx.Time;

// Fires enemy shots from an object: after a delay, bursts of count shots interval seconds apart, a pause between
// bursts, until the object dies or its shots are reset. Angles are in degrees, -90 is down; a relative angle is
// added to the object's facing.
public class ShotBuilder {

	protected Bullet owner;
	protected int count = 1;
	protected float delay, interval, pause, speed, offsetX, offsetY, angle, sweep;
	protected boolean relative = true;
	protected ShotType.ShotPattern pattern;
	/**
	 * Seconds until the next shot. It can go negative during a long frame and is then paid back by
	 * interval or pause.
	 */
	private float timer;
	/**
	 * Index of the next shot within the current burst, 0 to count - 1.
	 */
	private int shot;

	/**
	 * from, of and attach are the same entry point.
	 */
	public static ShotBuilder from(Bullet e) { return new ShotBuilder().attachTo(e); }
	public static ShotBuilder of(Bullet e) { return from(e); }
	public static ShotBuilder attach(Bullet e) { return from(e); }

	protected ShotBuilder attachTo(Bullet e) {
		owner = e;
		return this;
	}

	public ShotBuilder delay(float s) {
		delay = s;
		return this;
	}

	public ShotBuilder burst(int count, float interval, float pause) {
		this.count = count;
		this.interval = interval;
		this.pause = pause;
		return this;
	}

	public ShotBuilder speed(float speed) {
		this.speed = speed;
		return this;
	}

	// An x of minus or plus infinity is the object's left or right cannon
	public ShotBuilder offset(float x, float y) {
		offsetX = x;
		offsetY = y;
		return this;
	}

	public ShotBuilder angle(float deg, boolean relative) {
		angle = deg;
		this.relative = relative;
		return this;
	}

	// Over a burst the angle turns by sweep degrees
	public ShotBuilder arc(float deg, boolean relative, float sweep) {
		angle(deg, relative);
		this.sweep = sweep;
		return this;
	}

	public void fire(ShotType.ShotPattern pattern) {
		this.pattern = pattern;
		timer = delay;
		owner.shots.add(this);
	}

	/**
	 * The methods below only forward to the setters above.
	 */
	public ShotBuilder duration(float s) { return delay(s); }
	public ShotBuilder setDelay(float s) { return delay(s); }
	public ShotBuilder pattern(int count, float interval, float pause) { return burst(count, interval, pause); }
	public ShotBuilder setBurst(int count, float interval, float pause) { return burst(count, interval, pause); }
	public ShotBuilder radius(float speed) { return speed(speed); }
	public ShotBuilder setAngle(float speed) { return speed(speed); }
	public ShotBuilder range(float x, float y) { return offset(x, y); }
	public ShotBuilder setOrigin(float x, float y) { return offset(x, y); }
	public ShotBuilder sweep(float deg, boolean relative) { return angle(deg, relative); }
	public ShotBuilder angled(float deg, boolean relative) { return angle(deg, relative); }
	public ShotBuilder aim(float deg, boolean relative) { return angle(deg, relative); }
	public ShotBuilder setAim(float deg, boolean relative) { return angle(deg, relative); }
	public ShotBuilder sweep(float deg, boolean relative, float sweep) { return arc(deg, relative, sweep); }
	public void pattern(ShotType.ShotPattern pattern) { fire(pattern); }
	public void shot(ShotType.ShotPattern pattern) { fire(pattern); }
	public void shoot(ShotType.ShotPattern pattern) { fire(pattern); }
	public void setPattern(ShotType.ShotPattern pattern) { fire(pattern); }

	// True once the object is gone
	public boolean update() {
		// Answers true once the owner is done, so whoever holds the list can drop this builder.
		if (owner.isDone()) return true;
		timer -= Time.delta;
		// Catches up after long frames, but fires at most count shots per call. With count 3,
		// interval 0.1 and pause 1, a timer of -0.25 fires shot 0 (timer -0.15), shot 1 (-0.05)
		// and shot 2, then the index wraps and the timer becomes 0.95.
		for (int n = 0; timer <= 0 && n < count; n++) {
			float facing = relative ? owner.angle : 0;
			// The sweep is spread evenly over the burst: with count 5 and sweep 40, shot 2 adds 20
			// degrees. A single-shot burst adds nothing, which avoids dividing by zero.
			float deg = facing + angle + (count > 1 ? sweep * shot / (count - 1) : 0);
			float x = offsetX == Float.NEGATIVE_INFINITY ? -owner.width / 2
					: offsetX == Float.POSITIVE_INFINITY ? owner.width / 2 : offsetX;
			// The offset is turned with the owner only for relative shots. At facing 90, offset
			// (10, 0) becomes (0, 10); absolute shots keep the offset in screen axes.
			double f = Math.toRadians(relative ? facing : 0);
			float dx = (float) (x * Math.cos(f) - offsetY * Math.sin(f));
			float dy = (float) (x * Math.sin(f) + offsetY * Math.cos(f));
			fireOne(owner.posX + dx, owner.posY + dy, deg, shot);
			// After the last shot of a burst the index goes back to 0 and the wait is pause
			// instead of interval.
			if (++shot >= count) {
				shot = 0;
				timer += pause;
			} else {
				timer += interval;
			}
		}
		return false;
	}

	// One shot of the burst from (x, y) towards deg
	protected void fireOne(float x, float y, float deg, int index) {
		// The base class fires from the given point; subclasses override this to move the point
		// per shot.
		spawn(x, y, deg);
	}

	protected void spawn(float x, float y, float deg) {
		HomingBullet bullet;
		// SHOTLONG and any other pattern fall to ShotgunPellet.
		switch (pattern) {
			case SHOTA: bullet = HeavyBullet.acquire(); break;
			case SHOTB: bullet = PiercingBullet.acquire(); break;
			case SHOTC: bullet = RapidBullet.acquire(); break;
			default: bullet = ShotgunPellet.acquire(); break;
		}
		bullet.posX = x;
		bullet.posY = y;
		// The sprite is turned by deg + 90, so a shot aimed at -90 (down) is drawn at angle 0.
		bullet.angle = deg + 90;
		// The heading is deg in radians. The last three arguments are zero where SpecialBeam
		// passes an aim point and a turn value.
		bullet.launch((float) Math.toRadians(deg), speed, 0, 0, 0);
		bullet.addToLayer();
	}

}
