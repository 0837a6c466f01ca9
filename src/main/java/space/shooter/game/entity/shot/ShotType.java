package space.shooter.game.entity.shot;

public class ShotType {

	// SHOTA heavy, SHOTB piercing, SHOTC rapid, SHOTLONG the tall pellet
	public enum ShotPattern { SHOTA, SHOTB, SHOTC, SHOTLONG }

}
