/*
 * Runs one level as a step-indexed script: execute receives a ScriptEvent, and its step value
 * picks one `if (s == n)` block, which sets up one beat of the level. The beats are the player's
 * entrance, enemy waves built from spawns, tweens and shot patterns, the boss spawn, a chain of
 * blast waves at the boss's last position, the player's exit and the transition to the title
 * screen. Gaps come from event.wait, repeated spawns from event.repeat (event.count tells the
 * passes apart), and lone hold steps sit between waves. The nested boss listener, bound at step
 * 44, loops back over its own steps by lowering event.step until the boss's health fraction falls
 * past 0.75, then 0.5, then 0.3. Bullet prototypes are shared static state: configureBulletTypes
 * sets them at step 0, and the boss script later enlarges RapidBullet.
 */
package space.shooter.game.behavior;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.entity.Bullet;
import space.shooter.game.enemy.Gunner;
import space.shooter.game.enemy.Saucer;
import space.shooter.game.enemy.Spinner;
import space.shooter.game.enemy.Turret;
import space.shooter.game.boss.BossShielded;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.projectile.BlastWave;
import space.shooter.game.projectile.FadeFlash;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.projectile.PiercingBullet;
import space.shooter.game.projectile.RapidBullet;
import space.shooter.game.projectile.ShotgunPellet;
import space.shooter.game.entity.shot.AimedShotBuilder;
import space.shooter.game.entity.shot.ShotBuilder;
import space.shooter.game.entity.shot.ShotType;
import space.shooter.game.entity.tween.FadeTween;
import space.shooter.game.entity.tween.FollowTween;
import space.shooter.game.entity.tween.MoveTween;
import space.shooter.game.entity.tween.PauseTween;
import space.shooter.game.entity.tween.RotateTween;
import space.shooter.game.entity.tween.SpinTween;
import space.shooter.game.entity.tween.StopTween;
import space.shooter.game.entity.tween.TimeoutTween;
import space.shooter.game.entity.tween.TweenChain;
import space.shooter.game.entity.tween.WaveTween;
import space.shooter.game.entity.tween.ZigzagTween;
import space.shooter.game.hud.GameScene;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.TitleScreen;
import space.shooter.game.title.Transitions;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;

/**
 * Keeps no instance fields, so the single shared INSTANCE can serve every run; all progress lives
 * in the ScriptEvent passed in.
 */
public class WaveScript implements ScriptEvent.Listener {

	/**
	 * Step script bound to the BossShielded spawned at level step 44. Steps 2–3, 5–6 and 8–11 each
	 * repeat until the health fraction drops to a threshold. Steps 13–18 then loop without end
	 * through four corner moves.
	 */
	private static class BossScript implements ScriptEvent.Listener {
		/**
		 * Shared because the listener holds no per-boss state; it reads the boss from event.owner
		 * on each call.
		 */
		private static BossScript INSTANCE = new BossScript();

		/**
		 * Fires one burst of `number` shots from the center, six SHOTC bursts from points mirrored
		 * left and right of center, and two SHOTB bursts that differ only in sweep angle (100 and
		 * 80).
		 */
		public static void fireRadialBurst(Bullet center, int number) {
			ShotBuilder.from(center).burst(number, 0.033f, 99f).radius(120f)
					.offset(0f, 0f).sweep(0f, true)
					.duration(0.1f).pattern(ShotType.ShotPattern.SHOTB);
			float dx, dy, rot;
			// The six offsets form two mirrored triples: i = 0..2 sit at x = -15, -19, -15 with
			// rotation 0, and i = 3..5 at x = +15, +19, +15 with rotation 180. The y values go 15,
			// 0, -15 on both sides.
			for (int i = 0; i < 6; ++i) {
				// Reset on every pass so a rotation of 180 from a right-side point does not carry
				// into the next iteration.
				rot = dx = dy = 0f;
				if (i == 0) { dx = -15f; dy = 15f; }
				if (i == 1) { dx = -19f; dy = 0f; }
				if (i == 2) { dx = -15f; dy = -15f; }
				if (i == 3) { dx = 15f; dy = 15f; rot = 180f; }
				if (i == 4) { dx = 19f; dy = 0f; rot = 180f; }
				if (i == 5) { dx = 15f; dy = -15f; rot = 180f; }
				ShotBuilder.from(center).duration(0.033f).burst(12, 0.06f, 3.5f)
						.radius(250f).sweep(rot, false, 100f).offset(dx, dy)
						.pattern(ShotType.ShotPattern.SHOTC);
			}
			ShotBuilder.from(center).duration(0.033f).burst(12, 0.06f, 3.5f)
					.radius(250f).sweep(100f, false, 100f).offset(0f, -5f).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(center).duration(0.033f).burst(12, 0.06f, 3.5f)
					.radius(250f).sweep(80f, false, 100f).offset(0f, -5f).pattern(ShotType.ShotPattern.SHOTB);
		}

		/**
		 * Three bursts of `number` shots: a SHOTB burst from the center and two SHOTC bursts at
		 * (-14, 14) and (14, 14), which last 0.19 instead of the builder's default. The arc and
		 * angle arguments are not read.
		 */
		public static void fireSideShots(Bullet bullet, int number, boolean arc, float angle) {
			ShotBuilder.from(bullet).burst(number, 0.033f, 99f).radius(120f).offset(0f, 0f).sweep(0f, true).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(bullet).burst(number, 0.033f, 99f).radius(120f).offset(-14f, 14f).sweep(0f, true).duration(0.19f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).burst(number, 0.033f, 99f).radius(120f).offset(14f, 14f).sweep(0f, true).duration(0.19f).pattern(ShotType.ShotPattern.SHOTC);
		}

		/**
		 * Same three-burst layout as fireSideShots, except that the caller's `sweep` value
		 * replaces 99 as the third burst argument. Step 10 passes 0.4 here.
		 */
		public static void fireSideShotsTimed(Bullet bullet, int number, boolean arc, float angle, float sweep) {
			ShotBuilder.from(bullet).burst(number, 0.033f, sweep).radius(120f).offset(0f, 0f).sweep(0f, true).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(bullet).burst(number, 0.033f, sweep).radius(120f).offset(-14f, 14f).sweep(0f, true).duration(0.19f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).burst(number, 0.033f, sweep).radius(120f).offset(14f, 14f).sweep(0f, true).duration(0.19f).pattern(ShotType.ShotPattern.SHOTC);
		}

