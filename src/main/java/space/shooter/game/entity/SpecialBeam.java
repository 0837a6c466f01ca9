/*
 * A pooled homing beam. obtain() takes one from a pool of six, launch() sends it along a
 * direction, reset() gives it its weapon kind, damage and armor, and update() steers it at its
 * target's position. release() puts it back into the pool.
 */
package space.shooter.game.entity;

import space.shooter.game.assets.Assets;
import space.shooter.game.projectile.HomingBullet;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;

// The special weapon's beam: flies out, then homes on its target while the target lives
public class SpecialBeam extends HomingBullet {

	private static final float SPEED = 60, TURN = 300;

	private static ObjectPool pool = new ObjectPool(6, new ObjectPool.PoolFactory() {
		@Override
		public Poolable create() { return new SpecialBeam(); }
	});

	public Bullet target;

	public SpecialBeam() {
		width = 6;
		height = 6;
	}

	public static SpecialBeam obtain() {
		return (SpecialBeam) pool.obtain();
	}

	public void launch(float x, float y, float cos, float sin) {
		posX = x;
		posY = y;
		// The heading comes from atan2(sin, cos), and the aim point is 30 units along that
		// direction. cos 0 and sin 1 give heading pi/2 and aim point (x, y + 30), which the beam
		// follows until a target is set.
		launch((float) Math.atan2(sin, cos), SPEED, x + cos * 30, y + sin * 30, TURN);
	}

	@Override
	public void reset() {
		super.reset();
		kind = ObjectKind.PLAYER_SPECIAL_WEAPON;
		damage = 1000;
		armor = 1;
		// Cleared so that a beam taken from the pool again does not chase its previous target.
		target = null;
	}

	@Override
	public void update() {
		if (armor == 0) done = true; // a boss took its pierce: it is spent
		// Once the target's health reaches 0, the last position copied stays as the aim point.
		if (target != null && target.health > 0) {
			targetX = target.posX;
			targetY = target.posY;
		}
		super.update();
	}

	@Override
	public void render() {
		Assets.glowTexture.bind();
		super.render();
	}

	@Override
	public void release() { pool.release(this); }

}
