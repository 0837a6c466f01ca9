package space.shooter.game.entity;

import java.util.ArrayList;

import space.shooter.game.entity.shot.ShotBuilder;
import space.shooter.game.entity.tween.FollowTween;
import space.shooter.game.entity.tween.RotateTween;
import space.shooter.game.entity.tween.Tween;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.powerup.OrbPowerup;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.powerup.SpritePowerup;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

// The base of every game object: position, size, hitbox, health, motion, flags, the attached tweens and shot
// builders, and the life-cycle hooks under each of the names the subclasses override
public class Bullet implements Poolable {

	public enum ObjectKind { PLAYER, BULLET, BONUS, BOSS, PLAYER_SPECIAL_WEAPON }

	// Off the play field an object is dropped, unless inert or a boss that its script places: at once when nothing
	// brings it back, else this far out
	private static final float CULL_MARGIN = 120;
	/**
	 * The whole texture, as u,v pairs for the four corners. Every object shares this one array, so
	 * it must not be written to.
	 */
	private static final float[] QUAD_UVS = { 0, 1, 1, 1, 0, 0, 1, 0 };

	public ObjectKind kind;
	public float posX, posY, posZ;
	public float scale = 1, angle, spinSpeed, pitch, yaw, roll, alpha = 1;
	public float width, height, hitWidth, hitHeight, left, right, bottom, top, radius;
	public float scaleX = 1, scaleY = 1, offsetX, offsetY;
	public float speed, dirX, dirY, velX, velY;
	public int lifetime, layer; // lifetime in seconds, 0 for no limit
	public int health, maxHealth = 1, damage, armor, points;
	public boolean done, collected, visible = true, active, invulnerable, collisionsDisabled;
	public boolean inert, dropsOrb;
	public Powerup.PowerupType powerupType;
	public float phase;

	// Set by the level scripts; nothing reads them
	public boolean hostile, targetsPlayer, armored;
	public float heading, waveX, waveY, ctrlY, waveWidth, ctrlX, waveStep, spinRate, shield, weight, wobbleSpeed,
			wobbleAmount, drift, aimAngle;
	public int maxCount;

	public ArrayList<Tween> tweens = new ArrayList<Tween>();
	public ArrayList<ShotBuilder> shots = new ArrayList<ShotBuilder>();

	private float age;

	// The pool's reset: runtime state only, not what the constructors set
	@Override
	public void reset() {
		done = collected = false;
		health = maxHealth;
		velX = velY = dirX = dirY = speed = spinSpeed = 0;
		angle = pitch = yaw = roll = 0;
		scale = alpha = 1;
		visible = true;
		inert = dropsOrb = false;
		powerupType = null;
		age = 0;
		tweens.clear();
		shots.clear();
	}

	/**
	 * Copies the template's size, hitbox, health, damage, points, layer and lifetime, and starts
	 * with full health. Position and motion are not copied.
	 */
	public void copyFrom(Bullet p) {
		width = p.width;
		height = p.height;
		hitWidth = p.hitWidth;
		hitHeight = p.hitHeight;
		maxHealth = p.maxHealth;
		health = maxHealth;
		damage = p.damage;
		points = p.points;
		layer = p.layer;
		lifetime = p.lifetime;
		updateCollider();
	}

	public void update() {
		float dt = Time.delta;
		age += dt;
		// age is in seconds. With lifetime 3, the object ends on the first frame after age passes
		// 3.0.
		if (lifetime > 0 && age > lifetime) done = true;
		angle += spinSpeed * dt;
		// With a speed set, velocity is rebuilt from the direction every frame, so direct writes
		// to velX and velY are lost. With speed 0, velX and velY stay as set.
		if (speed != 0) {
			velX = dirX * speed;
			velY = dirY * speed;
		}
		posX += velX * dt;
		posY += velY * dt;
		updateCollider();
		// Index loops: a tween may clear the list while it runs
		for (int i = 0; i < tweens.size(); i++) {
			Tween tween = tweens.get(i);
			// Removes only if the list still holds this tween at i, because the update may have
			// cleared or changed it. The i-- keeps the next tween from being skipped.
			if (tween.update() && i < tweens.size() && tweens.get(i) == tween) tweens.remove(i--);
		}
		for (int i = 0; i < shots.size(); i++) {
			// A shot builder that returns true has finished and is dropped.
			if (shots.get(i).update()) shots.remove(i--);
		}
		// A bonus is not ended by zero health; it ends when collected.
		if (health <= 0 && kind != ObjectKind.BONUS) done = true;
		// The player, the boss and inert objects are never culled here.
		if (!inert && kind != ObjectKind.PLAYER && kind != ObjectKind.BOSS
				&& (outside(CULL_MARGIN) || outside(0) && !moving() && !returning())) {
			done = true;
		}
	}

