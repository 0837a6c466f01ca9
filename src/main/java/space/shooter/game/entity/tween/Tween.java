package space.shooter.game.entity.tween;

import space.shooter.game.entity.Bullet;

// A motion attached to a game object, run by its update() until update() answers true (finished)
public abstract class Tween {

	protected Bullet target;
	protected float time;

	Tween attachTo(Bullet e) {
		target = e;
		e.tweens.add(this);
		begin();
		return this;
	}

	void begin() {
		time = 0;
	}

	public abstract boolean update();

}
