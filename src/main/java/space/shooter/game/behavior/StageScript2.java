/*
 * Runs one stage as a numbered script. Each call to execute gets a ScriptEvent and runs only the
 * block whose number matches event.step; that block spawns enemies, tweens, flashes and shot
 * patterns, then usually calls waitFor, next, setCounter or end on the event. The outer listener
 * covers the player's fly-in, the enemy waves, the alarm, the boss spawn, the explosion chain at
 * BossSpinner.lastX/lastZ and the exit. Step 45 binds the nested BossScript to the new boss's
 * script, so the boss's phases run through BossScript.execute. BossScript loops its phases by
 * subtracting from event.step while the boss's health ratio stays above 0.75, 0.50 and 0.15. Both
 * listeners share static state: their singleton instances, the bullet prototypes,
 * GameManager.player and ScreenLayout.
 */
package space.shooter.game.behavior;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.audio.SoundPlayer.Sound;
import space.shooter.game.entity.Bullet;
import space.shooter.game.enemy.Gunner;
import space.shooter.game.enemy.Saucer;
import space.shooter.game.enemy.Spinner;
import space.shooter.game.enemy.Turret;
import space.shooter.game.boss.BossSpinner;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.powerup.Powerup.PowerupType;
import space.shooter.game.projectile.BlastWave;
import space.shooter.game.projectile.FadeFlash;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.projectile.PiercingBullet;
import space.shooter.game.projectile.RapidBullet;
import space.shooter.game.projectile.ShotgunPellet;
import space.shooter.game.entity.shot.AimedShotBuilder;
import space.shooter.game.entity.shot.ShotBuilder;
import space.shooter.game.entity.shot.ShotBurstBuilder;
import space.shooter.game.entity.shot.ShotType.ShotPattern;
import space.shooter.game.entity.tween.TimeoutTween;
import space.shooter.game.entity.tween.FollowTween;
import space.shooter.game.entity.tween.MoveTween;
import space.shooter.game.entity.tween.RotateTween;
import space.shooter.game.entity.tween.SpinTween;
import space.shooter.game.entity.tween.StopTween;
import space.shooter.game.entity.tween.WaveTween;
import space.shooter.game.entity.tween.ZigzagTween;
import space.shooter.game.hud.GameScene;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.title.BossControl;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;

/**
 * Holds no instance fields, so all progress lives in the ScriptEvent passed to execute and in the
 * static game objects it touches.
 */
public class StageScript2 implements ScriptEvent.Listener {
	public static StageScript2 instance = new StageScript2();

	/**
	 * Listener for the boss's own script, attached to a BossSpinner at stage step 45. It is
	 * private and is reached only through its static instance.
	 */
	private static class BossScript implements ScriptEvent.Listener {
		private static BossScript instance = new BossScript();
	
		/**
		 * Clears the boss's state, then starts four streams from its corners plus three delayed
		 * five-shot bursts aimed down and to either side.
		 */
		public static void fireBossVolley(Bullet target) {
			target.resetState();
			for (int i = 0; i < 4; ++i) {
				float shotX = 0, shotY = 0, shotAngle = 0;
				// Each line overwrites the offset only when i matches and otherwise keeps the
				// value it had. The result is i=0 at (+17,+17) with angle 0, i=1 at (-17,+17) with
				// 90, i=2 at (+17,-17) with -90, and i=3 at (-17,-17) with 180.
				shotX = i == 0 ? +17 : shotX; shotY = i == 0 ? +17 : shotY;
				shotX = i == 1 ? -17 : shotX; shotY = i == 1 ? +17 : shotY;
				shotX = i == 2 ? +17 : shotX; shotY = i == 2 ? -17 : shotY;
				shotX = i == 3 ? -17 : shotX; shotY = i == 3 ? -17 : shotY;
				shotAngle = i == 0 ?   0 : shotAngle; shotAngle = i == 1 ?  90 : shotAngle;
				shotAngle = i == 2 ? -90 : shotAngle; shotAngle = i == 3 ? 180 : shotAngle;
				ShotBuilder.from(target)
					.burst(9999, 0.08f, 0.03f).speed(80).offset(shotX, shotY).angle(shotAngle, true)
					.fire(i == 0 || i == 3 ? ShotPattern.SHOTB : ShotPattern.SHOTC);
			}
	
			// The three bursts share a 2-second delay and differ only in angle (-90, -50, -130)
			// and pattern, so they start together after the corner streams.
			ShotBuilder.from(target)
				.burst(5, 0.04f, 1.00f).delay(2.00f).speed(80).offset(0, 0).angle(-90, false)
				.fire(ShotPattern.SHOTLONG);
	
			ShotBuilder.from(target)
				.burst(5, 0.05f, 1.00f).delay(2.00f).speed(80).offset(0, 0).angle(-50, false)
				.fire(ShotPattern.SHOTB);
	
			ShotBuilder.from(target)
				.burst(5, 0.05f, 1.00f).delay(2.00f).speed(80).offset(0, 0).angle(-130, false)
				.fire(ShotPattern.SHOTB);
		}
	
		/**
		 * Fans seven streams evenly across 80 degrees centred on angle, with the fourth slot left
		 * empty.
		 */
		public static void fireSpread(Bullet target, float angle) {
			for (int i = 0; i < 8; ++i) {
				if (i < 3 || i > 3) {
					// Each slot is 80/7, about 11.43 degrees, apart. For angle 0, i=0 gives -40
					// and i=7 gives +40, and the skipped i=3 would have sat near -5.71.
					float bulletAngle = angle - 40.0f + (80.0f * i) / (8 - 1);
					ShotBuilder.from(target)
						.burst(13, 0.034f, 99).delay(0.3f).speed(110).offset(0, 0).angle(bulletAngle, false)
						.fire(ShotPattern.SHOTC);
				}
			}
		}

		/**
		 * Fires a burst at baseAngle plus two side rings. When directed is false, the caller's
		 * baseAngle is ignored and replaced by the angle from the boss to the player.
		 */
		public static void fireAimed(Bullet target, int shots, boolean directed, float baseAngle) {
			// 57.295776 is 180/pi, so the angle from angleBetween is turned from radians into
			// degrees before the builders use it.
			float angle = MathUtil.angleBetween(
				target.posX, target.posY, 0, GameManager.player.posX, GameManager.player.posY
			) * 57.295776f;

			if (!directed) {
				baseAngle = angle;
			}

			ShotBuilder.from(target).burst(shots, 0.034f, 99).speed(90).offset(0, 0).angle(baseAngle, false)
				.fire(ShotPattern.SHOTC);

			/* Little something on the side. */
			for (int side = 0; side < 2; ++side) {
				// The two rings differ only in phase, plus and minus pi/2, so they mirror each
				// other on either side of the main stream.
				ShotBurstBuilder.from(target).ring(10, 7).phase(side == 0 ? 1.5707964f : -1.5707964f)
					.delay(0.00f).burst(shots, 0.034f, 99).speed(90).angle(baseAngle, false).offset(0, 0)
					.fire(ShotPattern.SHOTB);
			}
		}

