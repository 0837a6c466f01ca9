/*
 * Drives one stage as numbered script steps: the player's entry animation, a series of enemy waves
 * and hint prompts, a boss fight, the boss explosion and the exit sequence that ends in a lives
 * check. The event's step counter chooses which block runs, and steps share per-event scratch
 * state through event.value, event.toggle and the event's count. Global state also lives in
 * GameManager.player, GameScene, BossControl and the projectile prototypes. Step 54 spawns a
 * BossCore and binds the nested BossScript to it; that listener runs the boss's entry and an
 * endless sway-and-attack loop whose attacks change with the boss's health.
 */
package space.shooter.game.behavior;

import space.shooter.game.util.Easing;
import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.progress.Progress;
import space.shooter.game.entity.Bullet;
import space.shooter.game.projectile.BlastWave;
import space.shooter.game.projectile.FadeFlash;
import space.shooter.game.projectile.ShotgunPellet;
import space.shooter.game.projectile.PiercingBullet;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.enemy.Gunner;
import space.shooter.game.enemy.Saucer;
import space.shooter.game.enemy.Turret;
import space.shooter.game.boss.BossCore;
import space.shooter.game.entity.laser.LaserEmitter;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.entity.shot.AimedShotBuilder;
import space.shooter.game.entity.shot.ShotBuilder;
import space.shooter.game.entity.shot.ShotType;
import space.shooter.game.entity.tween.FollowTween;
import space.shooter.game.entity.tween.MoveTween;
import space.shooter.game.entity.tween.SpinTween;
import space.shooter.game.entity.tween.StopTween;
import space.shooter.game.entity.tween.TimeoutTween;
import space.shooter.game.entity.tween.WaveTween;
import space.shooter.game.entity.tween.RotateTween;
import space.shooter.game.entity.tween.ZigzagTween;
import space.shooter.game.hud.GameScene;
import space.shooter.game.hud.Hints;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.title.BossControl;
import space.shooter.game.title.TitleScreen;
import space.shooter.game.title.Transitions;
import space.shooter.wrap.gfx.Time;

/**
 * The stage listener; it has no instance fields, so every bit of state between steps is kept on
 * the event or in static game objects.
 */
public class StageScript implements ScriptEvent.Listener {
  /**
   * Shared listener instance; the boss listener is kept separately in BossScript.instance.
   */
  public static StageScript instance = new StageScript();

  /**
   * Writes size, speed scale and damage straight onto the static prototype of three projectile
   * classes, so the values last until something overwrites them; step 0 calls it so each stage
   * start sets them again.
   */
  public void configureShots() {
    // spark and smoke are aliases of the prototypes themselves, so writing through the alias or
    // through the class field changes the same object.
    HeavyBullet spark = HeavyBullet.prototype;
    HeavyBullet.prototype.width = 4.0F;
    spark.height = 4.0F;
    HeavyBullet.prototype.speedScale = 1.2F;
    HeavyBullet.prototype.damage = 100;
    PiercingBullet smoke = PiercingBullet.prototype;
    PiercingBullet.prototype.width = 3.0F;
    smoke.height = 3.0F;
    PiercingBullet.prototype.speedScale = 3.0F;
    PiercingBullet.prototype.damage = 100;
    ShotgunPellet.prototype.height = 5.0F;
    ShotgunPellet.prototype.width = 10.0F;
    ShotgunPellet.prototype.speedScale = 2.5F;
    ShotgunPellet.prototype.damage = 100;
  }