		/**
		 * Reads the step once into s, so a block that lowers event.step does not fall into another
		 * block during the same call. Each block acts on the BossShielded that owns the event.
		 */
		@Override
		public void execute(ScriptEvent event) {
			final float scaleY = ScreenLayout.scaleY, w = ScreenLayout.designWidth;
			int s = event.step;
			// The cast assumes the script was bound to a BossShielded, which level step 44 does.
			BossShielded boss = (BossShielded)event.owner;
			if (s == 0) {
				// Overwrites the shared RapidBullet prototype (4x4 in configureBulletTypes) with a
				// 6x6 shape for the rest of the fight. Any later use of RapidBullet sees these
				// values until configureBulletTypes runs again.
				RapidBullet.prototype.width = 6f;
				RapidBullet.prototype.height = 6f;
				RapidBullet.prototype.speedScale = 3f;
				RapidBullet.prototype.damage = 100;
				boss.inert = true;
				boss.tweenY.ease(Easing.Anchor.QUADRATIC_START_END);
				boss.resetAim();
				// The boss is inert while it flies in. The MoveTween starts at (-10, scaleY + 20),
				// which replaces the (-500, -500) placeholder set at spawn.
				TimeoutTween.on(boss).duration(2f);
				boss.tweenY.to(0f);
				boss.tweenY.to(0f, 3.5f);
				// BACK_END easing with overshoot 1.5 takes the boss a little past (40, scaleY -
				// 30) before it settles there.
				MoveTween.on(boss).duration(1.5f).from(-10f, scaleY + 20f).to(40f, scaleY - 30f).easing.ease(Easing.Anchor.BACK_END).overshoot = 1.5f;
				// The wait is registered first, but the assignment below still runs in this same
				// call, so active is true during the wait.
				event.wait(2.5f);
				boss.active = true;
			}
			// Turns active back off and shows the warning before the first attack.
			if (s == 1) {
				boss.active = false;
				GameScene.setWarningShown(true);
			}
			if (s == 2) {
				boss.tweenY.ease(Easing.Anchor.ASYMPTOTIC);
				fireSideShots(boss, 100, false, 0f);
				event.wait(1.2f);
			}
			// Refreshes health and aim first, so the threshold test below uses current values.
			if (s == 3) {
				boss.syncHealthAndAim();
				// keep repeating this phase while health stays above the threshold
				if ((float)boss.health / (float)boss.maxHealth > 0.75f) {
					// Switches sides around the middle: with designWidth 100 and posX 70 the
					// target is x = 40, and from posX 40 it is x = 60. The boss's y stays the
					// same.
					float x = (boss.posX > ScreenLayout.designWidth * 0.5f) ? w * 0.4f : w * 0.6f;
					MoveTween.on(boss).duration(1.5f).from(boss.posX, boss.posY).to(x, boss.posY).ease(Easing.Anchor.QUADRATIC_START_END);
					event.wait(0.3f);
					// Moves the counter back by two so the fire-and-check pair repeats. The wait
					// is set first, so the move has 0.3 seconds before the next attack starts.
					event.step -= 2;
				}
			}
			if (s == 4) {
				event.wait(1f);
			}
			if (s == 5) {
				boss.tweenY.ease(Easing.Anchor.ASYMPTOTIC);
				fireRadialBurst(boss, 100);
				event.wait(1.2f);
			}
			if (s == 6) {
				boss.syncHealthAndAim();
				// Second phase: same loop as step 3 but with the radial burst, ending once health
				// is at or below half.
				if ((float)boss.health / (float)boss.maxHealth > 0.5f) {
					float x = (boss.posX > ScreenLayout.designWidth * 0.5f) ? w * 0.4f : w * 0.6f;
					MoveTween.on(boss).duration(1.5f).from(boss.posX, boss.posY).to(x, boss.posY).ease(Easing.Anchor.QUADRATIC_START_END);
					event.wait(0.4f);
					event.step -= 2;
				}
			}
			if (s == 7) {
				event.wait(0.5f);
			}
			// Shield pulse: each pass turns the shield on and spawns a flash at the boss's
			// position that scales and fades; step 9 turns the shield off again.
			if (s == 8) {
				boss.syncHealthAndAim();
				event.repeat(15);
				boss.setShielded(true);
				FadeFlash flash = FadeFlash.spawn();
				flash.posX = boss.posX;
				flash.posY = boss.posY;
				flash.setScaleAndAlpha(0.7f, 38f, 80f, 0.8f, 0f, 0f);
				flash.setColorRange(0f, 0.6f, 0.6f, 0f, 0.8f, 1f);
				event.wait(0.25f);
			}
			if (s == 9) {
				// The shield must drop before the timed side shots of step 10, which also start
				// the next pass.
				boss.setShielded(false);
				event.wait(0.4f);
			}
			if (s == 10) {
				boss.tweenY.ease(Easing.Anchor.ASYMPTOTIC);
				// Uses 0.4 as the third burst argument where every other boss burst uses 99,
				// followed by the longest wait in the fight.
				fireSideShotsTimed(boss, 20, false, 0f, 0.4f);
				event.wait(4f);
			}
			if (s == 11) {
				boss.syncHealthAndAim();
				// Lowering the step by four (11 − 4 = 7) sends the loop back past the shield
				// pulse, so each pass of this phase flashes the shield again before the next
				// volley. The loop ends once health is at or below 30%.
				if ((float)boss.health / (float)boss.maxHealth > 0.3f) {
					event.step -= 4;
					event.wait(0.3f);
				}
			}
			if (s == 12) {
				event.wait(0.5f);
			}
			if (s == 13) {
				boss.tweenY.ease(Easing.Anchor.ASYMPTOTIC);
				// Final phase: follow mode is switched on, and the boss's x, y and bob targets are
				// eased over one second. The shield is cleared in case the last loop ended while
				// it was raised.
				FollowTween.on(boss);
				boss.weight = 1f;
				boss.tweenX.to(-250f, 1f);
				boss.tweenY.to(90f, 1f);
				boss.bobQueue.to(40f, 1f);
				boss.setShielded(false);
				event.wait(1.2f);
			}
			if (s == 14) {
				boss.syncHealthAndAim();
				// Steps 14 to 17 move the boss in turn to (w - 10, 20), (10, 20), (w - 10, scaleY
				// - 15) and (10, scaleY - 15). Each wait matches its move's duration, so each move
				// finishes before the next begins.
				MoveTween.on(boss).duration(1.3f).from(boss.posX, boss.posY).to(w-10f, 20f).ease(Easing.Anchor.QUADRATIC_START_END);
				AimedShotBuilder.from(boss).count(12).spread(120f).duration(0f).burst(4, 0.033f, 99f)
						.radius(120f).offset(0f, 4f).pattern(ShotType.ShotPattern.SHOTB);
				event.wait(1.3f);
			}
			if (s == 15) {
				boss.syncHealthAndAim();
				MoveTween.on(boss).duration(1f).from(boss.posX, boss.posY).to(10f, 20f).ease(Easing.Anchor.QUADRATIC_START_END);
				event.wait(1f);
			}
			if (s == 16) {
				MoveTween.on(boss).duration(1.3f).from(boss.posX, boss.posY).to(w - 10f, scaleY - 15f).ease(Easing.Anchor.QUADRATIC_START_END);
				event.wait(1.3f);
			}
			if (s == 17) {
				MoveTween.on(boss).duration(1f).from(boss.posX, boss.posY).to(10f, scaleY - 15f).ease(Easing.Anchor.QUADRATIC_START_END);
				// Aimed fan of 12 shots with the spread sign flipped from step 14 (-120 against
				// 120) and five bursts instead of four.
				AimedShotBuilder.from(boss).count(12).spread(-120f).duration(0f).burst(5, 0.033f, 99f)
						.radius(120f).offset(0f, 4f).pattern(ShotType.ShotPattern.SHOTB);
				event.wait(1f);
			}
			if (s == 18) {
				// 18 − 5 = 13, so the corner pattern keeps cycling with no health check. The boss
				// stays in this loop until something outside the script ends it.
				event.step -= 5;
			}
		}
	}