		/**
		 * Seventeen streams whose arc values step evenly from 30 to 150 and alternate between the
		 * two patterns.
		 */
		public static void fireRing(Bullet boss) {
			for (int i = 0; i < 17; ++i) {
				// The arc value is 30 + i*7.5, so i=0 gives 30, i=8 gives 90 and i=16 gives 150.
				ShotBuilder.from(boss)
					.delay(0.2f).burst(8, 0.15f, 3.5f).speed(150).arc(30+(i*120.0f)/16, false, 100).offset(0, 0)
					.fire(i%2 == 0 ? ShotPattern.SHOTB : ShotPattern.SHOTC);
			}
		}
		
		/**
		 * step is copied once at entry. Changing event.step inside a block never runs another
		 * block in the same call; it only changes what a later call sees.
		 */
		@Override
		public void execute(ScriptEvent event) {
			// safeX holds ScreenLayout.scaleY and is used for y positions, while safeY holds
			// designWidth and is used for x positions throughout both listeners.
			float safeX = ScreenLayout.scaleY;
			float safeY = ScreenLayout.designWidth;
			int step = event.step;
			BossSpinner target = (BossSpinner) event.owner;
			
			/* Start entrance. */
			if (step == 0) {
				// Rewrites the shared RapidBullet prototype that configureShips set to 4x4, so the
				// larger 6x6 size applies from the boss entrance onward.
				RapidBullet.prototype.width = 6;
				RapidBullet.prototype.height = 6;
				RapidBullet.prototype.speedScale = 3f;
				RapidBullet.prototype.damage = 100;

				target.inert = true;
				target.path.setAnchor(Easing.Anchor.QUADRATIC_START_END);
				target.path.setValue(0);
				target.path.setRange(-90, 3.5f);
				// The boss enters on a zigzag from above the right edge, (width+30, scaleY+30), to
				// (-10, 60) through a peak at 20% of the width and 80% of scaleY.
				ZigzagTween.on(target).duration(0.4f)
					.start(safeY + 30, 30 + safeX).end(-10, 60)
					.peak(safeY * 0.2f, safeX * 0.8f);
	
				// waitFor does not stop this call, so shielded is still set in this same call and
				// stays on until step 1 clears it.
				event.waitFor(2.5f);
				target.shielded = true;
			}

			/* Battle start. */
			if (step == 1) {
				// The shield drops and the warning appears once the entrance wait is over.
				target.shielded = false;
				GameScene.setWarningShown(true);
			}
			
			/* Charge and fire. (100 bullets) */
			if (step == 2) {
				target.path.setAnchor(Easing.Anchor.ASYMPTOTIC);
				// directed is false, so the 0 passed here is replaced by the aim at the player.
				fireAimed(target, 100, false, 0);
				event.waitFor(1.00f);
			}
			
			/* Move to the opposite side and repeat while HP > 75%. */
			if (step == 3) {
				target.resetState();
				// health and maxHealth are used as integers, so the float cast keeps the ratio
				// from truncating to 0. For example, 800/1000 gives 0.8, which repeats the phase,
				// and 750/1000 gives exactly 0.75, which does not.
				float ratio = target.health / (float)target.maxHealth;
				
				if (ratio > 0.75f) {
					// A boss on the right half heads to 20% of the width and one on the left heads
					// to 80%. With a width of 100 and posX 80, targetX is 20.
					float targetX = target.posX > ScreenLayout.designWidth * 0.5f ? safeY * 0.2f : safeY * 0.8f;

					MoveTween.on(target).duration(1.5f).target(target.posX, target.posY).control(targetX, target.posY)
						.ease(Easing.Anchor.QUADRATIC_START_END);
					
					event.waitFor(1.5f);
					// Takes event.step back by two to reach the aimed burst again. Once the ratio
					// is 0.75 or lower, the rewind is skipped and the script moves on to the
					// centring step.
					event.step -= 2;
				}
			}
			
			/* Move to center. */
			if (step == 4) {
				MoveTween.on(target).duration(2).target(target.posX, target.posY).control(safeY * 0.5f, target.posY)
					.ease(Easing.Anchor.QUADRATIC_START_END);

				// The path range changes only here, as the boss centres, before the volley phase
				// begins.
				target.path.setRange(0, 1);
				event.waitFor(2);
			}
			
			// Steps 5 to 7 each spawn the same purple flash, but only step 5 fires the volley.
			// Their waits add up to 0.2 + 0.2 + 4.6 = 5 seconds.
			if (step == 5) {
				FadeFlash flash = FadeFlash.spawn();
				flash.posX = target.posX;
				flash.posY = target.posY;
				flash.setScaleAndAlpha(1.3f, 50.0f, 250, 0.80f, 0, 0);
				flash.setColorRange(0.5f, 0.0f, 1.0f, 0.8f, 0.8f, 1.0f);
				fireBossVolley(target);
				event.waitFor(0.2f);
			}
			if (step == 6) {
				FadeFlash flash = FadeFlash.spawn();
				flash.posX = target.posX;
				flash.posY = target.posY;
				flash.setScaleAndAlpha(1.3f, 50.0f, 250, 0.80f, 0, 0);
				flash.setColorRange(0.5f, 0.0f, 1.0f, 0.8f, 0.8f, 1.0f);
				event.waitFor(0.2f);
			}
			if (step == 7) {
				FadeFlash flash = FadeFlash.spawn();
				flash.posX = target.posX;
				flash.posY = target.posY;
				flash.setScaleAndAlpha(1.3f, 50.0f, 250, 0.80f, 0, 0);
				flash.setColorRange(0.5f, 0.0f, 1.0f, 0.8f, 0.8f, 1.0f);
				event.waitFor(4.6f);
			}

			/* Repeat the volley while HP > 50%. */
			if (step == 8) {
				// Each check first clears the boss's state, so streams left over from the volley
				// do not run into the next phase.
				target.resetState();
				float ratio = target.health / (float)target.maxHealth;
				
				if (ratio > 0.50f) {
					// Takes the script back four steps while health is above half, so the flash
					// and volley run again after a 2-second pause.
					event.step -= 4;
					event.waitFor(2.00f);
				}
			}

			if (step == 9) {
				target.resetState();
				event.waitFor(1.00f);
			}
			
			if (step == 10) {
				target.path.setRange(-90, 2);
				event.waitFor(1);
			}

			// Steps 11 and 12 form a loop: fire the ring, wait 2 seconds, then take two steps back
			// while health is above 15%.
			if (step == 11) {
				target.resetState();
				fireRing(target);
				event.waitFor(2.0f);
			}
			
			if (step == 12) {
				// Unlike steps 3 and 8, this check runs without resetState, so the streams from
				// fireRing are left running.
				float ratio = target.health / (float)target.maxHealth;

				if (ratio > 0.15f) {
					event.step -= 2;
				}
			}

			/* Final barrage. */
			if (step == 13) {
				target.resetState();
				target.path.setRange(0, 2);
				event.waitFor(1);
			}

			if (step == 14) {
				// From the final barrage on, the orbit range is set on each pass through this
				// step.
				target.orbit.setRange(290, 100);
				boolean directedRight = GameManager.player.posX > ScreenLayout.designWidth * 0.5f;
				boolean directedDown = target.posY > ScreenLayout.scaleY * 0.5f;
				target.resetState();

				float baseAngle = 0;
				// The quadrant picks the fan direction. Player on the right with the boss in the
				// lower half gives -50, right and upper gives 50, left and lower gives 230, and
				// left and upper gives 130.
				if (directedRight) { if (directedDown) baseAngle = -50; else baseAngle =  50; }
				if (!directedRight) { if (directedDown) baseAngle = 230; else baseAngle = 130; }

				fireAimed(target, 20, true, baseAngle);
				fireSpread(target, baseAngle);
				
				for (int i = 0; i < 5; ++i) {
					// Five streams span 90 degrees around 180 when the player is on the right or
					// around 0 otherwise. The offsets are -45, -22.5, 0, 22.5 and 45, and each
					// starts after a 1.5-second delay.
					ShotBuilder.from(target)
						.burst(20, 0.034f, 99).delay(1.5f).speed(90).offset(0, 0).angle((directedRight ? 180 : 0) + (-45 + (i * 45.0f * 2)/(5-1)), false)
						.fire(i%2 == 1 ? ShotPattern.SHOTC : ShotPattern.SHOTB);
				}
				
				FadeFlash flash = FadeFlash.spawn();
				flash.posX = target.posX;
				flash.posY = target.posY;
				flash.setScaleAndAlpha(0.6f, 60.0f, 110, 0.20f, 0, 0);
				flash.setColorRange(0.0f, 1.0f, 1.0f, 0.8f, 0.8f, 1.0f);
				
				event.waitFor(1.3f);
			}

			if (step == 15) {
				// The boss moves vertically to the opposite band: from the lower half to 20% of
				// scaleY, or from the upper half to 80%.
				boolean directedUp = target.posY > ScreenLayout.scaleY * 0.5f;
				MoveTween.on(target).duration(1.5f).target(target.posX, target.posY).control(target.posX, directedUp ? ScreenLayout.scaleY * 0.20f : ScreenLayout.scaleY * 0.80f)
					.ease(Easing.Anchor.QUADRATIC_START_END);
					
				event.waitFor(1.5f);
			}

			if (step == 16) {
				// Takes the script back three steps with no condition, so once the final barrage
				// starts this cycle repeats for as long as the script runs.
				event.step -= 3;
			}
			
			if (step == 17) {
				// The long 200-second wait is the only action attached to this step.
				event.waitFor(200f);
			}
		}
	}
	