  // Runs the script step selected by the event id.
  @Override
  public void execute(ScriptEvent event) {
    // Playfield extents for every position below; coordinates such as height + 10, -10 or width +
    // 10 lie just outside the 0..width by 0..height range.
    float height = ScreenLayout.scaleY;
    float width = ScreenLayout.designWidth;
    // id is read once, so even though the blocks are separate ifs with distinct numbers, at most
    // one of them runs per call.
    int id = event.step;
    // Scroll-speed easing of the boss controller, used only by steps 53 and 62.
    Easing easing = BossControl.instance.scrollSpeed;
    // Step 0 resets projectile stats and blast mode, turns the boss controller off, and parks the
    // player at (width, -20), which is exactly where step 1's MoveTween starts.
    if (id == 0) {
      configureShots();
      BlastWave.setFastMode(false);
      BossControl.setActive(false);
      event.waitFor(1.0F);
      Bullet player = GameManager.player;
      player.posX = width;
      player.posY = -20.0F;
    }

    if (id == 1) {
      Bullet player = GameManager.player;
      // The player is inert during the intro and is drawn at 2.3 scale; step 2 spins the scale
      // back down to 1.0.
      player.inert = true;
      player.scale = 2.3F;
      MoveTween.of(player).duration(1.2F).from(width * 1.0F, -20.0F).to(0.75F * width, height * 0.4F);
      RotateTween.on(player).duration(2.0F).rotate(15.0F, 30.0F, 10.0F);
      GameScene.setEffectsEnabled(true);
      // The 3.25 s wait outlasts both the 1.2 s move and the 2.0 s rotation, so step 2 starts with
      // the ship at rest.
      event.waitFor(3.25F);
    }

    if (id == 2) {
      Bullet player = GameManager.player;
      // Starts from the ship's current position rather than a constant, so it picks up wherever
      // step 1 left the player.
      MoveTween.of(player).duration(1.1F).from(player.posX, player.posY).to(width * 0.5F, 0.7F * height).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
      // The 1.1 s length matches the move above and the wait below, so the spin and the move
      // finish together.
      SpinTween.of(player).spin(1.1F, player.scale, 1.0F, player.angle - 360.0F, 0.0F);
      GameScene.setEffectsEnabled(false);
      // The flash is placed at the player's position at this moment; it does not follow the ship
      // as it moves.
      FadeFlash flash = FadeFlash.spawn();
      flash.posX = player.posX;
      flash.posY = player.posY;
      flash.setScaleAndAlpha(0.4F, 40.0F, 100.0F, 0.75F, 0.0F, 0.0F);
      flash.setColor(0.65F, 0.65F, 1.0F);
      event.waitFor(1.1F);
    }

    if (id == 3) {
      GameScene.setAmbienceEnabled(true);
      Bullet player = GameManager.player;
      MoveTween.of(player).duration(1.2F).from(player.posX, player.posY).to(width * 0.5F, 0.45F * height).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
      FollowTween.of(player);
      GameScene.resetScroll();
      GameManager.player.startShieldFlash();
      // Firing is switched on here and only switched off again at step 64.
      GameManager.player.firing = true;
      event.waitFor(1.2F);
      // Only when GameSetup.ready is set; step 19 clears the same flag before filling the special
      // charge.
      if (GameSetup.ready) {
        GameManager.player.chargeResetRequested = true;
      }
    }

    if (id == 4) {
      GameScene.setAmbienceEnabled(false);
      // Stops the player's tween and re-enables the boss controller that step 0 disabled; step 64
      // disables it again.
      StopTween.of(GameManager.player);
      BossControl.setActive(true);
    }

    if (id == 5) {
      // Two Gunners enter from just past the left edge at -40 degrees, one at 1.1 × height and one
      // at 0.8 × height, and both drop an orb.
      Bullet first = Gunner.spawn();
      first.posX = -10.0F;
      first.posY = 1.1F * height;
      first.setAngle(-40.0F);
      first.speed = 17.0F;
      first.targetsPlayer = true;
      first.dropsOrb = true;
      Bullet second = Gunner.spawn();
      second.posX = -15.0F;
      second.posY = height * 0.8F;
      second.setAngle(-40.0F);
      second.speed = 15.0F;
      second.targetsPlayer = true;
      second.dropsOrb = true;
      event.finish();
    }

    // With GameSetup not ready this step does nothing; otherwise the GRAB_ORB hint stays up until
    // step 8 dismisses it.
    if (id == 6 && GameSetup.ready) {
      GameScene.hints.play(Hints.Hint.GRAB_ORB);
      GameScene.hints.show();
    }

    // Four Gunners head down (dirY -1) from heights staggered above the top edge; the different
    // offsets and speeds spread out their arrival times.
    if (id == 7) {
      Bullet first = Gunner.spawn();
      first.posX = 10.0F;
      first.posY = height + 10.0F;
      first.dirY = -1.0F;
      first.speed = 15.0F;
      first.targetsPlayer = true;
      Bullet second = Gunner.spawn();
      second.posX = 80.0F;
      second.posY = 15.0F + height;
      second.dirY = -1.0F;
      second.speed = 10.0F;
      second.targetsPlayer = true;
      Bullet third = Gunner.spawn();
      third.posX = 60.0F;
      third.posY = 20.0F + height;
      third.dirY = -1.0F;
      third.speed = 5.0F;
      third.targetsPlayer = true;
      // Of this group only the third, slowest Gunner drops an orb.
      third.dropsOrb = true;
      Bullet fourth = Gunner.spawn();
      fourth.posX = 15.0F;
      fourth.posY = height + 60.0F;
      fourth.dirY = -1.0F;
      fourth.speed = 15.0F;
      fourth.targetsPlayer = true;
      event.waitFor(4.0F);
    }

    if (id == 8) {
      GameScene.hints.dismiss();
    }

    if (id == 9) {
      event.finish();
    }

    if (id == 10) {
      // The count is set on every pass, and the orb check reads it back, so only the pass on which
      // getCount() returns 3 spawns an orb-dropping Gunner.
      event.setCount(6);
      Bullet gunner = Gunner.spawn();
      gunner.dropsOrb = event.getCount() == 3;
      // Looping wave path from the top-left corner to the bottom-right one; step 12 mirrors it
      // from right to left.
      WaveTween.of(gunner).duration(0.15F).loop(true).period(2.0F).from(5.0F, height + 10.0F).to(width - 5.0F, -5.0F);
      event.waitFor(0.5F);
    }

    if (id == 11) {
      event.finish();
    }

    if (id == 12) {
      event.setCount(6);
      WaveTween.of(Gunner.spawn()).duration(0.15F).loop(true).period(2.0F)
          .from(width - 5.0F, height + 10.0F).to(5.0F, -5.0F);
      event.waitFor(0.5F);
    }

    if (id == 13) {
      event.finish();
    }

    // Steps 14 to 17 share one zigzag path: from the left edge at mid-height, up through (width /
    // 2, 1.3 × height) above the top, to the right edge at mid-height.
    if (id == 14) {
      Bullet gunner = Gunner.spawn();
      // This Gunner carries a TIME_WARP powerup instead of an orb.
      gunner.setPowerup(Powerup.PowerupType.TIME_WARP);
      ZigzagTween tween = ZigzagTween.of(gunner).duration(0.25F);
      float midY = height / 2.0F;
      tween.from(-10.0F, midY).via(width / 2.0F, height * 1.3F).to(width + 10.0F, midY);
      event.waitFor(0.6F);
    }

    if (id == 15) {
      Bullet saucer = Saucer.spawn();
      saucer.dropsOrb = true;
      ZigzagTween tween = ZigzagTween.of(saucer).duration(0.25F);
      float midY = height / 2.0F;
      tween.from(-10.0F, midY).via(width / 2.0F, height * 1.3F).to(width + 10.0F, midY);
      // The Saucer's shot stream starts 1 s after spawning, while it is still travelling along the
      // zigzag.
      ShotBuilder.of(saucer).delay(1.0F).burst(4, 0.3F, 1.0F).speed(30.0F).offset(0.0F, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      event.waitFor(0.6F);
    }

    if (id == 16) {
      ZigzagTween tween = ZigzagTween.of(Gunner.spawn()).duration(0.25F);
      float midY = height / 2.0F;
      tween.from(-10.0F, midY).via(width / 2.0F, 1.3F * height).to(width + 10.0F, midY);
      event.waitFor(0.6F);
    }

    if (id == 17) {
      // Unlike steps 14 to 16, this Saucer is not followed by a wait.
      Saucer saucer = Saucer.spawn();
      ZigzagTween tween = ZigzagTween.of(saucer).duration(0.25F);
      float midY = height / 2.0F;
      tween.from(-10.0F, midY).via(width / 2.0F, 1.3F * height).to(width + 10.0F, midY);
      ShotBuilder.of(saucer).delay(1.0F).burst(4, 0.3F, 1.0F).speed(30.0F).offset(0.0F, 4.0F).shot(ShotType.ShotPattern.SHOTB);
    }

    if (id == 18) {
      event.finish();
    }

    // Only when GameSetup is ready: it shows the special-fire hint, clears the charge-reset
    // request made at step 3 and fills the player's special charge.
    if (id == 19 && GameSetup.ready) {
      GameScene.hints.play(Hints.Hint.FIRE_SPECIAL);
      GameScene.hints.show();
      GameManager.player.chargeResetRequested = false;
      GameManager.player.fillSpecialCharge();
    }

    if (id == 20) {
      event.setCount(15);
      // The hint is dismissed once the special charge falls below 0.8 or on the pass where the
      // count reads 5. This check runs before the reload check, so on count 3 with low charge the
      // hint is first dismissed and then replaced by RELOAD_SPECIAL.
      if (GameSetup.ready && (GameManager.player.specialCharge < 0.8F || event.getCount() == 5)) {
        GameScene.hints.dismiss();
      }

      if (GameSetup.ready && event.getCount() == 3) {
        GameScene.hints.play(Hints.Hint.RELOAD_SPECIAL);
        GameScene.hints.show();
      }

      boolean dropsPowerup;
      // Even counts below 7 make both Gunners drop orbs; for example counts 6, 4 and 2 drop and 5
      // and 3 do not.
      if (event.getCount() < 7 && event.getCount() % 2 == 0) {
        dropsPowerup = true;
      } else {
        dropsPowerup = false;
      }

      Bullet left = Gunner.spawn();
      left.dropsOrb = dropsPowerup;
      float centerX = width / 2.0F;
      float topY = height + 10.0F;
      float exitY = height - 10.0F;
      // The pair splits from the centre: each starts 10 units to one side of centre above the top,
      // dips to (centre, 0) and exits past its own side edge at height - 10.
      ZigzagTween.of(left).duration(0.5F).from(centerX - 10.0F, topY).via(centerX, 0.0F).to(-10.0F, exitY);
      Bullet right = Gunner.spawn();
      right.dropsOrb = dropsPowerup;
      ZigzagTween.of(right).duration(0.5F).from(centerX + 10.0F, topY).via(centerX, 0.0F).to(width + 10.0F, exitY);
      event.waitFor(0.45F);
    }

    // An extra 3 s pause only when GameSetup is ready; otherwise the step does nothing.
    if (id == 21 && GameSetup.ready) {
      event.waitFor(3.0F);
    }

    if (id == 22) {
      if (GameSetup.ready) {
        GameScene.hints.dismiss();
      }

      event.finish();
    }

    if (id == 23) {
      Bullet saucer = Saucer.spawn();
      saucer.dropsOrb = true;
      float centerX = width / 2.0F;
      float topY = height + 10.0F;
      // A short U-shaped path from 20 left of centre above the top, down to mid-height and back up
      // 20 right of centre.
      ZigzagTween.of(saucer).duration(0.12F).from(centerX - 20.0F, topY).via(centerX, height / 2.0F).to(centerX + 20.0F, topY);
      // The two builders differ only in the sign of the offset's x value and a 0.1 s start delay.
      ShotBuilder.of(saucer).delay(0.7F).burst(2, 0.2F, 1.0F).speed(60.0F).offset(Float.NEGATIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      ShotBuilder.of(saucer).delay(0.8F).burst(2, 0.2F, 1.0F).speed(60.0F).offset(Float.POSITIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
    }

    if (id == 24) {
      // Each pass sends two Gunners across in opposite directions along different arcs, with the
      // second one faster (0.3 vs 0.5).
      event.setCount(12);
      float topY = height + 10.0F;
      float centerX = width / 2.0F;
      float rightX = 30.0F + width;
      ZigzagTween.of(Gunner.spawn()).duration(0.5F).from(-30.0F, topY).via(centerX, 0.0F).to(rightX, topY);
      float highY = 30.0F + height;
      ZigzagTween.of(Gunner.spawn()).duration(0.3F).from(rightX, highY).via(centerX, 30.0F).to(-30.0F, highY);
      event.waitFor(0.5F);
    }

    if (id == 25) {
      event.finish();
    }

    if (id == 26) {
      event.setCount(1);
      LaserEmitter laser = LaserEmitter.spawn();
      laser.posX = 50.0F;
      // Reads ScreenLayout.scaleY directly, which is the same value as height.
      laser.posY = ScreenLayout.scaleY / 2.0F;
      laser.setCount(10);
      laser.fire();
      event.waitFor(3.0F);
    }

    if (id == 27) {
      event.finish();
      // Resets event.value to 0 because step 28 uses it as a column index.
      event.value = 0;
      event.waitFor(0.6F);
    }

    if (id == 28) {
      event.setCount(28);
      float topY = height + 10.0F;
      // Pass n sends one Gunner down at x = 2n from the left and one at x = width - 2n from the
      // right; for value 3 the columns are 6 and width - 6. The int value is widened to float.
      ZigzagTween.of(Gunner.spawn()).duration(0.8F).from(-30.0F, topY).via(event.value * 2, height).to(event.value * 2, -10.0F);
      ZigzagTween.of(Gunner.spawn()).duration(0.8F).from(30.0F + width, topY).via(width - 2 * event.value, height)
          .to(width - 2 * event.value, -10.0F);
      // Incremented after use, so the first pass uses column 0.
      event.value++;
      event.waitFor(0.1F);
    }

    if (id == 29) {
      // Two Saucers rise from below (posY -10, dirY 1) at fixed x positions 20 and 80, which are
      // not scaled by width.
      Bullet left = Saucer.spawn();
      left.posX = 20.0F;
      left.posY = -10.0F;
      left.dirY = 1.0F;
      left.speed = 30.0F;
      left.targetsPlayer = true;
      left.dropsOrb = true;
      // Each Saucer gets two streams that differ only in the offset's x sign and a 0.1 s start
      // delay.
      ShotBuilder.of(left).delay(1.3F).burst(2, 0.2F, 1.5F).speed(60.0F).offset(Float.NEGATIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      ShotBuilder.of(left).delay(1.4F).burst(2, 0.2F, 1.5F).speed(60.0F).offset(Float.POSITIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      Bullet right = Saucer.spawn();
      right.posX = 80.0F;
      right.posY = -10.0F;
      right.dirY = 1.0F;
      right.speed = 30.0F;
      right.targetsPlayer = true;
      right.dropsOrb = true;
      ShotBuilder.of(right).delay(1.3F).burst(2, 0.2F, 1.5F).speed(60.0F).offset(Float.NEGATIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      ShotBuilder.of(right).delay(1.4F).burst(2, 0.2F, 1.5F).speed(60.0F).offset(Float.POSITIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
    }

    if (id == 30) {
      event.finish();
    }

    if (id == 31) {
      // Two inert Turrets swing in from opposite sides and settle at x 20 and 80, y 140;
      // TimeoutTween gives each a 6 s lifetime.
      Bullet leftTurret = Turret.spawn();
      leftTurret.inert = true;
      // The left Turret carries HELLFIRE, the right one drops an orb; their aimed bursts differ
      // only in shot count, 10 against 8.
      leftTurret.setPowerup(Powerup.PowerupType.HELLFIRE);
      TimeoutTween.of(leftTurret).duration(6.0F);
      float midY = height / 2.0F;
      ZigzagTween.of(leftTurret).duration(1.0F).from(-30.0F, midY).via(20.0F, height).to(20.0F, 140.0F);
      AimedShotBuilder.of(leftTurret).ways(4).spread(60.0F).delay(1.0F).burst(10, 0.07F, 1.0F).speed(60.0F).offset(0.0F, 4.0F)
          .shot(ShotType.ShotPattern.SHOTA);
      Bullet rightTurret = Turret.spawn();
      rightTurret.inert = true;
      rightTurret.dropsOrb = true;
      TimeoutTween.of(rightTurret).duration(6.0F);
      ZigzagTween.of(rightTurret).duration(1.0F).from(30.0F + width, midY).via(80.0F, height).to(80.0F, 140.0F);
      AimedShotBuilder.of(rightTurret).ways(4).spread(60.0F).delay(1.0F).burst(8, 0.07F, 1.0F).speed(60.0F).offset(0.0F, 4.0F)
          .shot(ShotType.ShotPattern.SHOTA);
    }

    if (id == 32) {
      event.finish();
    }

    if (id == 33) {
      event.setCount(10);
      Bullet saucer = Saucer.spawn();
      // Only the passes where the count reads 8 or 6 produce an orb-dropping Saucer.
      saucer.dropsOrb = event.getCount() == 8 || event.getCount() == 6;
      FollowTween.of(saucer);
      saucer.spinSpeed = 1.0F;
      saucer.waveX = -20.0F;
      saucer.waveY = -50.0F;
      saucer.waveWidth = 40.0F;
      saucer.angle = -10.0F;
      saucer.waveStep = 10.0F;
      float topY = height + 10.0F;
      ZigzagTween.of(saucer).duration(0.4F).from(width, topY).via(2.0F * width / 3.0F, height / 5.0F).to(width / 3.0F, topY);
      ShotBuilder.of(saucer).delay(1.0F).burst(2, 0.2F, 9.0F).speed(60.0F).offset(Float.NEGATIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      ShotBuilder.of(saucer).delay(1.1F).burst(2, 0.2F, 9.0F).speed(60.0F).offset(Float.POSITIVE_INFINITY, 4.0F).shot(ShotType.ShotPattern.SHOTB);
      event.waitFor(0.3F);
    }

    if (id == 34) {
      event.finish();
      // Clearing the toggle here makes step 35's first pass flip it to true, so the first Saucer
      // comes from the left.
      event.toggle = false;
    }

    if (id == 35) {
      event.setCount(10);
      // Flipping the toggle alternates the entry side on each pass: true sends a Saucer left to
      // right, false sends it right to left with mirrored wave settings.
      event.toggle = !event.toggle;
      ShotBuilder secondShot;
      if (event.toggle) {
        Bullet saucer = Saucer.spawn();
        saucer.health = 1000;
        // Only a left-side Saucer on the pass where the count reads 10 drops an orb; right-side
        // Saucers never do.
        if (event.getCount() == 10) {
          saucer.dropsOrb = true;
        }

        FollowTween.of(saucer);
        saucer.spinSpeed = 1.0F;
        saucer.waveX = 20.0F;
        saucer.waveY = -50.0F;
        saucer.waveWidth = 40.0F;
        saucer.angle = 10.0F;
        saucer.waveStep = -10.0F;
        float topY = height + 10.0F;
        ZigzagTween.of(saucer).duration(0.4F).from(0.0F, topY).via(width / 3.0F, height / 5.0F).to(2.0F * width / 3.0F, topY);
        ShotBuilder.of(saucer).delay(0.4F).burst(2, 0.2F, 1.0F).speed(60.0F).offset(Float.NEGATIVE_INFINITY, 6.0F).shot(ShotType.ShotPattern.SHOTB);
        // Each branch builds the second stream without an offset; the shared line after the
        // if/else gives both the same positive offset and fires them.
        secondShot = ShotBuilder.of(saucer).delay(0.5F).burst(2, 0.2F, 1.0F).speed(60.0F);
      } else {
        Bullet saucer = Saucer.spawn();
        saucer.health = 1000;
        FollowTween.of(saucer);
        saucer.spinSpeed = 1.0F;
        saucer.waveX = -20.0F;
        saucer.waveY = -50.0F;
        saucer.waveWidth = 40.0F;
        saucer.angle = -10.0F;
        saucer.waveStep = 10.0F;
        float topY = height + 10.0F;
        ZigzagTween.of(saucer).duration(0.4F).from(width, topY).via(2.0F * width / 3.0F, height / 5.0F).to(width / 3.0F, topY);
        ShotBuilder.of(saucer).delay(0.8F).burst(2, 0.2F, 9.0F).speed(60.0F).offset(Float.NEGATIVE_INFINITY, 6.0F).shot(ShotType.ShotPattern.SHOTB);
        secondShot = ShotBuilder.of(saucer).delay(0.9F).burst(2, 0.2F, 9.0F).speed(60.0F);
      }

      secondShot.offset(Float.POSITIVE_INFINITY, 6.0F).shot(ShotType.ShotPattern.SHOTB);
      event.waitFor(0.4F);
    }

    if (id == 36) {
      event.finish();
    }

    // Steps 37 to 43 alternate a left lane (0.2 to 0.4 × width) and a right lane (0.6 to 0.8 ×
    // width), with plain waits in between.
    if (id == 37) {
      event.setCount(5);
      Bullet gunner = Gunner.spawn();
      // In steps 37 and 39 the Gunners spawned on even counts drop orbs; steps 41 and 43 only on
      // count 5.
      if (event.getCount() % 2 == 0) {
        gunner.dropsOrb = true;
      }

      WaveTween.of(gunner).duration(0.4F).loop(true).period(3.0F).from(width * 0.2F, height + 10.0F).to(width * 0.4F, -5.0F);
      event.waitFor(0.15F);
    }

    if (id == 38) {
      event.waitFor(0.5F);
    }

    if (id == 39) {
      event.setCount(5);
      Bullet gunner = Gunner.spawn();
      if (event.getCount() % 2 == 0) {
        gunner.dropsOrb = true;
      }

      WaveTween.of(gunner).duration(0.4F).loop(true).period(3.0F).from(0.6F * width, height + 10.0F).to(width * 0.8F, -5.0F);
      event.waitFor(0.15F);
    }

    if (id == 40) {
      event.waitFor(1.8F);
    }

    if (id == 41) {
      event.setCount(5);
      Bullet gunner = Gunner.spawn();
      if (event.getCount() == 5) {
        gunner.dropsOrb = true;
      }

      WaveTween.of(gunner).duration(0.4F).loop(true).period(3.0F).from(width * 0.2F, height + 10.0F).to(width * 0.4F, -5.0F);
      event.waitFor(0.15F);
    }

    if (id == 42) {
      event.waitFor(0.5F);
    }

    if (id == 43) {
      event.setCount(5);
      Bullet gunner = Gunner.spawn();
      if (event.getCount() == 5) {
        gunner.dropsOrb = true;
      }

      WaveTween.of(gunner).duration(0.4F).loop(true).period(3.0F).from(0.6F * width, height + 10.0F).to(width * 0.8F, -5.0F);
      event.waitFor(0.15F);
    }

    if (id == 44) {
      event.finish();
    }

    if (id == 45) {
      event.setCount(3);
      Bullet gunner = Gunner.spawn();
      // Of the four Gunners spawned per pass, only the first can drop an orb, on the pass where
      // the count reads 2.
      gunner.dropsOrb = event.getCount() == 2;
      float laneX = width * 0.2F;
      float topY = height + 10.0F;
      WaveTween.of(gunner).duration(0.4F).loop(true).period(3.0F).from(laneX, topY).to(width * 0.4F, -5.0F);
      // The four lanes cover 0 to 0.2, 0.2 to 0.4, 0.6 to 0.8 and 0.8 to 1.0 of the width; the
      // middle 0.4 to 0.6 stays empty.
      WaveTween.of(Gunner.spawn()).duration(0.4F).loop(true).period(3.0F).from(0.0F * width, topY).to(laneX, -5.0F);
      float rightLaneX = width * 0.8F;
      WaveTween.of(Gunner.spawn()).duration(0.4F).loop(true).period(3.0F).from(0.6F * width, topY).to(rightLaneX, -5.0F);
      WaveTween.of(Gunner.spawn()).duration(0.4F).loop(true).period(3.0F).from(rightLaneX, topY).to(width * 1.0F, -5.0F);
      event.waitFor(0.15F);
    }

    if (id == 46) {
      event.setCount(10);
      Bullet gunner = Gunner.spawn();
      // Orbs only on the passes where the count reads 9 or 3, from the first Gunner of each pair.
      gunner.dropsOrb = event.getCount() == 9 || event.getCount() == 3;
      float topY = height + 10.0F;
      WaveTween.of(gunner).duration(0.4F).loop(true).period(3.0F).from(width * 0.2F, topY).to(width * 0.4F, -5.0F);
      WaveTween.of(Gunner.spawn()).duration(0.4F).loop(true).period(3.0F).from(0.6F * width, topY).to(width * 0.8F, -5.0F);
      event.waitFor(0.15F);
    }

    if (id == 47) {
      event.finish();
    }

    if (id == 48) {
      // Three inert orb-dropping Saucers: i == 0 settles at the centre at 0.8 × height and rotates
      // the opposite way; i == 1 and 2 settle at 0.2 and 0.8 × width, 0.92 × height.
      for (int i = 0; i < 3; ++i) {
        Bullet saucer = Saucer.spawn();
        saucer.inert = true;
        saucer.dropsOrb = true;
        RotateTween.on(saucer).duration(2.0F).rotate(i == 0 ? 5.0F : -5.0F, i == 0 ? 20.0F : -20.0F, 0.0F);
        if (i == 0) {
          float topY = height + 10.0F;
          float centerX = width / 2.0F;
          ZigzagTween.of(saucer).duration(1.0F).from(0.3F * width, topY).via(centerX, topY).to(centerX, height * 0.8F);
        }

        if (i == 1) {
          float topY = height + 10.0F;
          ZigzagTween.of(saucer).duration(1.0F).from(0.3F * width, topY).via(width / 2.0F, topY).to(width * 0.2F, 0.92F * height);
        }

        if (i == 2) {
          float topY = height + 10.0F;
          ZigzagTween.of(saucer).duration(1.0F).from(0.3F * width, topY).via(width / 2.0F, topY).to(width * 0.8F, 0.92F * height);
        }

        // The two streams are aimed 4 degrees apart (-88 and -92) from offsets 6 units to either
        // side; Saucer 0 starts firing at 1.2 s, the others at 2.0 s.
        ShotBuilder.of(saucer).delay(i == 0 ? 1.2F : 2.0F).burst(4, 0.07F, 2.0F).speed(70.0F).aim(-88.0F, false)
            .offset(6.0F, 3.0F).shot(ShotType.ShotPattern.SHOTB);
        ShotBuilder.of(saucer).delay(i == 0 ? 1.2F : 2.0F).burst(4, 0.07F, 2.0F).speed(70.0F).aim(-92.0F, false)
            .offset(-6.0F, 3.0F).shot(ShotType.ShotPattern.SHOTB);
      }

      // Resets the pass counter that step 49 increments.
      event.value = 0;
    }

    if (id == 49) {
      // Pre-increment: starting from the 0 left by step 48, the first pass sees value 1, so a left
      // Gunner spawns on every pass.
      ++event.value;
      event.setCount(30);
      if (event.value > 0) {
        Bullet gunner = Gunner.spawn();
        gunner.posX = -10.0F;
        gunner.posY = 0.65F * height;
        gunner.dirX = 1.0F;
        gunner.speed = 90.0F;
        gunner.targetsPlayer = true;
      }

      // The right-side Gunner joins only from the ninth pass on, when value reaches 9.
      if (event.value > 8) {
        Bullet gunner = Gunner.spawn();
        gunner.posX = 10.0F + width;
        gunner.posY = 0.57F * height;
        gunner.dirX = -1.0F;
        gunner.speed = 90.0F;
        gunner.targetsPlayer = true;
      }

      event.waitFor(0.18F);
    }

    if (id == 50) {
      event.finish();
    }

    if (id == 51) {
      GameScene.setMusicEnabled(true);
      SoundPlayer.play(SoundPlayer.Sound.ALARM);
    }

    if (id == 52) {
      event.waitFor(4.5F);
    }

    if (id == 53) {
      GameScene.setMusicEnabled(false);
      // Re-anchoring the easing at its current value makes the following moveTo start from
      // wherever the scroll speed is now.
      easing.setPosition(easing.getPosition());
      easing.moveTo(15.0F, 2.0F);
    }

    if (id == 54) {
      // The boss spawns inert and active, and binding BossScript hands its movement and attacks to
      // the nested listener.
      BossCore boss = BossCore.spawn();
      boss.inert = true;
      boss.active = true;
      boss.script.bind(BossScript.instance);
    }

    if (id == 55) {
      event.finish();
    }

    if (id == 56) {
      FadeFlash flash = FadeFlash.spawn();
      // BossCore.lastX/lastY hold the boss's last position, so every explosion from here to step
      // 61 is centred there even after the boss is gone.
      flash.posX = BossCore.lastX;
      flash.posY = BossCore.lastY;
      flash.setScaleAndAlpha(1.5F, 20.0F, 500.0F, 1.0F, 0.0F, 0.5F);
      flash.setColorRange(1.0F, 1.0F, 0.7764706F, 1.0F, 0.58431375F, 0.14901961F);
      BlastWave.setFastMode(false);
      Bullet blast = BlastWave.spawn();
      blast.setSize(90.0F, 90.0F);
      blast.posX = BossCore.lastX;
      blast.posY = BossCore.lastY;

      for (int i = 0; i < 6; ++i) {
        Bullet ring = BlastWave.spawn();
        ring.setSize(90.0F, 90.0F);
        float centerX = BossCore.lastX;
        // 6.2831855F is 2π as a float, so i = 0..5 gives angles 0, 60, ..., 300 degrees; for i = 1
        // and radius 14 the offset is about (7, 12.1).
        double angle = 6.2831855F / 6 * i;
        ring.posX = centerX + 14.0F * (float) Math.cos(angle);
        ring.posY = BossCore.lastY + 14.0F * (float) Math.sin(angle);
      }

      // A second, tighter ring of six blasts at radius 5 around the same centre.
      for (int i = 0; i < 6; ++i) {
        Bullet ring = BlastWave.spawn();
        ring.setSize(90.0F, 90.0F);
        float centerX = BossCore.lastX;
        double angle = 6.2831855F / 6 * i;
        ring.posX = centerX + 5.0F * (float) Math.cos(angle);
        ring.posY = BossCore.lastY + 5.0F * (float) Math.sin(angle);
      }

      event.waitFor(0.25F);
      SoundPlayer.playBlast();
    }

    if (id == 57) {
      Bullet blast = BlastWave.spawn();
      blast.setSize(200.0F, 200.0F);
      blast.posX = BossCore.lastX;
      blast.posY = BossCore.lastY;
      event.waitFor(0.25F);
      SoundPlayer.playBlast();
    }

    if (id == 58) {
      // From here on the blasts use fast mode; single blasts (200, 220, 250) alternate with ringed
      // ones (120, 150).
      BlastWave.setFastMode(true);
      Bullet blast = BlastWave.spawn();
      blast.setSize(120.0F, 120.0F);
      blast.posX = BossCore.lastX;
      blast.posY = BossCore.lastY;

      for (int i = 0; i < 6; ++i) {
        Bullet ring = BlastWave.spawn();
        ring.setSize(120.0F, 120.0F);
        float centerX = BossCore.lastX;
        double angle = 6.2831855F / 6 * i;
        ring.posX = centerX + 15.0F * (float) Math.cos(angle);
        ring.posY = BossCore.lastY + 15.0F * (float) Math.sin(angle);
      }

      event.waitFor(0.1F);
      SoundPlayer.playBlast();
    }

    if (id == 59) {
      Bullet blast = BlastWave.spawn();
      blast.setSize(220.0F, 220.0F);
      blast.posX = BossCore.lastX;
      blast.posY = BossCore.lastY;
      event.waitFor(0.25F);
      SoundPlayer.playBlast();
    }

    if (id == 60) {
      Bullet blast = BlastWave.spawn();
      blast.setSize(150.0F, 150.0F);
      blast.posX = BossCore.lastX;
      blast.posY = BossCore.lastY;

      for (int i = 0; i < 6; ++i) {
        Bullet ring = BlastWave.spawn();
        ring.setSize(150.0F, 150.0F);
        float centerX = BossCore.lastX;
        double angle = 6.2831855F / 6 * i;
        ring.posX = centerX + 15.0F * (float) Math.cos(angle);
        ring.posY = BossCore.lastY + 15.0F * (float) Math.sin(angle);
      }

      event.waitFor(0.1F);
      SoundPlayer.playBlast();
    }

    if (id == 61) {
      Bullet blast = BlastWave.spawn();
      blast.setSize(250.0F, 250.0F);
      blast.posX = BossCore.lastX;
      blast.posY = BossCore.lastY;
      event.waitFor(0.25F);
      SoundPlayer.playBlast();
    }

    if (id == 62) {
      GameScene.resetScrollSlow();
      easing.setPosition(easing.getPosition());
      easing.moveTo(30.0F, 2.0F);
      event.waitFor(1.0F);
    }

    if (id == 63) {
      SoundPlayer.playMusic(SoundPlayer.Track.BGM_S_B_S_W);
      GameScene.resume();
      event.waitFor(0.5F);
    }

    // Stops the boss controller and player fire, then glides the inert player to (0.5 × width, 0.3
    // × height) over 3 s.
    if (id == 64) {
      BossControl.setActive(false);
      GameManager.player.firing = false;
      Bullet player = GameManager.player;
      player.inert = true;
      MoveTween.of(player).duration(3.0F).from(player.posX, player.posY).to(width * 0.5F, 0.3F * height).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
    }

    // The script only ends at this step when input is pressed; otherwise the step does nothing and
    // the sequence carries on to step 66.
    if (id == 65 && GameScene.input.isPressed()) {
      event.end();
    }

    if (id == 66) {
      event.waitFor(0.3F);
    }

    if (id == 67) {
      Bullet player = GameManager.player;
      FadeFlash flash = FadeFlash.spawn();
      flash.posX = player.posX;
      flash.posY = player.posY;
      flash.setScaleAndAlpha(0.45F, 20.0F, 70.0F, 0.85F, 0.0F, 0.0F);
      flash.setColor(0.65F, 0.65F, 1.0F);
      event.waitFor(0.2F);
    }

    if (id == 68) {
      Bullet player = GameManager.player;
      player.inert = true;
      MoveTween.of(player).duration(2.6F).from(player.posX, player.posY).to(width * 0.5F, height * 1.5F).ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
      // Over 2.6 s the ship grows from its current scale to 4.0 and turns two full turns (720
      // degrees) while flying to 1.5 × height.
      SpinTween.of(player).spin(2.6F, player.scale, 4.0F, player.angle, player.angle - 720.0F);
    }

    if (id == 69) {
      event.waitFor(1.4F);
    }

    if (id == 70) {
      // With 1 or fewer lives, one is taken and a transition to the title screen starts; for
      // example 1 becomes 0. Otherwise the boss controller quits and lives stay unchanged.
      if (Progress.lives.get() <= 1) {
        Progress.lives.set(Progress.lives.get() - 1);
        Transitions.instance.prepare(TitleScreen.instance, 0.0F, 0.0F, 0.0F, 1.0F, Transitions.TransitionType.EXTRA_CANNON);
        BossControl.instance.fadeTo(Transitions.instance, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F);
      } else {
        BossControl.instance.quit();
      }
    }

    if (id == 71) {
      event.end();
    }

  }

  /**
   * Boss listener bound at step 54; the event it receives belongs to the spawned BossCore.
   */
  private static class BossScript implements ScriptEvent.Listener {
    private static BossScript instance = new BossScript();

    /**
     * Resets the boss state, then builds rows shot pairs per side: side 0 aims at 0 degrees with y
     * offsets 12.5 + 4·row (SHOTB) and 14 + 4·row (SHOTA), side 1 aims at 180 degrees with the
     * negated offsets. With rows = 1 that gives 4 builders; with rows = 5 it gives 20.
     */
    public static void fireDoubleWave(BossCore boss, int rows) {
      boss.resetState();

      for (int side = 0; side < 2; ++side) {
        for (int row = 0; row < rows; ++row) {
          ShotBuilder.of(boss).delay(0.5F).burst(21, 0.14635F, 1.0F).speed(40.0F).aim(side == 0 ? 0.0F : 180.0F, true)
              .offset(0.0F, side == 0 ? 4 * row + 14.0F - 1.5F : -14.0F - 4 * row + 1.5F).shot(ShotType.ShotPattern.SHOTB);
          ShotBuilder.of(boss).delay(0.5F).burst(21, 0.14635F, 1.0F).speed(40.0F).aim(side == 0 ? 0.0F : 180.0F, true)
              .offset(0.0F, side == 0 ? 14.0F + 4 * row : -14.0F - 4 * row).shot(ShotType.ShotPattern.SHOTA);
        }
      }

    }

    /**
     * Resets the boss state, then adds count SHOTLONG streams aimed at 0 degrees, stacked at y
     * offsets 12, 16, 20 and so on in steps of 4.
     */
    public static void fireLaserRow(BossCore boss, int count) {
      boss.resetState();

      for (int i = 0; i < count; ++i) {
        ShotBuilder.of(boss).delay(0.5F).burst(2, 0.5F, 1.5F).speed(60.0F).aim(0.0F, true).offset(0.0F, 12.0F + 4 * i)
            .shot(ShotType.ShotPattern.SHOTLONG);
      }

    }

    @Override
    public void execute(ScriptEvent event) {
      float height = ScreenLayout.scaleY;
      float width = ScreenLayout.designWidth;
      int id = event.step;
      // The owner must be a BossCore; any other type throws ClassCastException here.
      BossCore boss = (BossCore) event.owner;
      if (id == 0) {
        boss.waveStep = 1.0F;
        boss.spinSpeed = -190.0F;
        // The boss enters from above the top-left corner to (width / 2, 0.7 × height) while
        // spinning fast at -190.
        MoveTween.of(boss).duration(1.2F).from(-30.0F, 30.0F + height).to(width / 2.0F, 0.7F * height);
        event.waitFor(2.5F);
      }

      if (id == 1) {
        // The spin slows by 70 per second of frame time, so going from -190 to the -40 cap takes
        // about 150 / 70 ≈ 2.1 s.
        boss.spinSpeed += Time.delta * 70.0F;
        if (boss.spinSpeed > -40.0F) {
          boss.spinSpeed = -40.0F;
        }

        // Keep spinning until the rotation settles near a full turn.
        if (boss.spinSpeed < -40.0F || (int) Math.abs(boss.angle) % 360 > 5.0F) {
          // Stepping back means step 1 is chosen again on the next run; the loop stops only when
          // spin is at -40 and the truncated |angle| mod 360 is between 0 and 5.
          --event.step;
        } else {
          boss.spinSpeed = 0.0F;
          boss.waveStep = 0.0F;
          boss.shieldAmount = 1.0F;
          boss.phase = 0.0F;
        }
      }

      if (id == 2) {
        // Clears active, moves the boss to 0.9 × width, 0.8 × height and flashes a warning; the 2
        // s wait outlasts the 1.5 s move.
        boss.active = false;
        GameScene.setWarningShown(true);
        MoveTween.of(boss).duration(1.5F).from(boss.posX, boss.posY).to(width / 2.0F + 0.4F * width, height * 0.8F);
        FadeFlash flash = FadeFlash.spawn();
        flash.posX = boss.posX;
        flash.posY = boss.posY;
        flash.setScaleAndAlpha(1.3F, 50.0F, 450.0F, 0.8F, 0.0F, 0.0F);
        flash.setColorRange(1.0F, 0.0F, 0.0F, 0.8F, 0.8F, 1.0F);
        event.waitFor(2.0F);
      }

      if (id == 3) {
        StopTween.of(boss);
        // The radius is the boss's distance right of centre (0.4 × width if the move finished), so
        // at phase 0 the sway formula in step 4 gives the same x and the boss does not jump.
        boss.radius = boss.posX - width / 2.0F;
        fireDoubleWave(boss, 1);
        boss.phase = 0.0F;
        boss.state = 0;
        boss.rising = true;
      }

      // Boss sways around the screen centre and switches attack as its health drops.
      if (id == 4) {
        // 7.853982 equals 2π / 0.8, one full period of the cos(0.8 × phase) sway, so subtracting
        // it keeps phase small without breaking the motion.
        boss.phase += Time.delta;
        FadeFlash flash;
        if (boss.rising) {
          if (boss.phase >= 7.853982F) {
            boss.phase -= 7.853982F;
            // Health is only checked when a sway cycle ends, so a drop below a threshold takes
            // effect up to about 7.85 s later.
            if (boss.getHealthRatio() < 0.8F && boss.state == 0) {
              boss.state = 1;
              boss.rising = false;
              boss.waveStep = 1.0F;
              boss.shieldAmount = 0.0F;
              fireLaserRow(boss, 3);
              flash = FadeFlash.spawn();
              flash.posX = boss.posX;
              flash.posY = boss.posY;
              flash.setScaleAndAlpha(1.3F, 50.0F, 450.0F, 0.8F, 0.0F, 0.0F);
              flash.setColorRange(1.0F, 1.0F, 0.0F, 0.8F, 0.8F, 1.0F);
            }
          }
        } else if (boss.phase >= 7.853982F) {
          boss.phase -= 7.853982F;
          if (boss.getHealthRatio() < 0.29F) {
            boss.state = 2;
            boss.rising = true;
            boss.waveStep = 0.0F;
            boss.shieldAmount = 1.0F;
            fireDoubleWave(boss, 5);
            flash = FadeFlash.spawn();
            flash.posX = boss.posX;
            flash.posY = boss.posY;
            flash.setScaleAndAlpha(1.3F, 50.0F, 450.0F, 0.8F, 0.0F, 0.0F);
            flash.setColorRange(0.0F, 1.0F, 1.0F, 0.8F, 0.8F, 1.0F);
          }
        }

        // Spin swings between -180 and 180 in step with the sway, and x follows width / 2 + radius
        // · cos(0.8 × phase).
        boss.spinSpeed = (float) (180.0 * Math.sin(boss.phase * 0.8F));
        boss.posX = width / 2.0F + boss.radius * (float) Math.cos(0.8F * boss.phase);
        // Stepping back keeps step 4 running on every call; nothing in this listener leaves the
        // loop.
        --event.step;
      }

    }
  }
}