	/**
	 * Public and mutable static; the listener keeps no state of its own, so one instance is
	 * enough.
	 */
	public static WaveScript INSTANCE = new WaveScript();

	/**
	 * Sets size, speed scale and damage on the static prototypes that spawns of each projectile
	 * type copy from. Running it at level start also undoes the boss script's 6x6 RapidBullet
	 * change from an earlier run.
	 */
	public void configureBulletTypes() {
		HeavyBullet.prototype.width = 5f;
		HeavyBullet.prototype.height = 5f;
		HeavyBullet.prototype.speedScale = 1.2f;
		HeavyBullet.prototype.damage = 100;

		PiercingBullet.prototype.width = 5f;
		PiercingBullet.prototype.height = 5f;
		PiercingBullet.prototype.speedScale = 3f;
		PiercingBullet.prototype.damage = 100;

		RapidBullet.prototype.width = 4f;
		RapidBullet.prototype.height = 4f;
		RapidBullet.prototype.speedScale = 3f;
		RapidBullet.prototype.damage = 100;

		// The only prototype set wider than tall here: 10 by 5.
		ShotgunPellet.prototype.height = 5f;
		ShotgunPellet.prototype.width = 10f;
		ShotgunPellet.prototype.speedScale = 2.5f;
		ShotgunPellet.prototype.damage = 100;
	}