	private boolean outside(float margin) {
		// ScreenLayout.scaleY serves as the play field's height.
		float w = ScreenLayout.designWidth, h = ScreenLayout.scaleY;
		return posX < -width / 2 - margin || posX > w + width / 2 + margin || posY < -height / 2 - margin
				|| posY > h + height / 2 + margin;
	}

	// A tween other than one that only turns it still moves it
	private boolean moving() {
		for (Tween tween : tweens) if (!(tween instanceof FollowTween || tween instanceof RotateTween)) return true;
		return false;
	}

	// Moving back towards the play field
	private boolean returning() {
		return posX < 0 && velX > 0 || posX > ScreenLayout.designWidth && velX < 0 || posY < 0 && velY > 0
				|| posY > ScreenLayout.scaleY && velY < 0;
	}

	public void draw() {
		if (visible) render();
	}

	// A quad of the bound texture, rotated by angle
	public void render() {
		Gl.pushMatrix();
		Gl.translate(posX, posY, posZ);
		Gl.rotate(angle, 0, 0, 1);
		Gl.setColor(1, 1, 1, alpha);
		// The quad is centred on the origin after the translate, so posX and posY mark its middle.
		Clipper.drawQuad(0, 0, width * scale, height * scale, getUvCoords());
		Gl.resetColor();
		Gl.popMatrix();
	}

	public void drawOverlay() {
	}

	public float[] getUvCoords() {
		return QUAD_UVS;
	}

	public void setSize(float w, float h) {
		width = w;
		height = h;
		updateCollider();
	}

	// The direction of motion, in degrees
	public void setAngle(float deg) {
		dirX = (float) Math.cos(Math.toRadians(deg));
		dirY = (float) Math.sin(Math.toRadians(deg));
	}

	public void aimAt(float deg) {
		setAngle(deg);
	}

	public void setPowerup(Powerup.PowerupType t) {
		powerupType = t;
	}

	public void setDrop(Powerup.PowerupType t) {
		setPowerup(t);
	}

	public void updateCollider() {
		// A hit size of 0 falls back to the drawn size.
		float w = hitWidth != 0 ? hitWidth : width, h = hitHeight != 0 ? hitHeight : height;
		if (radius != 0) w = h = 2 * radius; // a hit radius, where one is set, gives the box
		// The box is relative to the centre. For example, a width of 20 gives left -10 and right
		// 10.
		left = -w / 2;
		right = w / 2;
		bottom = -h / 2;
		top = h / 2;
	}

	public void setActive(boolean a) {
		active = a;
	}

	public void kill(boolean silent) {
		done = true;
		// A silent kill skips onKilled, so there is no explosion and no drops.
		if (!silent) onKilled();
	}

	public boolean isDone() {
		return done || collected;
	}

	/**
	 * The order is release, then recycle, then returnToPool.
	 */
	public void dispose() {
		release();
		recycle();
		returnToPool();
	}

	// Pool hooks; each pooled class overrides one
	public void release() {
	}

	public void recycle() {
	}

	public void returnToPool() {
	}

	public void addToWorld() {
		register();
	}

	public void register() {
		addToLayer();
	}

	public void addToLayer() {
	}

	public void onCollision(Bullet o, int dmg) {
		// While invulnerable, only a bonus still gets through.
		if (invulnerable && o.kind != ObjectKind.BONUS) return;
		onCollide(o, dmg);
	}

	public void onCollide(Bullet o, int dmg) {
		onHit(o, dmg);
	}

	public void onHit(Bullet o, int dmg) {
		// A bonus that is touched is collected, not damaged.
		if (kind == ObjectKind.BONUS) {
			collected = true;
			return;
		}
		health -= dmg;
		if (health <= 0) {
			onKilled();
			done = true;
		}
	}

	public void onKilled() {
		explode();
		onDeath();
		// An orb and a power-up can both drop, each placed at this object's position.
		if (dropsOrb) {
			OrbPowerup orb = OrbPowerup.spawnOrb();
			orb.posX = posX;
			orb.posY = posY;
		}
		if (powerupType != null) {
			SpritePowerup sprite = SpritePowerup.spawn(powerupType);
			sprite.posX = posX;
			sprite.posY = posY;
		}
	}

	public void explode() {
	}

	// The death hook
	public void onDeath() {
	}

	// Drops the attached shot builders
	public void resetState() {
		shots.clear();
	}

	public void syncHealthAndAim() {
		resetState();
	}

}