	/**
	 * Writes size, speed scale and damage onto four static bullet prototypes. Anything that reads
	 * those prototypes afterwards sees these values until another script writes them again.
	 */
	public void configureShips() {
		HeavyBullet.prototype.width = 5;
		HeavyBullet.prototype.height = 5;
		HeavyBullet.prototype.speedScale = 1.2f;
		HeavyBullet.prototype.damage = 100;

		PiercingBullet.prototype.width = 5;
		PiercingBullet.prototype.height = 5;
		PiercingBullet.prototype.speedScale = 3.0f;
		PiercingBullet.prototype.damage = 100;

		RapidBullet.prototype.width = 4;
		RapidBullet.prototype.height = 4;
		RapidBullet.prototype.speedScale = 3f;
		RapidBullet.prototype.damage = 100;

		ShotgunPellet.prototype.width = 10;
		ShotgunPellet.prototype.height = 5;
		ShotgunPellet.prototype.speedScale = 2.5f;
		ShotgunPellet.prototype.damage = 100;
	}


	@Override
	public void execute(ScriptEvent event) {
		float safeX = ScreenLayout.scaleY;
		float safeY = ScreenLayout.designWidth;
		int step = event.step;
		// The boss control's scroll easing is fetched on every call, but only steps 44 and 53
		// change it.
		Easing scrollSpeed = BossControl.instance.scrollSpeed;

		if (step == 0) {
			// Ship prototypes are configured before anything spawns, so every bullet made in this
			// stage starts from these values.
			configureShips();
			BlastWave.setFastMode(false);
			
			BossControl.setActive(false);
			// The one-second wait does not stop this call, so the player is still placed at the
			// right edge, below the screen, before the call returns.
			event.waitFor(1);
	
			Bullet player = GameManager.player;
			player.posX = safeY;
			player.posY = -20;
		}
		
		if (step == 1) {
			Bullet player = GameManager.player;
			player.inert = true;
			player.scale = 2.3f;

			// The player flies in scaled up to 2.3, from the right edge toward 75% of the width
			// and 40% of scaleY.
			MoveTween.on(player).duration(1.2f).target(safeY * 1.0f, -20)
				.control(safeY * 0.75f, safeX * 0.4f);
			
			RotateTween.on(player).duration(2.0f).rotate(15, 30, 10);
			
			GameScene.setEffectsEnabled(true);
			// The wait adds up to 3.25 seconds, which covers the 2-second rotation and the fly-in.
			event.waitFor(1.0f + 1.75f + 0.5f);
		}
		
		if (step == 2) {
			Bullet player = GameManager.player;

			MoveTween.on(player).duration(1.1f).target(player.posX, player.posY)
				.control(safeY * 0.5f, safeX * 0.7f)
				.ease(Easing.Anchor.SINUSOIDAL_SLOW_START);

			// The spin brings the scale from its current value down to 1.0 while turning through
			// one full reverse revolution.
			SpinTween.on(player).spin(1.1f, player.scale, 1.0f, player.angle - 360, 0);

			GameScene.setEffectsEnabled(false);

			FadeFlash flash2 = FadeFlash.spawn();
			flash2.posX = player.posX;
			flash2.posY = player.posY;
			flash2.setScaleAndAlpha(0.4f, 40.0f, 100, 0.75f, 0, 0);
			flash2.setColor(0.65f, 0.65f, 1);
			
			event.waitFor(1.1f);
		}
		
		if (step == 3) {
			GameScene.setAmbienceEnabled(true);
			Bullet player = GameManager.player;

			MoveTween.on(player).duration(1.2f).target(player.posX, player.posY)
				.control(safeY * 0.5f, safeX * 0.45f)
				.ease(Easing.Anchor.SINUSOIDAL_SLOW_START);

			// The follow tween is attached right after the move, then scrolling resets and player
			// firing turns on for the stage.
			FollowTween.on(player);
			GameScene.resetScroll();
			GameManager.player.beginHitFlash();
			GameManager.player.firing = true;

			event.waitFor(1.2f);
		}

		if (step == 4) {
			GameScene.setAmbienceEnabled(false);
			// Player tweens stop and boss control is handed back before the enemy waves begin.
			StopTween.on(GameManager.player);
			BossControl.setActive(true);
		}

		if (step == 5) {
			// Each pass through this step spawns six Gunners in two diagonal groups of three.
			// Extra Saucers appear only when counter() reads 5, 4 or 3.
			event.setCounter(6);
			
			float y = safeX * 1.1f;
				
			Bullet g1a = Gunner.spawn();
			g1a.posX = -10;
			g1a.posY = y;
			g1a.setAngle(-67);
			g1a.speed = 120;
			g1a.hostile = true;
				
			Bullet g1b = Gunner.spawn();
			g1b.posX = -9;
			g1b.posY = y - 13;
			g1b.setAngle(-67);
			g1b.speed = 120;
			g1b.hostile = true;
				
			Bullet g1c = Gunner.spawn();
			g1c.posX = -25;
			g1c.posY = y - 6;
			g1c.setAngle(-67);
			g1c.speed = 120;
			g1c.hostile = true;
				
			// Only the trailing left Gunner on the pass where counter() is 5 carries the
			// super-shield drop.
			if (event.counter() == 5) {
				g1c.setDrop(Powerup.PowerupType.SUPER_SHIELD);
			}
				
			y = safeX * 1.4f;
				
			Bullet g2a = Gunner.spawn();
			g2a.posX = safeY;
			g2a.posY = y;
			g2a.setAngle(-100);
			g2a.speed = 120;
			g2a.hostile = true;
				
			Bullet g2b = Gunner.spawn();
			g2b.posX = safeY + 1;
			g2b.posY = y - 13;
			g2b.setAngle(-100);
			g2b.speed = 120;
			g2b.hostile = true;
				
			Bullet g2c = Gunner.spawn();
			g2c.posX = safeY - 15;
			g2c.posY = y - 6;
			g2c.setAngle(-100);
			g2c.speed = 120;
			g2c.hostile = true;
			
			y = safeX * 1.1f;
				
			// One Saucer per counter value, landing at 50%, 20% and 80% of the width. Each one
			// fires two delayed four-shot bursts from opposite sides.
			if (event.counter() == 5) {
				Bullet t1 = Saucer.spawn();
				t1.inert = true;
				t1.dropsOrb = true;
					
				float x = safeY * 0.5f;
					
				ShotBuilder.from(t1).delay(1.8f).burst(4, 0.30f, 1.5f).speed(50).offset(0, 4).offset(Float.NEGATIVE_INFINITY, 4).fire(ShotPattern.SHOTB);
				ShotBuilder.from(t1).delay(1.8f).burst(4, 0.30f, 1.5f).speed(50).offset(0, 4).offset(Float.POSITIVE_INFINITY, 4).fire(ShotPattern.SHOTB);
					
				MoveTween.on(t1).duration(1.0f).target(-10, y).control(x, safeX * 0.80f).ease(Easing.Anchor.QUADRATIC_END);
			}
			
			if (event.counter() == 4) {
				Bullet t1 = Saucer.spawn();
				t1.inert = true;
				t1.dropsOrb = true;

				float x = safeY * 0.2f;

				ShotBuilder.from(t1).delay(1.8f).burst(4, 0.30f, 1.5f).speed(50).offset(0, 4).offset(Float.NEGATIVE_INFINITY, 4).fire(ShotPattern.SHOTB);
				ShotBuilder.from(t1).delay(1.8f).burst(4, 0.30f, 1.5f).speed(50).offset(0, 4).offset(Float.POSITIVE_INFINITY, 4).fire(ShotPattern.SHOTB);
					
				MoveTween.on(t1).duration(1.0f).target(-10, y).control(x, safeX * 0.90f).ease(Easing.Anchor.QUADRATIC_END);
			}
			
			if (event.counter() == 3) {
				Bullet t1 = Saucer.spawn();
				t1.inert = true;
				t1.dropsOrb = true;
					
				float x = safeY * 0.8f;

				ShotBuilder.from(t1).delay(1.8f).burst(4, 0.30f, 1.5f).speed(50).offset(0, 4).offset(Float.NEGATIVE_INFINITY, 4).fire(ShotPattern.SHOTB);
				ShotBuilder.from(t1).delay(1.8f).burst(4, 0.30f, 1.5f).speed(50).offset(0, 4).offset(Float.POSITIVE_INFINITY, 4).fire(ShotPattern.SHOTB);
					
				MoveTween.on(t1).duration(1.0f).target(-10, y).control(x, safeX * 0.90f).ease(Easing.Anchor.QUADRATIC_END);
			}
				
			event.waitFor(1.0f);
		}
		
		if (step == 6) {
			event.next();
		}
		
		if (step == 7) {
			for (int i = 0; i < 2; ++i) {
				boolean left = i == 0;
				Bullet s = Spinner.spawn();
				s.posX = left ? -10 : safeY * 0.0f;
				s.posY = left ? safeX * 1.0f : safeX * 1.3f;
				s.hostile = true;
				s.drift = 30;
				s.setAngle(-50);
				s.speed = 60;
					
				ShotBuilder.from(s).delay(0.2f).burst(8, 0.15f, 3.5f).speed(80).arc(180, true, 30).offset(-3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.2f).burst(8, 0.15f, 3.5f).speed(80).arc(-180, true, 30).offset(+3, 4).fire(ShotPattern.SHOTC);
			}
				
			event.next();
		}

		if (step == 8) {
			event.setCounter(30);
			
			Bullet g;
			float t = event.counter();
			// t climbs from 0 to 1 as the counter runs down and is clamped at both ends. A counter
			// of 30 gives 0, 20 gives 0.5, and 10 or less gives 1.
			t = (float)(30-t) / 20;
			t = t < 0 ? 0 : t; t = t > 1 ? 1 : t;
			
			for (int side = 0; side < 4; ++side) {
				float x = 0, y = 0, a = 0, s = 0;
				// Each side keeps its value only when the index matches. Sides 0 and 1 slide in
				// from the bottom-left and top-right corners as t grows, sides 2 and 3 enter from
				// the left and right edges at heights set by t, and all four move at 160.
				x = side == 0 ? 0 + 20*t : x;
				x = side == 1 ? safeY - 20*t : x;
				x = side == 2 ? -10 : x;
				x = side == 3 ? safeY + 10 : x;
				y = side == 0 ? safeX * 1.10f : y;
				y = side == 1 ? -safeX * 0.10f : y;
				y = side == 2 ? 190 - 75*t : y;
				y = side == 3 ? 50*t : y;
				s = side == 0 ? 160 : s; s = side == 1 ? 160 : s;
				s = side == 2 ? 160 : s; s = side == 3 ? 160 : s;
				a = side == 0 ? -85 : a; a = side == 1 ?  95 : a;
				a = side == 2 ? -13 : a; a = side == 3 ? 170 : a;
				
				g = Gunner.spawn();
				g.posX = x;
				g.posY = y;
				g.setAngle(a);
				g.speed = s;
				g.hostile = true;
			}
			
			event.waitFor(0.1f);
		}
		
		if (step == 9) {
			Bullet t1 = Turret.spawn();
			t1.inert = true;
				
			// The turret and both saucers in this wave get a 6-second timeout tween. This step
			// also has no waitFor of its own.
			TimeoutTween.on(t1).duration(6);
	
			float x = safeX * 0.5f;
			float y = 140;
			ZigzagTween.on(t1).duration(1.0f)
				.start(-30, x).end(20, safeX).peak(safeY * 0.5f, y);
	
			AimedShotBuilder.from(t1).count(12).spread(40)
				.delay(1.00f).burst(10, 0.07f, 1.00f).speed(60).offset(0, 4)
				.fire(ShotPattern.SHOTA);
	
			Bullet saucer1 = Saucer.spawn();
			saucer1.inert = true;
			FollowTween.on(saucer1);
			saucer1.dropsOrb = true;
				
			TimeoutTween.on(saucer1).duration(6);
	
			ZigzagTween.on(saucer1).duration(1.0f)
				.start(safeY + 30, x).end(80, safeX).peak(80, y);
	
			AimedShotBuilder.from(saucer1).count(4).spread(70)
				.delay(1.00f).burst(3, 0.07f, 1.30f).speed(60).offset(0, 4)
				.fire(ShotPattern.SHOTB);
				
			Bullet saucer2 = Saucer.spawn();
			saucer2.inert = true;
			FollowTween.on(saucer2);
			saucer2.dropsOrb = true;
	
			TimeoutTween.on(saucer2).duration(6);
	
			ZigzagTween.on(saucer2).duration(1.0f)
				.start(-30, x).end(20, safeX).peak(20, y);
	
			// The negative spread mirrors the first saucer's fan.
			AimedShotBuilder.from(saucer2).count(4).spread(-70)
				.delay(1.00f).burst(3, 0.07f, 1.30f).speed(60).offset(0, 4)
				.fire(ShotPattern.SHOTB);
		}

		if (step == 10) {
			event.next();
		}

		if (step == 11) {
			float x = safeY * 0.5f;
			float y = safeX * 1.1f;

			Bullet s = Spinner.spawn();
			s.posX = x;
			s.posY = y;
			s.hostile = true;
			s.drift = 0;
			s.setAngle(-90);
			s.speed = 40;

			// The four streams pair up as mirror images: arc +120 against -120 with x offsets -3
			// and +3, at two heights (4 and -10) and with the two arc widths 60 and 90.
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);

			event.waitFor(1.5f);
		}