	/**
	 * Each block is one beat. Most end with event.wait to space out the next beat; some call
	 * repeat so that the same block spawns several times.
	 */
	@Override
	public void execute(ScriptEvent event) {
		final float scaleY = ScreenLayout.scaleY, w = ScreenLayout.designWidth;
		int s = event.step;
		// Fetched on every call but used only at steps 43 and 52, which retarget the scroll speed.
		Easing easing = BossControl.instance.scrollSpeed;
		if (s == 0) {
			configureBulletTypes();
			BlastWave.setFastMode(false);
			BossControl.setActive(false);
			event.wait(1f);
			// These assignments run after the wait is set, in the same call, so the player is at
			// (w, -20) before step 1's tween takes over.
			Bullet player = GameManager.player;
			player.posX = w;
			player.posY = -20f;
		}
		if (s == 1) {
			Bullet player = GameManager.player;
			player.inert = true;
			player.scale = 2.3f;
			// The move starts from x = w * 0 = 0, not from the (w, -20) set in step 0, so the
			// player jumps to the left edge at the start of the tween.
			MoveTween.on(player).duration(1.2f).from(w * 0f, -20f).to(w * 0.25f, scaleY * 0.4f);
			RotateTween.on(player).duration(2f).arc(15f, 30f, 10f).target((float)Math.PI);
			GameScene.setEffectsEnabled(true);
			event.wait(3.25f);
		}
		if (s == 2) {
			Bullet player = GameManager.player;
			// Moves the player to the lower middle while undoing its rotation and scale. The flash
			// spawns at the player's position as it stands when the tween begins.
			MoveTween.on(player).duration(1.1f).from(player.posX, player.posY).to(w * 0.5f, scaleY * 0.7f).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
			SpinTween.on(player).configure(1.1f, player.scale, 1f, -(player.angle - 360f), 0f);
			GameScene.setEffectsEnabled(false);
			FadeFlash flash = FadeFlash.spawn();
			flash.posX = player.posX;
			flash.posY = player.posY;
			flash.setScaleAndAlpha(0.4f, 40f, 100f, 0.75f, 0f, 0f);
			flash.setColor(0.65f, 0.65f, 1f);
			event.wait(1.1f);
		}
		// Hands the player to follow mode, resets scrolling and turns firing on; the 1.2 wait
		// matches the move's duration.
		if (s == 3) {
			GameScene.setAmbienceEnabled(true);
			Bullet player = GameManager.player;
			MoveTween.on(player).duration(1.2f).from(player.posX, player.posY).to(w * 0.5f, scaleY * 0.45f).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
			FollowTween.on(player);
			GameScene.resetScroll();
			GameManager.player.beginHitFlash();
			GameManager.player.firing = true;
			event.wait(1.2f);
		}
		if (s == 4) {
			GameScene.setAmbienceEnabled(false);
			StopTween.on(GameManager.player);
			// Boss control stays off from step 0 until here, after the intro ends.
			BossControl.setActive(true);
		}
		// Five gunners, 0.15 apart, each taking the same zigzag: from the bottom-left corner, up
		// through the middle to scaleY - 150, and down to the bottom-right.
		if (s == 5) {
			event.repeat(5);
			Bullet bullet = Gunner.spawn();
			ZigzagTween.on(bullet).duration(0.8f).from(10f, scaleY + 10f).via(w * 0.5f, scaleY - 150f).to(w - 10f, scaleY + 10f);
			event.wait(0.15f);
		}
		// A single spinner drops to scaleY - 20 at mid-screen, pauses 2.8, and then leaves toward
		// 0.3w. The chain's moves take 5.2 in total.
		if (s == 6) {
			Bullet bullet = Spinner.spawn();
			bullet.inert = false;
			final float x = w * 0.5f;
			TweenChain.on(bullet)
					.then(MoveTween.create().duration(1.6f).from(x, scaleY * 1.1f).to(x, scaleY - 20f).ease(Easing.Anchor.BACK_END))
					.then(PauseTween.create().duration(2.8f))
					.then(MoveTween.create().duration(0.8f).from(x, scaleY - 20f).to(w * 0.3f, scaleY + 20f).ease(Easing.Anchor.QUADRATIC_START));
			// Its timeout lasts 2 seconds with an extend of 160; the other spinners in this script
			// get a plain 2-second timeout.
			TimeoutTween.on(bullet).duration(2f).extend(160f);
			// Four bursts in mirrored pairs: sweep +90 and -90 with x offsets -3 and +3, SHOTC
			// from y = 4 and SHOTB from y = -2 with a smaller sweep value.
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(90f, true, 50f).offset(-3f, 4f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(-90f, true, 50f).offset(3f, 4f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(90f, true, 30f).offset(-3f, -2f).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(-90f, true, 30f).offset(3f, -2f).pattern(ShotType.ShotPattern.SHOTB);
		}
		// Same zigzag as step 5, but with 30 gunners instead of 5.
		if (s == 7) {
			event.repeat(30);
			Bullet bullet = Gunner.spawn();
			ZigzagTween.on(bullet).duration(0.8f).from(10f, scaleY + 10f).via(w * 0.5f, scaleY - 150f).to(w - 10f, scaleY + 10f);
			event.wait(0.15f);
		}
		if (s == 8) {
			event.hold();
		}
		if (s == 9) {
			event.repeat(2);
			Bullet bullet = Spinner.spawn();
			bullet.inert = false;
			// With repeat(2), the count()==1 pass sends a spinner along the right edge near scaleY
			// and marks it to drop an orb; the other pass uses (-10, -10) to (10, 10) with no
			// drop.
			if (event.count() == 1) {
				TweenChain.on(bullet)
						.then(MoveTween.create().duration(1f).from(w + 10, scaleY * 1.1f).to(w - 10, scaleY - 10f).ease(Easing.Anchor.QUADRATIC_END))
						.then(PauseTween.create().duration(1f))
						.then(MoveTween.create().duration(0.8f).from(w - 10, scaleY - 10f).to(w + 10, scaleY * 1.1f).ease(Easing.Anchor.QUADRATIC_START));
				bullet.dropsOrb = true;
			}
			else {
				TweenChain.on(bullet)
						.then(MoveTween.create().duration(1f).from(-10f, -10f).to(10f, 10f).ease(Easing.Anchor.QUADRATIC_END))
						.then(PauseTween.create().duration(1f))
						.then(MoveTween.create().duration(0.8f).from(10f, 10f).to(-10f, -10f).ease(Easing.Anchor.QUADRATIC_START));
			}
			TimeoutTween.on(bullet).duration(2f);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(90f, true, 50f).offset(-3f, 4f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(-90f, true, 50f).offset(3f, 4f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(90f, true, 30f).offset(-3f, -2f).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(-90f, true, 30f).offset(3f, -2f).pattern(ShotType.ShotPattern.SHOTB);
		}
		if (s == 10) {
			event.wait(2.2f);
		}
		// Mirror of step 9: the count()==1 spinner comes in on the left at scaleY, the other at
		// the right near y = 10, and neither drops an orb.
		if (s == 11) {
			event.repeat(2);
			Bullet bullet = Spinner.spawn();
			bullet.inert = false;
			if (event.count() == 1) {
				TweenChain.on(bullet)
						.then(MoveTween.create().duration(1f).from(-10f, scaleY * 1.1f).to(10f, scaleY - 10f).ease(Easing.Anchor.QUADRATIC_END))
						.then(PauseTween.create().duration(1f))
						.then(MoveTween.create().duration(0.8f).from(10f, scaleY - 10f).to(-10f, scaleY * 1.1f).ease(Easing.Anchor.QUADRATIC_START));
			}
			else {
				TweenChain.on(bullet)
						.then(MoveTween.create().duration(1f).from(w + 10f, -10f).to(w - 10f, 10f).ease(Easing.Anchor.QUADRATIC_END))
						.then(PauseTween.create().duration(1f))
						.then(MoveTween.create().duration(0.8f).from(w - 10f, 10f).to(w + 10f, -10f).ease(Easing.Anchor.QUADRATIC_START));
			}
			TimeoutTween.on(bullet).duration(2f);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(90f, true, 50f).offset(-3f, 4f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(-90f, true, 50f).offset(3f, 4f).pattern(ShotType.ShotPattern.SHOTC);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(90f, true, 30f).offset(-3f, -2f).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(bullet).duration(1.3f).burst(8, 0.15f, 1f).radius(80f).sweep(-90f, true, 30f).offset(3f, -2f).pattern(ShotType.ShotPattern.SHOTB);
		}
		if (s == 12) {
			event.hold();
		}
		// Each pass spawns four gunners: two from the bottom-right corner that cross to the left
		// and exit past x = 1.5w, and two from the bottom-left that mirror them. Each second
		// gunner's path is shifted 13 units from its partner's.
		if (s == 13) {
			event.repeat(10);
			Bullet bullet;
			bullet = Gunner.spawn();
			bullet.posX = w;
			bullet.posY = 1.1f * scaleY;
			bullet.spinRate = 0.25f;
			bullet.angle = 90f;
			ZigzagTween.on(bullet).duration(0.3f).from(bullet.posX, bullet.posY).via(-80f, -60f).to(w / 2f + w, 50f);
			// Only the first gunner of each pass can drop an orb, and only while event.count() is
			// below 7, so the last passes of the ten drop nothing.
			bullet.dropsOrb = event.count() < 7;
			bullet = Gunner.spawn();
			bullet.posX = w;
			bullet.posY = 1.1f * scaleY;
			bullet.spinRate = 0.25f;
			bullet.angle = 90f;
			// The start x offset (−13) is applied to the tween's from point, not to posX, so posX
			// = w set above only holds until the tween moves the gunner.
			ZigzagTween.on(bullet).duration(0.3f).from(bullet.posX - 13f, bullet.posY).via(-80f - 13f, -60f - 13f).to(w / 2f + w, 50f - 13f);
			bullet = Gunner.spawn();
			bullet.posX = 0f;
			bullet.posY = 1.1f * scaleY;
			bullet.spinRate = -0.25f;
			bullet.angle = -90f;
			ZigzagTween.on(bullet).duration(0.3f).from(bullet.posX, bullet.posY).via(w + 80f, -60f).to(-w / 2f, 50f);
			bullet = Gunner.spawn();
			bullet.posX = 0f;
			bullet.posY = 1.1f * scaleY;
			bullet.spinRate = -0.25f;
			bullet.angle = -90f;
			ZigzagTween.on(bullet).duration(0.3f).from(bullet.posX + 13f, bullet.posY).via(w + 80f + 13f, -60f - 13f).to(-w / 2f, 50f - 13f);
			event.wait(0.3f);
		}
		if (s == 14) {
			event.hold();
		}
		// Two armored turrets per pass at fixed x = 10 and x = 90 (not scaled by w), rising with
		// dirY -1 at speed 50 and firing aimed fans at mirrored spreads of +40 and -40.
		if (s == 15) {
			event.repeat(5);
			Bullet b;
			b = Turret.spawn();
			b.armored = true;
			TimeoutTween.on(b).duration(6f);
			b.posX = 10f;
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 50f;
			AimedShotBuilder.from(b).count(8).spread(40f).duration(0f).burst(6, 0.07f, 2.5f).radius(60f).offset(0f, 4f).pattern(ShotType.ShotPattern.SHOTA);
			b = Turret.spawn();
			b.armored = true;
			TimeoutTween.on(b).duration(6f);
			b.posX = 90f;
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 50f;
			AimedShotBuilder.from(b).count(8).spread(-40f).duration(0f).burst(6, 0.07f, 2.5f).radius(60f).offset(0f, 4f).pattern(ShotType.ShotPattern.SHOTA);
			event.wait(1f);
		}
		if (s == 16) {
			event.hold();
		}
		// Four enemies spaced evenly between 10 and w - 10: x = 10 + i(w - 20)/3, so with w = 100
		// they sit at 10, 36.7, 63.3 and 90. They drop in, stay for 10, then leave.
		if (s == 17) {
			int i;
			Bullet b;
			boolean isSaucer;
			float x;
			for (i = 0; i < 4; ++i) {
				// The outer two (i = 0 and 3) are saucers carrying the TIME_WARP powerup and
				// firing SHOTB; the inner two are spinners that drop orbs and fire SHOTC.
				isSaucer = (i == 0 || i == 3);
				b = isSaucer ? Saucer.spawn() : Spinner.spawn();
				FollowTween.on(b);
				if (isSaucer) {
					b.setPowerup(Powerup.PowerupType.TIME_WARP);
				}
				else {
					b.dropsOrb = true;
				}
				x = 10f + (i * (w - 20)) / 3f;
				TimeoutTween.on(b).duration(6f);
				TweenChain t = TweenChain.on(b);
				t.then(MoveTween.create().duration(1f).from(x, scaleY * 1.1f).to(x, scaleY - 20f).ease(Easing.Anchor.BACK_END));
				t.then(PauseTween.create().duration(10f));
				t.then(MoveTween.create().duration(0.8f).from(x, scaleY - 20f).to(x, scaleY * 1.1f).ease(Easing.Anchor.QUADRATIC_START));
				// The left and right bursts differ only in their sweep sign and their x offset
				// (negative against positive infinity).
				ShotBuilder.from(b).duration(0.9f).burst(25, 0.08f, 1.9f).radius(110f).sweep(-8f, true).offset(Float.NEGATIVE_INFINITY, 4f).pattern(isSaucer ? ShotType.ShotPattern.SHOTB : ShotType.ShotPattern.SHOTC);
				ShotBuilder.from(b).duration(0.9f).burst(25, 0.08f, 1.9f).radius(110f).sweep(8f, true).offset(Float.POSITIVE_INFINITY, 4f).pattern(isSaucer ? ShotType.ShotPattern.SHOTB : ShotType.ShotPattern.SHOTC);
			}
			event.wait(2f);
		}
		// Three armored gunners rising at x = 20, 80 and 50. Step 19 repeats the layout with the
		// speeds and start heights of the first two swapped.
		if (s == 18) {
			Bullet b;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 20f;
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 100f;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 80f;
			b.posY = scaleY + 20f;
			b.dirY = -1f;
			b.speed = 60f;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 50f;
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 70f;
			event.wait(3f);
		}
		if (s == 19) {
			Bullet b;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 20f;
			b.posY = scaleY + 20f;
			b.dirY = -1f;
			b.speed = 60f;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 80f;
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 100f;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 50f;
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 70f;
			event.hold();
		}
		// Each of the seven passes sends three gunners 12 apart and a saucer just below them along
		// a looping wave from 0.1w at the bottom to 0.9w at the top. Two armored gunners also rise
		// on the left each pass.
		if (s == 20) {
			event.repeat(7);
			Bullet b0 = Gunner.spawn();
			WaveTween.on(b0).duration(0.09f).loop(true).amplitude(3f).from(0.1f * w, scaleY + 10f).to(0.9f * w, -5f);
			Bullet b1 = Gunner.spawn();
			WaveTween.on(b1).duration(0.09f).loop(true).amplitude(3f).from(0.1f * w - 12f, scaleY + 10f).to(0.9f * w - 12f, -5f);
			Bullet b2 = Gunner.spawn();
			WaveTween.on(b2).duration(0.09f).loop(true).amplitude(3f).from(0.1f * w + 12f, scaleY + 10f).to(0.9f * w + 12f, -5f);
			Bullet b3 = Saucer.spawn();
			// The count() > 1 test gives the TIME_WARP powerup to the saucer whose count is 1 or
			// less and makes every other saucer drop an orb.
			if (event.count() > 1) {
				b3.dropsOrb = true;
			}
			else {
				b3.setPowerup(Powerup.PowerupType.TIME_WARP);
			}
			WaveTween.on(b3).duration(0.09f).loop(true).amplitude(3f).from(0.1f * w, scaleY + 10f + 12f).to(0.9f * w, 7f);
			ShotBuilder.from(b3).duration(1.5f).burst(9, 0.07f, 1f).radius(90f).offset(Float.NEGATIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(b3).duration(1.5f).burst(9, 0.07f, 1f).radius(90f).offset(Float.POSITIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
			// Even counts shift the first gunner to x = 35 at speed 150 and the second to x = 5;
			// odd counts use x = 30 at speed 80 and x = 10. The second gunner always moves at
			// speed 100.
			boolean alt = (event.count() % 2 == 0);
			Bullet b;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 30 + (alt ? 5 : 0);
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = alt ? 150f : 80f;
			b = Gunner.spawn();
			b.armored = true;
			b.posX = 10 - (alt ? 5 : 0);
			b.posY = scaleY + 10f;
			b.dirY = -1f;
			b.speed = 100f;
			event.wait(2f);
		}
		if (s == 21) {
			event.hold();
		}
		if (s == 22) {
			event.wait(1f);
		}
		// Twelve saucers, 0.3 apart, each zigzagging from the bottom-right up to scaleY / 5 at two
		// thirds of the width and back down at one third.
		if (s == 23) {
			event.repeat(12);
			Bullet b;
			b = Saucer.spawn();
			FollowTween.on(b);
			b.spinSpeed = 1f;
			b.heading = -20f;
			b.ctrlY = -50f;
			b.ctrlX = 40f;
			b.angle = -10f;
			b.spinRate = 10f;
			ZigzagTween.on(b).duration(0.4f)
					.from(w, scaleY + 10f)
					.via(2f * w / 3f, scaleY / 5f)
					.to(w / 3f, scaleY + 10f);
			// The two bursts last 1 and 1.1, so the left and right patterns end at different
			// times.
			ShotBuilder.from(b).duration(1f).burst(8, 0.1f, 9f).radius(90f).offset(Float.NEGATIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(b).duration(1.1f).burst(8, 0.1f, 9f).radius(90f).offset(Float.POSITIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
			event.wait(0.3f);
		}
		if (s == 24) {
			event.hold();
		}
		if (s == 25) {
			event.repeat(4);
			Bullet bullet = Gunner.spawn();
			ZigzagTween.on(bullet).duration(0.7f).from(-10f, scaleY - 20f).via(w * 0.5f, scaleY - 90f).to(w + 10f, scaleY - 20f);
			event.wait(0.2f);
		}
		// Each pass pairs a gunner on step 25's path with a spinner or saucer. An even count gives
		// a spinner entering from the left with heading 90 and SHOTC; an odd count gives a saucer
		// from the right with heading -90 and SHOTB.
		if (s == 26) {
			event.repeat(10);
			Bullet bullet = Gunner.spawn();
			ZigzagTween.on(bullet).duration(0.7f).from(-10f, scaleY - 20f).via(w * 0.5f, scaleY - 90f).to(w + 10f, scaleY - 20f);
			boolean alt = (event.count() % 2 == 0);
			bullet = (alt) ? Spinner.spawn() : Saucer.spawn();
			FollowTween.on(bullet);
			bullet.heading = (alt) ? 90f : -90f;
			ZigzagTween.on(bullet).duration(0.7f)
					.from((alt) ? -10f : (w + 10f), scaleY - 10f)
					.via((alt) ? (w / 3f) : (2f * w / 3f), scaleY * 0.5f)
					.to((alt) ? -10f : (w + 10f), -10f);
			ShotBuilder.from(bullet).duration(0.4f).burst(20, 0.06f, 9f).radius(120f).sweep(0f, true).offset(Float.NEGATIVE_INFINITY, 4f).pattern(alt ? ShotType.ShotPattern.SHOTC : ShotType.ShotPattern.SHOTB);
			ShotBuilder.from(bullet).duration(0.4f).burst(20, 0.06f, 9f).radius(120f).sweep(0f, true).offset(Float.POSITIVE_INFINITY, 4f).pattern(alt ? ShotType.ShotPattern.SHOTC : ShotType.ShotPattern.SHOTB);
			event.wait(0.2f);
		}
		if (s == 27) {
			event.wait(0.6f);
		}
		// Two saucers, one from each side (i = 0 is the left), with opposite spin. Each pops in
		// from just off its edge to 10 units inside it, then moves back out. Step 32 repeats this
		// exactly, and step 30 uses spinners lower on the screen with the spin signs reversed.
		if (s == 28) {
			Bullet bullet;
			boolean which;
			for (int i = 0; i < 2; ++i) {
				which = (i == 0);
				bullet = Saucer.spawn();
				FollowTween.on(bullet);
				bullet.heading = 0f;
				bullet.spinSpeed = (which ? 1f : -1f) * 50f;
				bullet.weight = 1f;
				ShotBuilder.from(bullet).duration(0.5f).burst(25, 0.034f, 9f).radius(120f).sweep(0f, true).offset(Float.NEGATIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
				ShotBuilder.from(bullet).duration(0.5f).burst(25, 0.034f, 9f).radius(120f).sweep(0f, true).offset(Float.POSITIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
				TweenChain.on(bullet).then(MoveTween.create().duration(1.6f).from(which ? -10f : (w + 10f), scaleY).to(which ? 10f : (w - 10f), scaleY - 30f).ease(Easing.Anchor.BACK_END)).then(MoveTween.create().duration(0.8f).from(which ? 10f : (w - 10f), scaleY - 30f).to(which ? -10f : (w + 10f), 30f + scaleY).ease(Easing.Anchor.QUADRATIC_START));
			}
		}
		if (s == 29) {
			event.wait(1f);
		}
		// Spinners enter near scaleY - 100 and fire 35-shot bursts, against 25 for the saucers in
		// steps 28 and 32.
		if (s == 30) {
			Bullet bullet;
			boolean which;
			for (int i = 0; i < 2; ++i) {
				which = (i == 0);
				bullet = Spinner.spawn();
				FollowTween.on(bullet);
				bullet.heading = 180f;
				bullet.spinSpeed = (which ? -1f : 1f) * 50f;
				bullet.weight = 1f;
				ShotBuilder.from(bullet).duration(0.42f).burst(35, 0.034f, 9f).radius(120f).sweep(0f, true).offset(Float.NEGATIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTC);
				ShotBuilder.from(bullet).duration(0.42f).burst(35, 0.034f, 9f).radius(120f).sweep(0f, true).offset(Float.POSITIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTC);
				TweenChain.on(bullet).then(MoveTween.create().duration(1.6f).from(which ? -10f : (w + 10f), scaleY - 100f).to(which ? 10f : (w - 10f), scaleY - 90f).ease(Easing.Anchor.BACK_END)).then(MoveTween.create().duration(0.8f).from(which ? 10f : (w - 10f), scaleY - 90f).to(which ? -10f : (w + 10f), scaleY - 100f).ease(Easing.Anchor.QUADRATIC_START));
			}
		}
		if (s == 31) {
			event.wait(1f);
		}
		if (s == 32) {
			Bullet bullet;
			boolean which;
			for (int i = 0; i < 2; ++i) {
				which = (i == 0);
				bullet = Saucer.spawn();
				FollowTween.on(bullet);
				bullet.heading = 0f;
				bullet.spinSpeed = (which ? 1f : -1f) * 50f;
				bullet.weight = 1f;
				ShotBuilder.from(bullet).duration(0.5f).burst(25, 0.034f, 9f).radius(120f).sweep(0f, true).offset(Float.NEGATIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
				ShotBuilder.from(bullet).duration(0.5f).burst(25, 0.034f, 9f).radius(120f).sweep(0f, true).offset(Float.POSITIVE_INFINITY, 4f).pattern(ShotType.ShotPattern.SHOTB);
				TweenChain.on(bullet).then(MoveTween.create().duration(1.6f).from(which ? -10f : (w + 10f), scaleY).to(which ? 10f : (w - 10f), scaleY - 30f).ease(Easing.Anchor.BACK_END)).then(MoveTween.create().duration(0.8f).from(which ? 10f : (w - 10f), scaleY - 30f).to(which ? -10f : (w + 10f), 30f + scaleY).ease(Easing.Anchor.QUADRATIC_START));
			}
		}
		if (s == 33) {
			event.wait(1.5f);
		}
		if (s == 34) {
			BossControl.instance.startLevelTransition();
		}
		if (s == 35) {
			event.wait(0.5f);
		}
		// Five orb-dropping turrets, 2 apart, on the wave path of step 20 run in reverse, from
		// 0.9w at the bottom to 0.1w at the top, each firing aimed bursts.
		if (s == 36) {
			event.repeat(5);
			Bullet bullet = Turret.spawn();
			bullet.dropsOrb = true;
			WaveTween.on(bullet).duration(0.09f).loop(true).amplitude(3f).from(0.9f * w, scaleY + 10f).to(0.1f * w, -5f);
			AimedShotBuilder.from(bullet).count(7).spread(0f).duration(1f).burst(10, 0.04f, 0.5f).radius(160f).offset(0f, 4f).pattern(ShotType.ShotPattern.SHOTA);
			event.wait(2f);
		}
		if (s == 37) {
			event.hold();
		}
		// Each pass spawns eight gunners on an arc centered at height 0.6 scaleY; they move inward
		// and then fade.
		if (s == 38) {
			event.repeat(6);
			int i;
			Bullet b;
			float dx, dy, tx, ty;
			// Even passes use r0 = 60 and an angle range of -35 to 125; odd passes use r0 = 40 and
			// 35 to 195. Both ranges span 160 degrees.
			final boolean oblique = (event.count() % 2 == 0);
			final float r0 = oblique ? 60f : 40f;
			final float r1 = 100f;
			final float oy = scaleY * 0.6f;
			float from = -55f + (oblique ? 20 : 90);
			float to = from + 160f;
			// spawn on an outer arc and move in to an inner arc
			for (i = 0; i < 8; ++i) {
				b = Gunner.spawn();
				dx = MathUtil.lerpArc(r0, oy, r1, from, to, i, 8, true);
				dy = MathUtil.lerpArc(r0, oy, r1, from, to, i, 8, false);
				tx = MathUtil.lerpArc(r0, oy, 45f, from, to, i, 8, true);
				ty = MathUtil.lerpArc(r0, oy, 45f, from, to, i, 8, false);
				TweenChain.on(b).then(
						MoveTween.create().duration(0.8f).from(dx, dy).to(tx, ty).ease(Easing.Anchor.QUADRATIC_START_END)
				).then(
						FadeTween.create().fade(10f, 120f, Easing.Anchor.QUADRATIC_START, 0.3f)
				);
			}
			event.wait(0.6f);
		}
		if (s == 39) {
			event.wait(0.5f);
		}
		// Alarm sound and music flag together; step 43 clears the flag after the 4.5 wait.
		if (s == 41) {
			GameScene.setMusicEnabled(true);
			SoundPlayer.play(SoundPlayer.Sound.ALARM);
		}
		if (s == 42) {
			event.wait(4.5f);
		}
		if (s == 43) {
			GameScene.setMusicEnabled(false);
			// The scroll-speed easing is pointed at its current value before the new target of 10
			// with a second argument of 2, so the change starts from where it is now. Step 52 does
			// the same with a target of 40.
			easing.to(easing.value());
			easing.to(10f, 2f);
		}
		if (s == 44) {
			// Spawned at (-500, -500), which stays in place only until the bound BossScript's step
			// 0 starts its entry move.
			BossShielded boss = BossShielded.spawn();
			boss.posX = -500f;
			boss.posY = -500f;
			boss.script.bind(BossScript.INSTANCE);
		}
		if (s == 45) {
			event.hold();
		}
		// Explosion beats at BossShielded.lastX and lastZ. Steps 46, 48 and 50 spawn a center wave
		// plus a ring of six; steps 47, 49 and 51 spawn one larger wave. Sizes grow across the
		// chain: 90, 200, 120, 220, 150, 250.
		if (s == 46) {
			FadeFlash flash = FadeFlash.spawn();
			flash.posX = BossShielded.lastX;
			flash.posY = BossShielded.lastZ;
			flash.setScaleAndAlpha(1.5f, 20f, 500f, 1f, 0f, 0.5f);
			flash.setColorRange(1f, 1f, 0.7764706f, 1f, 0.58431375f, 0.14901961f);
			BlastWave.setFastMode(false);
			Bullet b;
			b = BlastWave.spawn();
			b.setSize(90f, 90f);
			b.posX = BossShielded.lastX;
			b.posY = BossShielded.lastZ;
			// 6.2831855f is 2π, so i / 6 of it spaces the six waves 60 degrees apart on a circle
			// of radius 14. The next loop adds a second ring of radius 5.
			for (int i = 0; i < 6; ++i) {
				b = BlastWave.spawn();
				b.setSize(90f, 90f);
				b.posX = BossShielded.lastX + 14.0f * (float)Math.cos(6.2831855f / 6 * i);
				b.posY = BossShielded.lastZ + 14.0f * (float)Math.sin(6.2831855f / 6 * i);
			}
			for (int i = 0; i < 6; ++i) {
				b = BlastWave.spawn();
				b.setSize(90f, 90f);
				b.posX = BossShielded.lastX + 5.0f * (float)Math.cos(6.2831855f / 6 * i);
				b.posY = BossShielded.lastZ + 5.0f * (float)Math.sin(6.2831855f / 6 * i);
			}
			// The explosion sound plays after the wait is set, so it still sounds in this step.
			event.wait(0.25f);
			SoundPlayer.playExplosion();
		}
		if (s == 47) {
			Bullet b;
			b = BlastWave.spawn();
			b.setSize(200f, 200f);
			b.posX = BossShielded.lastX;
			b.posY = BossShielded.lastZ;
			event.wait(0.25f);
			SoundPlayer.playExplosion();
		}
		if (s == 48) {
			// Fast mode is switched on from here for the rest of the chain; step 46 switched it
			// off.
			BlastWave.setFastMode(true);
			Bullet b;
			b = BlastWave.spawn();
			b.setSize(120f, 120f);
			b.posX = BossShielded.lastX;
			b.posY = BossShielded.lastZ;
			for (int i = 0; i < 6; ++i) {
				b = BlastWave.spawn();
				b.setSize(120f, 120f);
				b.posX = BossShielded.lastX + 15.0f * (float)Math.cos(6.2831855f / 6 * i);
				b.posY = BossShielded.lastZ + 15.0f * (float)Math.sin(6.2831855f / 6 * i);
			}
			event.wait(0.1f);
			SoundPlayer.playExplosion();
		}
		if (s == 49) {
			Bullet b;
			b = BlastWave.spawn();
			b.setSize(220f, 220f);
			b.posX = BossShielded.lastX;
			b.posY = BossShielded.lastZ;
			event.wait(0.25f);
			SoundPlayer.playExplosion();
		}
		if (s == 50) {
			Bullet b;
			b = BlastWave.spawn();
			b.setSize(150f, 150f);
			b.posX = BossShielded.lastX;
			b.posY = BossShielded.lastZ;
			for (int i = 0; i < 6; ++i) {
				b = BlastWave.spawn();
				b.setSize(150f, 150f);
				b.posX = BossShielded.lastX + 15.0f * (float)Math.cos(6.2831855f / 6 * i);
				b.posY = BossShielded.lastZ + 15.0f * (float)Math.sin(6.2831855f / 6 * i);
			}
			event.wait(0.1f);
			SoundPlayer.playExplosion();
		}
		if (s == 51) {
			Bullet b;
			b = BlastWave.spawn();
			b.setSize(250f, 250f);
			b.posX = BossShielded.lastX;
			b.posY = BossShielded.lastZ;
			event.wait(0.25f);
			SoundPlayer.playExplosion();
		}
		// Slows the scroll reset and then eases the scroll speed toward 40.
		if (s == 52) {
			GameScene.resetScrollSlow();
			easing.to(easing.value());
			easing.to(40f, 2f);
			event.wait(1f);
		}
		if (s == 53) {
			SoundPlayer.playMusic(SoundPlayer.Track.BGM_S_B_S_W);
			GameScene.resume();
			event.wait(0.5f);
		}
		// Boss control and player firing are switched off, and the player glides to the lower
		// middle over 3.
		if (s == 54) {
			BossControl.setActive(false);
			GameManager.player.firing = false;
			Bullet player = GameManager.player;
			player.inert = true;
			MoveTween.on(player).duration(3f).from(player.posX, player.posY).to(w * 0.5f, scaleY * 0.3f).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
		}
		if (s == 55) {
			// When input reads pressed at this step, event.end() is called here, so the exit
			// flash, exit flight and title transition that follow are skipped.
			if (GameScene.input.isPressed()) {
				event.end();
			}
		}
		if (s == 56) {
			event.wait(0.3f);
		}
		if (s == 57) {
			Bullet player = GameManager.player;
			FadeFlash flash = FadeFlash.spawn();
			flash.posX = player.posX;
			flash.posY = player.posY;
			flash.setScaleAndAlpha(0.45f, 20f, 70f, 0.85f, 0f, 0f);
			flash.setColor(0.65f, 0.65f, 1f);
			event.wait(0.2f);
		}
		// The player is lifted to 1.5 scaleY over 2.6. The spin's last two arguments differ by
		// 720, which is two full turns, while the scale grows by half.
		if (s == 58) {
			Bullet player = GameManager.player;
			player.inert = true;
			MoveTween.on(player).duration(2.6f).from(player.posX, player.posY).to(w * 0.5f, scaleY * 1.5f).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
			SpinTween.on(player).configure(2.6f, player.scale, player.scale * 1.5f, player.angle, player.angle - 360f * 2f);
		}
		if (s == 59) {
			event.wait(1.4f);
		}
		if (s == 60) {
			// Prepares the game-cleared transition to the title screen and fades into it, using
			// the same color values in both calls.
			Transitions.instance.prepare(TitleScreen.instance, 0f, 0f, 0f, 1f, Transitions.TransitionType.GAME_CLEARED);
			BossControl.instance.fadeTo(Transitions.instance, 0f, 0f, 0f, 1f, 0f);
		}
		if (s == 61) {
			// Final step; the script ends here if step 55 did not already end it.
			event.end();
		}
	}
}