		// Steps 11 to 16 alternate between a single central Spinner and a pair at 20% and 80% of
		// the width, with identical fire on each, 1.5 seconds apart. Step 16 waits only 0.2
		// seconds.
		if (step == 12) {
			for (int i = 0; i < 2; ++i) {
				boolean left = (i == 0);
				float x = safeY * (left ? 0.20f : 0.80f);
				float y = safeX * 1.1f;
	
				Bullet s = Spinner.spawn();
				s.posX = x;
				s.posY = y;
				s.hostile = true;
				s.drift = 0;
				s.setAngle(-90);
				s.speed = 40;

				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);
			}

			event.waitFor(1.5f);
		}

		if (step == 13) {
			float x = safeY * 0.5f;
			float y = safeX * 1.1f;

			Bullet s = Spinner.spawn();
			s.posX = x;
			s.posY = y;
			s.hostile = true;
			s.drift = 0;
			s.setAngle(-90);
			s.speed = 40;

			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);

			event.waitFor(1.5f);
		}

		if (step == 14) {
			for (int i = 0; i < 2; ++i) {
				boolean left = (i == 0);
				float x = safeY * (left ? 0.20f : 0.80f);
				float y = safeX * 1.1f;
	
				Bullet s = Spinner.spawn();
				s.posX = x;
				s.posY = y;
				s.hostile = true;
				s.drift = 0;
				s.setAngle(-90);
				s.speed = 40;

				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);
			}

			event.waitFor(1.5f);
		}

		if (step == 15) {
			float x = safeY * 0.5f;
			float y = safeX * 1.1f;

			Bullet s = Spinner.spawn();
			s.posX = x;
			s.posY = y;
			s.hostile = true;
			s.drift = 0;
			s.setAngle(-90);
			s.speed = 40;

			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
			ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);

			event.waitFor(1.5f);
		}

		if (step == 16) {
			for (int i = 0; i < 2; ++i) {
				boolean left = (i == 0);
				float x = safeY * (left ? 0.20f : 0.80f);
				float y = safeX * 1.1f;
	
				Bullet s = Spinner.spawn();
				s.posX = x;
				s.posY = y;
				s.hostile = true;
				s.drift = 0;
				s.setAngle(-90);
				s.speed = 40;

				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(0.1f).burst(5, 0.15f, 9.50f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);
			}

			event.waitFor(0.20f);
		}

		if (step == 17) {
			event.setCounter(4);

			// i counts up as the counter runs down. A counter of 4 gives i=0, a single Gunner at
			// the centre and a 0.30-second wait. A counter of 1 gives i=3, a pair at plus and
			// minus 30 and a 0.12-second wait.
			float i = event.counter();
			i = (float)(4-i);
			
			Bullet g1 = Gunner.spawn();
			g1.posX = safeY * 0.5f - i*10;
			g1.posY = safeX * 1.1f;
			g1.hostile = true;
			g1.setAngle(-90);
			g1.speed = 40;
			// Only the first two passes, where i is 0 or 1, drop orbs. Any pair spawned on those
			// passes drops from both Gunners.
			g1.dropsOrb = i <= 1;
				
			if (i > 0) {
				Bullet g2 = Gunner.spawn();
				g2.posX = safeY * 0.5f + i*10;
				g2.posY = safeX * 1.1f;
				g2.hostile = true;
				g2.setAngle(-90);
				g2.speed = 40;
				g2.dropsOrb = i <= 1;
			}
				
			event.waitFor(0.30f - i*0.06f);
		}

		if (step == 18) {
			event.setCounter(4);
			
			int i = event.counter();
				
			Bullet g1 = Gunner.spawn();
			g1.posX = safeY * 0.5f;
			g1.posY = safeX * 1.1f;
			g1.hostile = true;
			g1.setAngle(-90);
			g1.speed = 40;
			// The orb drop alternates with the counter and falls on even values.
			g1.dropsOrb = i % 2 == 0;

			event.waitFor(0.30f);
		}

		if (step == 19) {
			event.setCounter(4);

			float i = event.counter();
			i = (float)(4-i);
			
			Bullet g1 = Gunner.spawn();
			g1.posX = safeY * 0.5f - i*10;
			g1.posY = safeX * 1.1f;
			g1.hostile = true;
			g1.setAngle(-90);
			g1.speed = 40;
			g1.dropsOrb = i <= 1;
				
			if (i > 0) {
				Bullet g2 = Gunner.spawn();
				g2.posX = safeY * 0.5f + i*10;
				g2.posY = safeX * 1.1f;
				g2.hostile = true;
				g2.setAngle(-90);
				g2.speed = 40;
				g2.dropsOrb = i <= 1;
			}
				
			// Steps 19 and 20 repeat step 17's formation but with a fixed 0.30-second spacing
			// instead of a shrinking one.
			event.waitFor(0.30f);
		}

		if (step == 20) {
			event.setCounter(4);

			float i = event.counter();
			i = (float)(4-i);
			
			Bullet g1 = Gunner.spawn();
			g1.posX = safeY * 0.5f - i*10;
			g1.posY = safeX * 1.1f;
			g1.hostile = true;
			g1.setAngle(-90);
			g1.speed = 40;
			g1.dropsOrb = i <= 1;
				
			if (i > 0) {
				Bullet g2 = Gunner.spawn();
				g2.posX = safeY * 0.5f + i*10;
				g2.posY = safeX * 1.1f;
				g2.hostile = true;
				g2.setAngle(-90);
				g2.speed = 40;
				g2.dropsOrb = i <= 1;
			}
				
			event.waitFor(0.3f);
		}

		if (step == 21) {
			event.waitFor(0.50f);
		}

		if (step == 22) {
			for (int i = 0; i < 2; ++i) {
				boolean left = (i == 0);
					
				Bullet c = Saucer.spawn();
				c.hostile = true;
				c.drift = 0;
				// The health boost is truncated to an int, so a base of 10 becomes 15 and a base
				// of 7 becomes 10.
				c.health = (int)(c.health * 1.5f);
				FollowTween.on(c);
				c.posX = safeY * (left ? 0.20f : 0.80f);
				c.posY = safeX * 1.1f;
				c.setAngle(-90);
				c.drift = 0;
				c.speed = 40;
	
				ShotBurstBuilder.from(c).ring(10, 5).delay(0.5f)
					.burst(30, 0.06f, 0.7f)
					.speed(96).angle(-90, false).offset(0, 4)
					.fire(ShotPattern.SHOTB);
				// The second ring is the same as the first but turned by pi, so together they fire
				// on opposite sides.
				ShotBurstBuilder.from(c).ring(10, 5).phase(3.1415927f).delay(0.5f)
					.burst(30, 0.06f, 0.7f)
					.speed(96).angle(-90, false).offset(0, 4)
					.fire(ShotPattern.SHOTB);
			}
			
			event.waitFor(2.00f);
		}
		
		if (step == 23) {
			Bullet c = Saucer.spawn();
			c.hostile = true;
			c.drift = 0;
			c.health = (int)(c.health * 1.5f);
			c.setDrop(Powerup.PowerupType.HELLFIRE);
			FollowTween.on(c);
			c.posX = safeY * 0.5f;
			c.posY = safeX * 1.1f;
			c.setAngle(-90);
			c.drift = 0;
			c.speed = 40;
	
			ShotBurstBuilder.from(c).ring(10, 5).delay(0.5f)
				.burst(30, 0.06f, 0.7f)
				.speed(96).angle(-90, false).offset(0, 4)
				.fire(ShotPattern.SHOTB);

			ShotBurstBuilder.from(c).ring(10, 5).phase(3.1415927f).delay(0.5f).burst(30, 0.06f, 0.7f)
				.speed(96).angle(-90, false).offset(0, 4)
				.fire(ShotPattern.SHOTB);
			
			event.waitFor(2.50f);
		}
		
		if (step == 24) {
			event.setCounter(6);

			int i = event.counter();
				
			// The Saucer's side alternates with the counter's parity, so its six passes switch
			// between 10% and 90% of the width.
			boolean left = (i%2 == 0);
			
			Bullet c = Saucer.spawn();
			c.hostile = true;
			c.drift = 0;
			c.health = (int)(c.health * 1.5f);
			c.dropsOrb = true;
			c.posX = safeY * (left ? 0.10f : 0.90f);
			c.posY = safeX * 1.1f;
			c.setAngle(-90);
	
			c.wobbleSpeed = 1;
			c.wobbleAmount = 17;
			// Right-hand Saucers wobble with the opposite sign, so both sides sway toward the
			// middle as they start.
			if (!left) c.wobbleAmount = -c.wobbleAmount;
	
			c.speed = 40;
			
			ShotBurstBuilder.from(c).ring(10, 5).delay(0.5f)
				.burst(30, 0.06f, 0.7f)
				.speed(96).angle(0, true).offset(0, 4)
				.fire(ShotPattern.SHOTB);

			ShotBurstBuilder.from(c).ring(10, 5).phase(3.1415927f).delay(0.5f)
				.burst(30, 0.06f, 0.7f)
				.speed(96).angle(0, true).offset(0, 4)
				.fire(ShotPattern.SHOTB);

			FollowTween.on(c);
			
			Bullet g = Gunner.spawn();
			g.posX = safeY * 0.5f;
			g.posY = safeX * 1.1f;
			g.hostile = true;
			g.setAngle(-90);
			g.speed = 70;
				
			event.waitFor(1.0f);
		}
		
		if (step == 25) {
			event.waitFor(1.5f);
		}
		
		if (step == 26) {
			event.setCounter(2);
				
			// Difficulty chooses the side for both of this step's turrets: the 20% column when not
			// hard and the 80% column when hard.
			boolean left = !event.isHard();
				
			Bullet t1 = Turret.spawn();
			t1.inert = true;
			t1.health = (int)(t1.health * 1.5f);
			t1.dropsOrb = true;
			TimeoutTween.on(t1).duration(6);
	
			float x = safeY * (left ? 0.20f : 0.80f);
				
			// The chain ends on the tween's easing field, so setAnchor and setStrength change the
			// easing instead of the tween.
			MoveTween.on(t1).duration(1.0f)
				.target(x, safeX * 1.1f)
				.control(x, safeX * 0.80f)
				.easing.setAnchor(Easing.Anchor.BACK_END)
				.setStrength(2.7f);
			
			AimedShotBuilder.from(t1).count(7).spread(0).delay(1.0f).burst(10, 0.04f, 0.5f).speed(160).offset(0, 4).fire(ShotPattern.SHOTA);
				
			event.waitFor(0.5f);
		}
		
		if (step == 27) {
			Bullet t1 = Turret.spawn();
			t1.inert = true;
			t1.health = (int)(t1.health * 1.5f);
			t1.dropsOrb = true;
			TimeoutTween.on(t1).duration(6);
	
			float x = safeY * 0.5f;
			MoveTween.on(t1).duration(1.0f).target(x, safeX * 1.1f).control(x, safeX * 0.93f).easing.setAnchor(Easing.Anchor.BACK_END).setStrength(2.7f);
			AimedShotBuilder.from(t1).count(7).spread(0).delay(1.0f).burst(10, 0.04f, 0.5f).speed(160).offset(0, 4).fire(ShotPattern.SHOTA);
		}
		
		if (step == 28) {
			event.setCounter(20);
				
			Bullet g = Gunner.spawn();
			g.hostile = true;
			g.posX = -10;
			g.posY = safeX * 0.7f;
			g.alpha = 1;
			g.speed = 160;
				
			event.waitFor(0.1f);
		}
	
		if (step == 29) {
			event.next();
		}
		
		if (step == 30) {
			event.setCounter(3);
			
			int i = event.counter();
				
			float x = 0;
			// The counter values 3, 2 and 1 map to columns 20, 80 and 50. Any other value leaves x
			// at 0.
			x = i == 3 ? 20 : x;
			x = i == 2 ? 80 : x;
			x = i == 1 ? 50 : x;
				
			Bullet g1 = Gunner.spawn();
			g1.hostile = true;
			g1.posX = x;
			g1.posY = safeX + 10;
			// These Gunners get only a dirY and a speed, not an angle. The pair behind, at +100,
			// moves more than twice as fast.
			g1.dirY = -1;
			g1.speed = 90;
				
			Bullet g2 = Gunner.spawn();
			g2.hostile = true;
			g2.posX = x;
			g2.posY = safeX + 25;
			g2.dirY = -1;
			g2.speed = 90;
				
			Bullet g3 = Gunner.spawn();
			g3.hostile = true;
			g3.posX = x - 10;
			g3.posY = safeX + 100;
			g3.dirY = -1;
			g3.speed = 200;
				
			Bullet g4 = Gunner.spawn();
			g4.hostile = true;
			g4.posX = x + 10;
			g4.posY = safeX + 100;
			g4.dirY = -1;
			g4.speed = 200;
				
			event.waitFor(1.00f);
		}

		if (step == 31) {
			event.next();
		}
		
		if (step == 32) {
			event.setCounter(3);

			// m is 0, 1 and then 2 as the counter runs from 3 down. For m=0 there is one Spinner
			// at the centre at 80% of scaleY. For m=1 there is a pair at plus and minus 19 at 85%,
			// and for m=2 a pair at plus and minus 38 at 90%.
			float m = 3 - event.counter();
			float count = m > 0 ? 2 : 1;

			for (int i = 0; i < count; ++i) {
				boolean left = (i == 0);
				float ss = left ? 1 : -1;

				float x = safeY * 0.5f + ss*m*19;
				float y = safeX * 0.8f + m*safeX*0.05f;
	
				Bullet s = Spinner.spawn();
				s.inert = true;

				// The single central Spinner is the only one in this step that carries the
				// time-warp drop. The wider pairs drop orbs.
				if (m > 0) {
					s.dropsOrb = true;
				} else {
					s.setDrop(PowerupType.TIME_WARP);
				}
				
				TimeoutTween.on(s).duration(6);
	
				MoveTween.on(s).duration(2.0f)
					.target(x, safeX * 1.5f)
					.control(x, y)
					.easing.setAnchor(Easing.Anchor.BACK_END)
					.setStrength(3);

				ShotBuilder.from(s).delay(1.0f).burst(5, 0.15f, 1.28f).speed(190).arc(120,  true, 60).offset(-3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(1.0f).burst(5, 0.15f, 1.28f).speed(190).arc(-120, true, 60).offset(+3, 4).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(1.0f).burst(5, 0.15f, 1.28f).speed(190).arc(120,  true, 90).offset(-3, -10).fire(ShotPattern.SHOTC);
				ShotBuilder.from(s).delay(1.0f).burst(5, 0.15f, 1.28f).speed(190).arc(-120, true, 90).offset(+3, -10).fire(ShotPattern.SHOTC);
			}
			
			event.waitFor(0.2f);
		}

		if (step == 33) {
			event.next();
		}
		
		if (step == 34) {
			event.setCounter(3);
				
			for (int i = 0; i < 2; ++i) {
				boolean left = (i == 0);
				
				Bullet c = Saucer.spawn();
				c.inert = false;

				FollowTween.on(c);

				float x = 0;
				x = left ? 10 : x;
				x = !left ? 70 : x;
				
				// The two Saucers start their rotation half a turn apart, at 3pi/2 and pi/2, and
				// turn in opposite directions.
				RotateTween.on(c).duration(2.00f)
					.rotate(0, 0, 10)
					.offset(0, 0, left ? 15 : -15)
					.start(left ? 4.712389f : 1.5707964f);

				// The right-hand Saucer waves faster, at 2.3 against 1.5, and starts 70 higher.
				WaveTween.on(c).duration(0.20f)
					.loop(true)
					.frequency(1.5f + (left ? 0 : 0.8f))
					.origin(x, safeX + 10 + (left ? 0 : 70))
					.amplitude(x + 30, -5);

				ShotBuilder.from(c).delay(0.5f).burst(20, 0.1f, 1.0f)
					.speed(70).angle(-20, true).offset(Float.NEGATIVE_INFINITY, 4)
					.fire(ShotPattern.SHOTB);

				ShotBuilder.from(c).delay(0.5f).burst(20, 0.1f, 1.0f)
					.speed(70).angle(20, true).offset(Float.POSITIVE_INFINITY, 4)
					.fire(ShotPattern.SHOTB);
			}
				
			event.waitFor(2.0f);
		}

		if (step == 35) {
			// The transition is started here, but the following steps still run in this listener.
			BossControl.instance.startLevelTransition();
		}

		if (step == 36) {
			Bullet g = Gunner.spawn();
			g.hostile = true;
			g.posX = 50;
			g.posY = safeX + 10;
			g.dirY = -1;
			g.speed = 90;
			g.setDrop(PowerupType.TIME_WARP);
				
			Bullet g1 = Gunner.spawn();
			g1.hostile = true;
			g1.posX = 20;
			g1.posY = safeX + 10;
			g1.dirY = -1;
			g1.speed = 120;
			
			Bullet b1w = Gunner.spawn();
			b1w.hostile = true;
			b1w.posX = 80;
			b1w.posY = safeX + 10;
			b1w.dirY = -1;
			b1w.speed = 100;
			
			event.waitFor(1);
		}
		
		if (step == 37) {
			event.setCounter(3);
				
			int i = event.counter();
			
			// The three extra Gunners join only on the pass where counter() reads 2.
			if (i == 2) {
				Bullet g = Gunner.spawn();
				g.hostile = true;
				g.posX = 50;
				g.posY = safeX + 10;
				g.dirY = -1;
				g.speed = 90;
					
				Bullet g1 = Gunner.spawn();
				g1.hostile = true;
				g1.posX = 20;
				g1.posY = safeX + 10;
				g1.dirY = -1;
				g1.speed = 120;
					
				Bullet g2 = Gunner.spawn();
				g2.hostile = true;
				g2.posX = 80;
				g2.posY = safeX + 10;
				g2.dirY = -1;
				g2.speed = 100;
			}
				
			for (int j = 0; j < 2; ++j) {
				boolean left = (j == 0);
					
				Bullet s = Saucer.spawn();
				s.hostile = true;
	
				FollowTween.on(s);

				float x = 0;
				x = left ? 20 : x;
				x = !left ? 80 : x;
				
				s.wobbleSpeed = 1;
				s.wobbleAmount = 150;
				
				s.dirY = -1;
				s.speed = 50;
				s.posX = x;
				s.posY = safeX + 10 + (left ? 0 : 70);
				
				ShotBuilder.from(s).delay(0.5f).burst(20, 0.1f, 5.0f)
					.speed(70).angle(-20, true).offset(Float.NEGATIVE_INFINITY, 4)
					.fire(ShotPattern.SHOTB);

				// The right Saucer's second stream starts half a second later than its first,
				// which staggers the two sides.
				ShotBuilder.from(s).delay(0.5f + (left ? 0 : 0.5f)).burst(20, 0.1f, 5.0f)
					.speed(70).angle(20, true).offset(Float.POSITIVE_INFINITY, 4)
					.fire(ShotPattern.SHOTB);
			}
				
			event.waitFor(2.0f);
		}
		
		if (step == 38) {
			event.waitFor(2.00f + 1.00f);
		}

		if (step == 39) {
			Bullet t1 = Turret.spawn();
			t1.inert = true;
			// This turret's health is scaled by 2.5 instead of the 1.5 used for earlier turrets.
			t1.health = (int)(t1.health * 2.5f);
			t1.dropsOrb = true;
			TimeoutTween.on(t1).duration(6);
	
			float x = safeY * 0.5f;
			float y = safeX - 20;
			
			ZigzagTween.on(t1).duration(1.0f)
				.start(safeY + 30, safeX / 2).end(80, safeX).peak(x, y);
	
			AimedShotBuilder.from(t1).count(6).spread(150).delay(1.0f)
				.burst(6, 0.05f, 0.8f).speed(35).offset(0, 4).fire(ShotPattern.SHOTA);
		}
		
		if (step == 40) {
			event.setCounter(20);
			
			// A fresh Gunner is spawned straight into a zigzag tween on each pass, without any
			// other fields set.
			ZigzagTween.on(Gunner.spawn()).duration(0.5f)
				.start(safeY + 30, 30 + safeX).end(safeY / 2, 30).peak(-30, 30 + safeX);
				
			event.waitFor(0.2f);
		}
		
		if (step == 41) {
			event.next();
		}
		
		if (step == 42) {
			GameScene.setMusicEnabled(true);
			SoundPlayer.play(Sound.ALARM);
		}

		if (step == 43) {
			event.waitFor(4.5f);
		}

		if (step == 44) {
			GameScene.setMusicEnabled(false);
			// The current scroll value is written back before the new range is given.
			scrollSpeed.setValue(scrollSpeed.value());
			scrollSpeed.setRange(10, 2);
		}

		if (step == 45) {
			BossSpinner bs = BossSpinner.spawn();
			bs.posX = -500;
			bs.posY = -500;
			// The boss starts far off-screen at (-500, -500), and its entrance tween in BossScript
			// step 0 sets its path. From here, BossScript.execute handles the boss's script.
			bs.script.bind(BossScript.instance);
		}

		if (step == 46) {
			event.next();
		}

		if (step == 47) {
			FadeFlash flash = FadeFlash.spawn();
			// lastZ is used as the y coordinate for every flash and blast in the explosion chain.
			flash.posX = BossSpinner.lastX;
			flash.posY = BossSpinner.lastZ;
			flash.setScaleAndAlpha(1.5f, 20, 500, 1.0f, 0.00f, 0.5f);
			flash.setColorRange(1, 1, 0.7764706f, 1, 0.58431375f, 0.14901961f);
			
			BlastWave.setFastMode(false);
			Bullet b = BlastWave.spawn();
			b.setSize(90, 90);
			b.posX = BossSpinner.lastX;
			b.posY = BossSpinner.lastZ;

			for (int i = 0; i < 6; ++i) {
				Bullet c = BlastWave.spawn();
				c.setSize(90, 90);
				// The six waves sit 60 degrees (2pi/6) apart on a circle of radius 14. For i=1
				// that is about (lastX+7, lastZ+12.12).
				c.posX = BossSpinner.lastX + 14 * (float) Math.cos(6.2831855f / 6 * i);
				c.posY = BossSpinner.lastZ + 14 * (float) Math.sin(6.2831855f / 6 * i);
			}

			for (int i = 0; i < 6; ++i) {
				Bullet c = BlastWave.spawn();
				c.setSize(90, 90);
				c.posX = BossSpinner.lastX + 5 * (float) Math.cos(6.2831855f / 6 * i);
				c.posY = BossSpinner.lastZ + 5 * (float) Math.sin(6.2831855f / 6 * i);
			}

			// The wait is 0.25 seconds, and the explosion sound plays in the same call right after
			// waitFor returns.
			event.waitFor(0.20f + 0.05f);
			SoundPlayer.playExplosion();
		}

		if (step == 48) {
			Bullet b = BlastWave.spawn();
			b.setSize(200, 200);
			b.posX = BossSpinner.lastX;
			b.posY = BossSpinner.lastZ;

			event.waitFor(0.20f + 0.05f);
			SoundPlayer.playExplosion();
		}

		if (step == 49) {
			// Fast mode is switched on halfway through the chain and stays on for the rest of the
			// blasts.
			BlastWave.setFastMode(true);
			
			Bullet b = BlastWave.spawn();
			b.setSize(120, 120);
			b.posX = BossSpinner.lastX;
			b.posY = BossSpinner.lastZ;

			for (int i = 0; i < 6; ++i) {
				Bullet c = BlastWave.spawn();
				c.setSize(120, 120);
				c.posX = BossSpinner.lastX + 15 * (float) Math.cos(6.2831855f / 6 * i);
				c.posY = BossSpinner.lastZ + 15 * (float) Math.sin(6.2831855f / 6 * i);
			}

			event.waitFor(0.10f + 0.00f);
			SoundPlayer.playExplosion();
		}

		if (step == 50) {
			Bullet b = BlastWave.spawn();
			b.setSize(220, 220);
			b.posX = BossSpinner.lastX;
			b.posY = BossSpinner.lastZ;

			event.waitFor(0.20f + 0.05f);
			SoundPlayer.playExplosion();
		}

		if (step == 51) {
			Bullet b = BlastWave.spawn();
			b.setSize(150, 150);
			b.posX = BossSpinner.lastX;
			b.posY = BossSpinner.lastZ;

			for (int i = 0; i < 6; ++i) {
				Bullet c = BlastWave.spawn();
				c.setSize(150, 150);
				c.posX = BossSpinner.lastX + 15 * (float) Math.cos(6.2831855f / 6 * i);
				c.posY = BossSpinner.lastZ + 15 * (float) Math.sin(6.2831855f / 6 * i);
			}

			event.waitFor(0.10f + 0.00f);
			SoundPlayer.playExplosion();
		}

		if (step == 52) {
			Bullet b = BlastWave.spawn();
			b.setSize(250, 250);
			b.posX = BossSpinner.lastX;
			b.posY = BossSpinner.lastZ;

			event.waitFor(0.20f + 0.05f);
			SoundPlayer.playExplosion();
		}

		if (step == 53) {
			GameScene.resetScrollSlow();
			scrollSpeed.setValue(scrollSpeed.value());
			scrollSpeed.setRange(15, 2);
			event.waitFor(1.00f);
		}

		if (step == 54) {
			SoundPlayer.playMusic(SoundPlayer.Track.BGM_S_B_S_W);
			GameScene.resume();
			event.waitFor(0.50f);
		}

		if (step == 55) {
			BossControl.setActive(false);
			GameManager.player.firing = false;
			Bullet player = GameManager.player;
			player.inert = true;
			// Player control is taken away, and the player glides to the centre at 30% of scaleY
			// over 3 seconds.
			MoveTween.on(player).duration(3).target(player.posX, player.posY)
				.control(safeY * 0.5f, safeX * 0.3f)
				.ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
		}

		if (step == 56) {
			// Without a press, this block does nothing and there is no wait.
			if (GameScene.input.isPressed()) {
				event.end();
			}
		}

		if (step == 57) {
			event.waitFor(0.3f);
		}

		if (step == 58) {
			Bullet player = GameManager.player;
			FadeFlash flash = FadeFlash.spawn();
			flash.posX = player.posX;
			flash.posY = player.posY;
			flash.setScaleAndAlpha(0.45f, 20.0f, 70, 0.85f, 0, 0);
			flash.setColor(0.65f, 0.65f, 1);
			event.waitFor(0.20f);
		}

		if (step == 59) {
			Bullet player = GameManager.player;
			player.inert = true;

			MoveTween.on(player).duration(2.6f).target(player.posX, player.posY)
			.control(safeY * 0.5f, safeX * 1.5f)
			.ease(Easing.Anchor.SINUSOIDAL_SLOW_START);

			// The player grows to 1.5 times its scale while turning two full reverse revolutions
			// as it flies upward off-screen.
			SpinTween.on(player).spin(2.6f, player.scale, player.scale * 1.5f, player.angle, player.angle - 720);
		}

		if (step == 60) {
			event.waitFor(1.4f);
		}

		if (step == 61) {
			// The level is quit after the 1.4-second wait, and a later step ends the event.
			BossControl.instance.quit();
		}

		if (step == 62) {
			event.end();
		}
	}
}
