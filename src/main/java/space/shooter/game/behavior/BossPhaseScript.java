/*
 * Runs a stage as a chain of numbered steps: the script system calls execute with a ScriptEvent,
 * its step field picks one block, and that block spawns enemies, tweens or effects and then calls
 * waitFor, setCount, finish or end on the event. Steps 0 to 4 fly the player in and hand over
 * control, steps 5 to 38 run enemy waves, steps 39 to 43 bring on the BossTimeWarp boss, 44 to 51
 * set off blasts at the boss's last recorded position, and the rest fly the player out and quit.
 * The boss is driven by the nested ArmPhaseScript, bound to the boss's own script in step 42,
 * which reads the boss as the event owner and loops its attack steps. Shared state is all static:
 * GameManager.player, BossControl, ScreenLayout sizes, the projectile prototypes set by
 * applyTuning, and BlastWave's fast-mode flag.
 */
package space.shooter.game.behavior;

import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.entity.Bullet;
import space.shooter.game.enemy.Gunner;
import space.shooter.game.enemy.Saucer;
import space.shooter.game.enemy.Turret;
import space.shooter.game.boss.BossTimeWarp;
import space.shooter.game.entity.laser.LaserEmitter;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.projectile.BlastWave;
import space.shooter.game.projectile.FadeFlash;
import space.shooter.game.projectile.HeavyBullet;
import space.shooter.game.projectile.PiercingBullet;
import space.shooter.game.projectile.RapidBullet;
import space.shooter.game.projectile.ShotgunPellet;
import space.shooter.game.entity.shot.AimedShotBuilder;
import space.shooter.game.entity.shot.ShotBuilder;
import space.shooter.game.entity.shot.ShotBurstBuilder;
import space.shooter.game.entity.shot.ShotType;
import space.shooter.game.entity.tween.FadeTween;
import space.shooter.game.entity.tween.FollowTween;
import space.shooter.game.entity.tween.MoveTween;
import space.shooter.game.entity.tween.PauseTween;
import space.shooter.game.entity.tween.RotateTween;
import space.shooter.game.entity.tween.SpinTween;
import space.shooter.game.entity.tween.StopTween;
import space.shooter.game.entity.tween.TweenChain;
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
 * Stage script listener; its only field is the static INSTANCE, so everything a step needs is read
 * from the ScriptEvent and from static game state on each call.
 */
public class BossPhaseScript implements ScriptEvent.Listener {

	/**
	 * Public, static and not final, so any code can read or replace the shared listener.
	 */
	public static BossPhaseScript INSTANCE = new BossPhaseScript();

    /**
     * Overwrites the shared prototype size, speed scale and damage of four player projectile
     * types; step 0 calls it first so each run of the script starts from these values. Every type
     * gets damage 100, and pellets are the only non-square shape, 10 wide by 5 high.
     */
    public void applyTuning() {
        HeavyBullet.prototype.width = 5;
        HeavyBullet.prototype.height = 5;
        HeavyBullet.prototype.speedScale = 1.2f;
        HeavyBullet.prototype.damage = 100;
        PiercingBullet.prototype.width = 5;
        PiercingBullet.prototype.height = 5;
        PiercingBullet.prototype.speedScale = 3;
        PiercingBullet.prototype.damage = 100;
        RapidBullet.prototype.width = 4;
        RapidBullet.prototype.height = 4;
        RapidBullet.prototype.speedScale = 3;
        RapidBullet.prototype.damage = 100;

        ShotgunPellet.prototype.height = 5;
        ShotgunPellet.prototype.width = 10;
        ShotgunPellet.prototype.speedScale = 2.5f;
        ShotgunPellet.prototype.damage = 100;
    }

    /**
     * Runs the block whose number equals sequence.step; the tests are separate ifs, but every
     * number they compare is distinct, so at most one block runs per call. From step 21 on,
     * numbers come from counting subSequence upward, so adding, removing or moving a block
     * renumbers every step after it.
     */
    @Override
    public void execute(ScriptEvent sequence) {

        // Every coordinate below is built from these two values; e.g. with scaleY 200, 1.1f *
        // scale is 220 and 0.45f * scale is 90.
        final float scale = ScreenLayout.scaleY;
        final float baseUnit = ScreenLayout.designWidth;
        int stepNumber = sequence.step;

        // Scroll easing owned by BossControl, captured once per call and restarted in steps 41 and
        // 50.
        Easing scrollSpeed = BossControl.instance.scrollSpeed;

        // Setup: tuning and blast mode are reset before anything spawns, and BossControl is
        // switched off here until step 4 turns it back on.
        if(stepNumber == 0) {
            applyTuning();
            BlastWave.setFastMode(false);

            BossControl.setActive(false);
            sequence.waitFor(1);

            // reset player
            GameManager.player.posX = baseUnit;
            GameManager.player.posY = -20;
        }

        // Player enters inert and drawn at scale 2.3 while a 1.2 s move and a 2 s rotation run;
        // the 3.25 s wait is longer than either tween.
        if(stepNumber == 1) {
            final Bullet player = GameManager.player;
            player.inert = true;
            player.scale = 2.3f;
            MoveTween.bind(player)
                    .duration(1.2f)
                    .from(baseUnit * 0, -20)
                    .to(baseUnit * 0.25f, 0.4f * scale);

            RotateTween.bind(player).duration(2).spin(15, 30, 10).end((float)Math.PI);

            GameScene.setEffectsEnabled(true);

            sequence.waitFor(3.25f);

        }
        // SpinTween is given the player's scale and angle as read now, so it starts from wherever
        // step 1's rotation left them; the flash is placed where the player is before this 1.1 s
        // move begins.
        if(stepNumber == 2) {
            final Bullet player = GameManager.player;
            MoveTween.bind(player)
                    .duration(1.1f)
                    .from(player.posX, player.posY)
                    .to(baseUnit * 0.5f, 0.7f * scale)
                    .ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
            SpinTween.bind(player)
                    .spin(1.1f, player.scale, 1, -(player.angle-360), 0);

            GameScene.setEffectsEnabled(false);
            FadeFlash flash = FadeFlash.spawn();
            flash.posX = player.posX;
            flash.posY = player.posY;
            flash.setScaleAndAlpha(0.4f, 40, 100, 0.75f, 0, 0);
            flash.setColor(0.65f, 0.65f, 1.0f);

            sequence.waitFor(1.1f);
        }
        // Final approach to y = 0.45 * scaleY: a FollowTween is bound after the move, scroll is
        // reset and firing is switched on in the same call.
        if(stepNumber == 3) {
            GameScene.setAmbienceEnabled(true);

            final Bullet player = GameManager.player;
            MoveTween.bind(player)
                    .duration(1.2f)
                    .from(player.posX, player.posY)
                    .to(baseUnit * 0.5f, 0.45f * scale)
                    .ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
            FollowTween.bind(player);

            GameScene.resetScroll();
            GameManager.player.beginHitFlash();
            GameManager.player.firing = true;

            sequence.waitFor(1.2f);
        }
        // Hand-over: ambience off, a StopTween bound to the player and BossControl reactivated,
        // undoing step 0's setActive(false); no wait is set here.
        if(stepNumber == 4)
        {
            GameScene.setAmbienceEnabled(false);

            StopTween.bind(GameManager.player);
            BossControl.setActive(true);
        }
        if(stepNumber == 5) {
            // single wave
            float posY = 1.1f * scale;

            // Two groups of three hostile Gunners, rows at 1.1 and 1.4 times scaleY, each fanned
            // with x -10, -9, -25 and y offsets 0, -13, -6; the first group aims at -48, the
            // second at -45, and only the very first Gunner drops an orb.
            Bullet enemy = Gunner.spawn();
            enemy.posX = -10;
            enemy.posY = posY;
            enemy.aimAt(-48);
            enemy.speed = 70;
            enemy.hostile = true;
            enemy.dropsOrb = true;

            enemy = Gunner.spawn();
            enemy.posX = -9;
            enemy.posY = posY-13;
            enemy.aimAt(-48);
            enemy.speed = 70;
            enemy.hostile = true;

            enemy = Gunner.spawn();
            enemy.posX = -25;
            enemy.posY = posY-6;
            enemy.aimAt(-48);
            enemy.speed = 70;
            enemy.hostile = true;

            posY = 1.4f * scale;

            enemy = Gunner.spawn();
            enemy.posX = -10;
            enemy.posY = posY;
            enemy.aimAt(-45);
            enemy.speed = 70;
            enemy.hostile = true;

            enemy = Gunner.spawn();
            enemy.posX = -9;
            enemy.posY = posY-13;
            enemy.aimAt(-45);
            enemy.speed = 70;
            enemy.hostile = true;

            enemy = Gunner.spawn();
            enemy.posX = -25;
            enemy.posY = posY-6;
            enemy.aimAt(-45);
            enemy.speed = 70;
            enemy.hostile = true;

            sequence.finish();
        }
        // For a count of 15, each call sends a mirrored pair across: one from x baseUnit toward x
        // -40, the other from x 0 toward baseUnit + 40, with opposite shield and angle signs.
        if(stepNumber == 6) {
            final float baseX = baseUnit;
            final float baseY = 1.1f * scale;
            final float midY = scale * 0.5f;
            // endY is scaleY - 1.1 * scaleY, i.e. -0.1 * scaleY; with scaleY 200 the pair start at
            // y 220, head for y 100 and zigzag with a y offset of -20.
            final float endY = scale - baseY;

            final float midX = baseUnit / 2;

            sequence.setCount(15);

                Bullet enemy = Gunner.spawn();
                enemy.posX = baseX;
                enemy.posY = baseY;
                enemy.shield = 0.25f;
                enemy.angle = 90;
                ZigzagTween.bind(enemy).duration(0.5f)
                        .from(baseX, baseY)
                        .to(-40, midY)
                        .offset(midX, endY);
                // Only the first Gunner of the pair can drop an orb, and only when count() is odd
                // and below 8: counts 1, 3, 5 and 7.
                enemy.dropsOrb = sequence.count() < 8 && sequence.count()%2 == 1;

                enemy = Gunner.spawn();
                enemy.posX = 0;
                enemy.posY = baseY;
                enemy.shield = -0.25f;
                enemy.angle = -90;
                ZigzagTween.bind(enemy).duration(0.5f)
                        .from(0, baseY)
                        .to(baseUnit + 40, midY)
                        .offset(midX, endY);

            sequence.waitFor(0.23f);
        }
        if(stepNumber == 7) {
            // shooting powerup saucers
            for(int i = 0; i < 3; i ++) {
                // Saucer 0 drops an orb, saucer 1 carries the time-warp powerup and saucer 2 has
                // neither.
                Bullet enemy = Saucer.spawn();
                enemy.inert = true;
                if(i == 1)
                    enemy.setPowerup(Powerup.PowerupType.TIME_WARP);
                if(i == 0)
                    enemy.dropsOrb = true;

                // Two identical shot streams that differ only in the sign of the infinite value
                // given to the second range call.
                ShotBuilder.of(enemy).delay(1.8f).pattern(4, 0.3f, 1.5f).speed(50)
                        .range(0, 4)
                        .range(Float.NEGATIVE_INFINITY, 4)
                        .shoot(ShotType.ShotPattern.SHOTB);
                ShotBuilder.of(enemy).delay(1.8f).pattern(4, 0.3f, 1.5f).speed(50)
                        .range(0, 4)
                        .range(Float.POSITIVE_INFINITY, 4)
                        .shoot(ShotType.ShotPattern.SHOTB);

                // Saucers 0 and 1 move in from just past the left and right edges (x -10 and
                // baseUnit + 10, y 20) to 20 in from each edge at 0.8 * scaleY; saucer 2 moves
                // along the centre line from 1.5 to 0.9 times scaleY, its easing given its own 2.7
                // s over the move's 2 s.
                if(i <= 1) {
                    MoveTween.bind(enemy).duration(2)
                            .from(i == 0 ? -10 : baseUnit + 10, 20)
                            .to(i == 0 ? 20 : baseUnit-20, scale * 0.8f)
                            .ease(Easing.Anchor.QUADRATIC_END);
                }
                else
                {
                    MoveTween.bind(enemy)
                            .duration(2)
                            .from(baseUnit * 0.5f, scale * 1.5f)
                            .to(baseUnit * 0.5f, scale * 0.9f)
                            .easing.ease(Easing.Anchor.BACK_END).duration(2.7f);
                }
            }

            sequence.finish();
        }
        if(stepNumber == 8) {
            // ring formation
            sequence.setCount(2);
            // Nine Gunners spaced along the arc from 10 to 170 degrees around (50, 0.6 * scaleY),
            // for a count of 2; each moves in 1 s from radius 90 to radius 35 at the same arc
            // position, then fades.
            final float centerX = 50;
            final float centerY = 0.6f * scale;
            final int count = 9;

            final float startAngle = 10;
            final float endAngle = 170;

            for(int i = 0; i < count; i ++) {
                Gunner enemy = Gunner.spawn();
                // arcPoint yields the x coordinate when its last argument is true and y when
                // false, as these paired assignments use it.
                float startX = MathUtil.arcPoint(centerX, centerY, 90, startAngle, endAngle, i, count, true);
                float startY = MathUtil.arcPoint(centerX, centerY, 90, startAngle, endAngle, i, count, false);
                float midX = MathUtil.arcPoint(centerX, centerY, 35, startAngle, endAngle, i, count, true);
                float midY = MathUtil.arcPoint(centerX, centerY, 35, startAngle, endAngle, i, count, false);
                TweenChain.bind(enemy).then(
                        MoveTween.create().duration(1)
                                .from(startX, startY)
                                .to(midX, midY)
                                .ease(Easing.Anchor.QUADRATIC_START_END))
                        .then(
                                FadeTween.create()
                                        .fade(10, 120, Easing.Anchor.QUADRATIC_START, 0.3f)
                        );
            }

            sequence.waitFor(1.3f);
        }
        if(stepNumber == 9)  {
            // ring formation
            sequence.setCount(4);

            // Count parity picks the arc: even counts use centre x 60 and angles 20 to 100, odd
            // counts centre x 40 and angles 90 to 170, each with four Gunners.
            boolean even = sequence.count() % 2 == 0;
            final float centerX = even ? 60 : 40;
            final float centerY = 0.6f * scale;
            final float startAngle = even ? 20 : 90;
            final float endAngle = startAngle + 80;
            final int count = 4;

            for(int i = 0; i < count; i ++) {
                Gunner enemy = Gunner.spawn();
                float startX = MathUtil.arcPoint(centerX, centerY, 90, startAngle, endAngle, i, count, true);
                float startY = MathUtil.arcPoint(centerX, centerY, 90, startAngle, endAngle, i, count, false);
                float midX = MathUtil.arcPoint(centerX, centerY, 35, startAngle, endAngle, i, count, true);
                float midY = MathUtil.arcPoint(centerX, centerY, 35, startAngle, endAngle, i, count, false);
                TweenChain.bind(enemy).then(
                        MoveTween.create().duration(0.8f)
                                .from(startX, startY)
                                .to(midX, midY)
                                .ease(Easing.Anchor.QUADRATIC_START_END))
                        .then(
                                FadeTween.create()
                                        .fade(10, 120, Easing.Anchor.QUADRATIC_START, 0.3f)
                        );
            }

            sequence.waitFor(0.7f);
        }
        if(stepNumber == 10) {
            sequence.setCount(5);

            // x is the centre of one of five equal lanes, moving right to left as count() rises:
            // with baseUnit 100, count 1 gives 100 - 20 + 10 = 90 and count 5 gives 10.
            final float startX = baseUnit - (sequence.count()*baseUnit/5) + (0.5f*baseUnit/5);
            final float startY = 1.5f * scale;
            final float endY = 0.8f * scale;
            final float midY = endY;

            Bullet enemy = Saucer.spawn();
            enemy.inert = true;
            // Orbs on counts 3 and 5, the hellfire powerup on count 1.
            enemy.dropsOrb = sequence.count() == 3 || sequence.count()==5;
            if(sequence.count() == 1)
                enemy.setPowerup(Powerup.PowerupType.HELLFIRE);
            // Like saucer 2 of step 7, the move's easing gets its own 3 s over the tween's 2 s,
            // from 1.5 to 0.8 times scaleY.
            MoveTween.bind(enemy)
                    .duration(2)
                    .from(startX, startY)
                    .to(startX, midY)
                    .easing.ease(Easing.Anchor.BACK_END).duration(3);
            ShotBuilder.of(enemy).delay(1.8f).pattern(4, 0.08f, 1.9f).speed(50)
                    .range(0, 4)
                    .range(Float.NEGATIVE_INFINITY, 4)
                    .shoot(ShotType.ShotPattern.SHOTB);
            ShotBuilder.of(enemy).delay(1.8f).pattern(4, 0.08f, 1.9f).speed(50)
                    .range(0, 4)
                    .range(Float.POSITIVE_INFINITY, 4)
                    .shoot(ShotType.ShotPattern.SHOTB);

            sequence.waitFor(0.3f);
        }
        if(stepNumber == 11) {
            sequence.waitFor(4);
        }
        if(stepNumber == 12) {
            // Same lane formula as step 10 but with the 0-based loop index: with baseUnit 100, i =
            // 0 to 4 gives x 110, 90, 70, 50, 30; the inert Gunners drop to 0.9 * scaleY, then
            // fade.
            sequence.setCount(2);
            for(int i = 0; i < 5; i ++) {
                final float startX = baseUnit - (i*baseUnit/5) + (0.5f*baseUnit/5);
                final float startY = 1.1f * scale;
                final float endY = 0.9f * scale;
                final float midY = endY;

                Bullet enemy = Gunner.spawn();
                enemy.inert = true;
                TweenChain.bind(enemy).then(
                        MoveTween.create().duration(1)
                                .from(startX, startY)
                                .to(startX, midY)
                                .ease(Easing.Anchor.QUADRATIC_START_END))
                        .then(
                                FadeTween.create()
                                        .fade(10, 120, Easing.Anchor.QUADRATIC_START, 0.3f)
                        );
            }
            sequence.waitFor(1.5f);
        }
        if(stepNumber == 13) {
            sequence.finish();
        }
        if(stepNumber == 14) {
            // For a count of 4, a laser emitter at (50, 0.5 * scaleY) is given delay -3 and its
            // own count of 10 before fire() is called.
            sequence.setCount(4);

            LaserEmitter emitter = LaserEmitter.spawn();
            emitter.delay = -3;
            emitter.posX = 50;
            emitter.posY = 0.5f * scale;
            emitter.setCount(10);
            emitter.fire();

            sequence.waitFor(1.5f);
        }
        if(stepNumber == 15) {
            sequence.finish();
        }
        if(stepNumber == 16) {
            // For a count of 3, two orb-dropping Gunners wave in from x 0 and x baseUnit at y
            // scaleY + 10 toward the same point (0.6 * baseUnit, -5).
            sequence.setCount(3);
            Bullet enemy = Gunner.spawn();
            enemy.dropsOrb = true;
            WaveTween.bind(enemy).duration(0.2f).loop(false).amplitude(1.5f).from(0, scale + 10).to(baseUnit * 0.6f, -5);
            enemy = Gunner.spawn();
            enemy.dropsOrb = true;
            WaveTween.bind(enemy).duration(0.2f).loop(false).amplitude(1.5f).from(baseUnit, scale+10).to(baseUnit * 0.6f, -5);
            sequence.waitFor(0.6f);
        }
        if(stepNumber == 17) {
            sequence.waitFor(2);
        }
        if(stepNumber == 18) {
            // turrets
            for(int i = 0; i < 2; i ++) {
                // Each turret fires a 20-shot burst with delay 0 while its chain slides it in over
                // 1.5 s to 0.25 or 0.75 of baseUnit at 0.8 * scaleY, then drifts to 1.1 * scaleY
                // over 12 s.
                Bullet enemy = Turret.spawn();
                enemy.posX = 30;
                enemy.posY = 140;
                enemy.dropsOrb = true;
                ShotBurstBuilder.of(enemy).size(8, 8).delay(0).pattern(20, 0.09f, 1).speed(70)
                        .angled(0, true)
                        .shoot(ShotType.ShotPattern.SHOTA);
                TweenChain.bind(enemy)
                        .then(
                                MoveTween.create().duration(1.5f).from(i == 0 ? -10 : baseUnit + 10, scale * 0.3f)
                                        .to((i == 0 ? 0.25f : 0.75f) * baseUnit, scale * 0.8f)
                                        .ease(Easing.Anchor.QUADRATIC_START_END)
                        )
                        .then(
                                MoveTween.create().duration(12)
                                        .from((i == 0 ? 0.25f : 0.75f) * baseUnit, scale * 0.8f)
                                        .to((i == 0 ? 0.25f : 0.75f) * baseUnit, scale * 1.1f)
                                        .ease(Easing.Anchor.QUADRATIC_START)
                        );
            }
            sequence.waitFor(2);
        }
        if(stepNumber == 19) {
            // For a count of 4, a hostile Gunner starts at the centre, y 1.1 * scaleY, moving with
            // dirY -1 at speed 50.
            sequence.setCount(4);

            Bullet enemy = Gunner.spawn();
            enemy.hostile = true;
            enemy.posX = baseUnit * 0.5f;
            enemy.posY = scale * 1.1f;
            enemy.dirY = -1;
            enemy.speed = 50;

            sequence.waitFor(1.5f);
        }

        // Numbering is computed from here: the loop makes steps 21 to 24, and each later block
        // adds one to subSequence before its test.
        int subSequence = 20;
        for(int i = 0; i < 4; i ++) {
            // Even i uses x 0.3 * baseUnit and angle -10, odd i the mirror 0.7 and 10; these are
            // worked out on every call, whatever the step.
            int dir = i%2;
            final float x = baseUnit * (dir == 0 ? 0.3f : 0.7f);
            final float angle = dir == 0 ? -10 : 10;
            subSequence++;
            if(stepNumber == subSequence)
            {
                sequence.setCount(2);
                // Normally one shot effect at 0.7 * scaleY and a 1 s wait; when isHard() is true,
                // two effects 12 either side of x at 0.8 * scaleY and a 1.5 s wait.
                if(!sequence.isHard()) {
                    Bullet enemy = ShotEffects.createShot(x, scale * 0.7f);
                    enemy.angle = angle;
                    sequence.waitFor(1.0f);
                } else {
                    for(int j = 0; j < 2; j ++) {
                        int side = j == 0 ? -1 : 1;
                        Bullet enemy = ShotEffects.createShot(x + side * 12, scale * 0.8f);
                        enemy.angle = angle;
                        // In each hard pair only the effect offset toward the centre line drops an
                        // orb: for dir 0 that is j = 1 at x + 12, for dir 1 j = 0 at x - 12.
                        enemy.dropsOrb = (dir == 0 && j == 1) || (dir == 1 && j == 0);
                    }
                    sequence.waitFor(1.5f);
                }
            }
        }

        subSequence ++;
        // Step 25, for a count of 8: two Gunners cross in mirror image from x -5 and baseUnit + 5
        // toward 1.2 and -0.2 times baseUnit; the offsets 0.6 and 0.4 of baseUnit mirror each
        // other, while the y offset -0.1 is not scaled.
        if(stepNumber == subSequence) {
            // twin formation
            sequence.setCount(8);

            Bullet enemy = Gunner.spawn();
            ZigzagTween.bind(enemy).duration(0.5f)
            .from(-5, scale * 0.5f)
            .to(1.2f * baseUnit, 1.3f*scale)
                    .offset(baseUnit * 0.6f, -0.1f);

            enemy = Gunner.spawn();
            ZigzagTween.bind(enemy).duration(0.5f)
                    .from(baseUnit+5, scale * 0.5f)
                    .to(baseUnit-(1.2f * baseUnit), 1.3f*scale)
                    .offset(baseUnit * 0.4f, -0.1f);

            sequence.waitFor(0.15f);
        }
        subSequence ++;
        // Step 26: two orb-dropping saucers spin in and settle at 0.3 and 0.7 of baseUnit; each
        // fires two 20-shot streams angled -20 and +20.
        if(stepNumber == subSequence) {
            // scripted saucer shooters
            for(int i = 0; i < 2; i ++) {
                Bullet enemy = Saucer.spawn();
                enemy.inert = true;
                FollowTween.bind(enemy);
                enemy.dropsOrb = true;
                RotateTween.bind(enemy)
                        .duration(2)
                        .spin(0, 0, 10)
                        .end(0, 0, i == 0 ? 15 : -15)
                        .end((i == 0 ? (float)Math.PI * 1.5f : (float)Math.PI * 0.5f));
                final float x = (i == 0 ? 0.1f : 0.9f) * baseUnit;
                MoveTween.bind(enemy).duration(1)
                        .from(x, scale*1.1f)
                        .to(baseUnit * (i == 0 ? 0.3f : 0.7f) , scale * 0.9f)
                        .ease(Easing.Anchor.QUADRATIC_END);

                ShotBuilder.of(enemy).delay(0.5f).pattern(20, 0.10f, 1f).speed(70)
                        .angled(-20, true)
                        .range(Float.NEGATIVE_INFINITY, 4)
                        .shoot(ShotType.ShotPattern.SHOTB);
                ShotBuilder.of(enemy).delay(0.5f).pattern(20, 0.10f, 1f).speed(70)
                        .angled(20, true)
                        .range(Float.POSITIVE_INFINITY, 4)
                        .shoot(ShotType.ShotPattern.SHOTB);

            }
            sequence.waitFor(3);
        }

        subSequence ++;
        // Step 27 sends one zigzagging Gunner per call for a count of 3; step 28 only finishes.
        if(stepNumber == subSequence) {
            sequence.setCount(3);
            ZigzagTween.bind(Gunner.spawn()).duration(0.5f)
                    .from(-baseUnit * 0.1f, 0.6f * scale)
                    .to(baseUnit * 0.5f, scale * 0.7f)
                    .offset(baseUnit * 0.5f, scale);
            sequence.waitFor(0.5f);
        }

        subSequence ++;
        if(stepNumber == subSequence)
            sequence.finish();

        subSequence ++;
        if(stepNumber == subSequence) {
            // staggered rows
            float width = baseUnit - 20;
            int count = 5;
            float offset = 0;
            float startY = scale * 0.7f;
            Bullet bullet;
            // Step 29: three rows of count + 1 = 6 Gunners, 18 in all; even rows fill right to
            // left and odd rows left to right because adjust is reversed. With baseUnit 100 the
            // width is 80, lanes are 16 apart and x runs 10 to 90.
            for(int i = 0; i < 3; i ++) {
                for(int j = 0; j <= count; j ++) {
                    float adjust = i%2 == 0 ? count-j : j;
                    float x = width / count * adjust + 10;

                    bullet = Gunner.spawn();
                    bullet.dropsOrb = i == 2;
                    TweenChain.bind(bullet).then(
                            MoveTween.create().duration(1)
                                    .from(x, scale*1.1f)
                                    .to(x, startY)
                                    .delay(offset)
                                    .ease(Easing.Anchor.QUADRATIC_END)
                    ).then(PauseTween.create().duration(1))
                            .then(
                                    FadeTween.create()
                                            .fade(10, 120, Easing.Anchor.QUADRATIC_START, 0.3f)
                            );
                    // offset keeps growing across rows, so each Gunner starts 0.08 s after the one
                    // before and the 18th waits 17 * 0.08 = 1.36 s.
                    offset += 0.08f;
                }
                // Rows are 16 apart, a fixed distance not scaled by scaleY; only row i = 2 drops
                // orbs.
                startY += 16;
            }
            sequence.finish();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            sequence.setCount(2);
            // Step 30: isHard(), not the count, picks the side: otherwise a left saucer angled -20
            // with the super-shield powerup, when hard a right saucer angled +20 that drops an
            // orb. Its health rises by half, e.g. 100 to 150.
            boolean left = !sequence.isHard();

            Bullet enemy = Saucer.spawn();
            enemy.hostile = true;
            enemy.aimAngle = 90;
            enemy.health *= 1.5f;
            float x = (left ? 0.2f : 0.8f) * baseUnit;
            float y = 1.1f * scale;
            float angle = left ? -20 : 20;
            enemy.posX = x;
            enemy.posY = y;
            enemy.dirY = -1;
            enemy.speed = 30;
            // Two streams at the same angle, differing only in the sign of the infinite range
            // value.
            ShotBuilder.of(enemy).delay(0.05f).pattern(1, 0, 0.05f).speed(80)
                    .angled(angle, true)
                    .range(Float.POSITIVE_INFINITY, 4)
                    .shoot(ShotType.ShotPattern.SHOTB);
            ShotBuilder.of(enemy).delay(0.05f).pattern(1, 0, 0.05f).speed(80)
                    .angled(angle, true)
                    .range(Float.NEGATIVE_INFINITY, 4)
                    .shoot(ShotType.ShotPattern.SHOTB);

            sequence.waitFor(1.5f);
            if(left)
                enemy.setPowerup(Powerup.PowerupType.SUPER_SHIELD);
            else
                enemy.dropsOrb = true;
        }

        subSequence ++;
        if(stepNumber == subSequence)
            sequence.finish();

        subSequence ++;
        if(stepNumber == subSequence) {
            // inside arcs
            sequence.setCount(5);
            // Step 32: even counts give side 1, odd counts side 0, so successive calls alternate.
            // Side 0 enters at x -10 and slides to baseUnit - 4; side 1 mirrors it from baseUnit +
            // 10 to 4.
            int side = sequence.count() % 2 == 0 ? 1 : 0;
            float x = side == 0 ? baseUnit-4: 4;
            float entryX = side == 0 ? -10 : baseUnit + 10;
            int angle = side == 0 ? -90 : 90;
            Bullet enemy = Turret.spawn();
            enemy.aimAngle = angle;
            // Orb only when count() is above 1.
            enemy.dropsOrb = sequence.count() > 1;
            enemy.dirY = -1;
            enemy.speed = 13.7f;
            enemy.hostile = true;
            // The easing gets 1.1 s against the move's 1.5 s, and a StopTween is chained after the
            // move.
            MoveTween move = MoveTween.create().duration(1.5f).from(entryX, 0.9f*scale).to(x, 0.9f * scale).ease(Easing.Anchor.BACK_END).delay(0);
            move.easing.duration(1.1f);
            TweenChain.bind(enemy).then(move).then(StopTween.create());
            // angle is reused for the shots: 207 and -27 reflect each other, since 180 - 207 =
            // -27.
            angle = side == 0 ? 207 : -27;

            ShotBuilder.of(enemy).delay(1.5f).pattern(30, 0.06f, 0.7f).speed(60)
                    .angled(angle, false)
                    .range(-6, 4)
                    .shoot(ShotType.ShotPattern.SHOTA);
            ShotBuilder.of(enemy).delay(1.5f).pattern(30, 0.06f, 0.7f).speed(60)
                    .angled(angle, false)
                    .range(6, 4)
                    .shoot(ShotType.ShotPattern.SHOTA);

            // Side 0 also releases three hostile Gunners at x 20, 60 and 40 with speeds 50, 20 and
            // 70; side 1 releases one at x 80.
            if(side == 0) {
                enemy = Gunner.spawn();
                enemy.posX = 20;
                enemy.posY = scale + 10;
                enemy.hostile = true;
                enemy.dirY = -1;
                enemy.speed = 50;

                enemy = Gunner.spawn();
                enemy.posX = 60;
                enemy.posY = scale + 10;
                enemy.hostile = true;
                enemy.dirY = -1;
                enemy.speed = 20;

                enemy = Gunner.spawn();
                enemy.posX = 40;
                enemy.posY = scale + 10;
                enemy.hostile = true;
                enemy.dirY = -1;
                enemy.speed = 70;
            } else {
                enemy = Gunner.spawn();
                enemy.posX = 80;
                enemy.posY = scale + 10;
                enemy.hostile = true;
                enemy.dirY = -1;
                enemy.speed = 50;
            }

            sequence.waitFor(2);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Step 33 starts BossControl's level transition; step 34 then waits 2 s.
            BossControl.instance.startLevelTransition();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            sequence.waitFor(2);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            sequence.setCount(2);
            // Step 35: as in step 30, isHard() picks the side, and the saucer has half again its
            // health.
            boolean left = !sequence.isHard();

            Bullet enemy = Saucer.spawn();
            enemy.hostile = true;
            enemy.aimAngle = 0;
            enemy.health *= 1.5f;
            enemy.dropsOrb = true;
            FollowTween.bind(enemy);
            float angle = left ? -60 : 240;
            float x = (left ? 0.2f : 0.8f) * baseUnit;
            float y = 1.1f * scale;
            enemy.posX = x;
            enemy.posY = y;
            // degrees to radians
            enemy.dirX = (float)Math.cos(0.017453292f * angle);
            enemy.dirY = (float)Math.sin(0.017453292f * angle);
            // Replaces the aimAngle of 0 set above: 40 on the left, 320 on the right.
            enemy.aimAngle = (left ? -50 : 230) +90;
            enemy.speed = 40;

            ShotBurstBuilder.of(enemy).size(10, 5).delay(0.5f).pattern(30, 0.06f, 0.7f).speed(96)
                    .angled(angle, false)
                    .range(0, 4)
                    .shoot(ShotType.ShotPattern.SHOTB);
            ShotBurstBuilder.of(enemy).size(10, 5).aimAt((float)Math.PI).delay(0.5f).pattern(30, 0.06f, 0.7f).speed(96)
                    .angled(angle, false)
                    .range(0, 4)
                    .shoot(ShotType.ShotPattern.SHOTB);

            sequence.waitFor(1.5f);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // second row
            Bullet enemy = Gunner.spawn();
            enemy.posX = 20;
            enemy.posY = scale + 10;
            enemy.hostile = true;
            enemy.dirY = -1;
            enemy.speed = 50;

            enemy = Gunner.spawn();
            enemy.posX = 60;
            enemy.posY = scale + 10;
            enemy.hostile = true;
            enemy.dirY = -1;
            enemy.speed = 20;

            enemy = Gunner.spawn();
            enemy.posX = 40;
            enemy.posY = scale + 10;
            enemy.hostile = true;
            enemy.dirY = -1;
            enemy.speed = 70;
        }

        subSequence ++;
        // subSequence advances by two, so this finish runs at step 38 and no block answers to step
        // 37.
        subSequence += 1;
        if(stepNumber == subSequence) {
            sequence.finish();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Step 39 turns the music flag on and plays the alarm; step 40 waits 4.5 s.
            GameScene.setMusicEnabled(true);
            SoundPlayer.play(SoundPlayer.Sound.ALARM);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            sequence.waitFor(4.5f);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Step 41: the scroll easing is restarted at its current value, then again with 10 and
            // 2, the same pair of calls as in step 50.
            GameScene.setMusicEnabled(false);
            scrollSpeed.restart(scrollSpeed.current());
            scrollSpeed.restart(10, 2);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // spawn boss
            BossTimeWarp boss = BossTimeWarp.spawn();
            boss.posX = -100;
            boss.posY = -100;
            boss.script.bind(ArmPhaseScript.INSTANCE);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            sequence.finish();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            FadeFlash flash = FadeFlash.spawn();
            // Step 44: all blasts from here to step 49 centre on BossTimeWarp.lastX and lastZ,
            // static fields read at each use, with lastZ used as y.
            flash.posX = BossTimeWarp.lastX;
            flash.posY = BossTimeWarp.lastZ;
            flash.setScaleAndAlpha(1.5f, 20, 500, 1, 0, 0.5f);
            flash.setColorRange(1, 1, 0.7764706f, 1, 0.58431375f, 0.14901961f);
            // Fast mode off for these blasts; step 46 turns it on.
            BlastWave.setFastMode(false);
            Bullet blast = BlastWave.spawn();
            blast.setSize(90,90);
            float x = BossTimeWarp.lastX;
            float y = BossTimeWarp.lastZ;
            blast.posX = x;
            blast.posY = y;
            // Six blasts 60 degrees apart (2π / 6) on a ring of radius 14, e.g. i = 1 lands at (x
            // + 7, y + 12.1); the next loop adds a ring of radius 5, making 13 blasts with the
            // centre one.
            for(int i = 0; i < 6; i ++) {
                blast = BlastWave.spawn();
                blast.setSize(90,90);
                x = BossTimeWarp.lastX;
                y = BossTimeWarp.lastZ;
                blast.posX= x + (14) * (float)Math.cos(6.2831855f / 6 * i);
                blast.posY = y + (14) * (float)Math.sin(6.2831855f / 6 * i);
            }
            for(int i = 0; i < 6; i ++) {
                blast = BlastWave.spawn();
                blast.setSize(90,90);
                x = BossTimeWarp.lastX;
                y = BossTimeWarp.lastZ;
                blast.posX= x + (5) * (float)Math.cos(6.2831855f / 6 * i);
                blast.posY = y + (5) * (float)Math.sin(6.2831855f / 6 * i);
            }

            sequence.waitFor(0.25f);
            SoundPlayer.playBlast();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Steps 45 to 49 alternate a single centred blast with a centre plus six-point ring,
            // sized 200, 120, 220, 150, 250, with 0.25 s waits after singles and 0.1 s after
            // rings.
            Bullet blast = BlastWave.spawn();
            blast.setSize(200,200);
            float x = BossTimeWarp.lastX;
            float y = BossTimeWarp.lastZ;
            blast.posX= x;
            blast.posY = y;
            sequence.waitFor(0.25f);
            SoundPlayer.playBlast();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Fast mode stays on after this; only steps 0 and 44 set it back to false.
            BlastWave.setFastMode(true);
            Bullet blast = BlastWave.spawn();
            blast.setSize(120,120);
            float x = BossTimeWarp.lastX;
            float y = BossTimeWarp.lastZ;
            blast.posX= x;
            blast.posY = y;
            for(int i = 0; i < 6; i ++) {
                blast = BlastWave.spawn();
                blast.setSize(120,120);
                x = BossTimeWarp.lastX;
                y = BossTimeWarp.lastZ;
                blast.posX= x + (15) * (float)Math.cos(6.2831855f / 6 * i);
                blast.posY = y + (15) * (float)Math.sin(6.2831855f / 6 * i);
            }

            sequence.waitFor(0.1f);
            SoundPlayer.playBlast();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            Bullet blast = BlastWave.spawn();
            blast.setSize(220,220);
            float x = BossTimeWarp.lastX;
            float y = BossTimeWarp.lastZ;
            blast.posX= x;
            blast.posY = y;

            sequence.waitFor(0.25f);
            SoundPlayer.playBlast();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            Bullet blast = BlastWave.spawn();
            blast.setSize(150,150);
            int rings = 6;
            float x = BossTimeWarp.lastX;
            float y = BossTimeWarp.lastZ;
            blast.posX= x;
            blast.posY = y;
            for(int i = 0; i < rings; i ++) {
                blast = BlastWave.spawn();
                blast.setSize(150,150);
                x = BossTimeWarp.lastX;
                y = BossTimeWarp.lastZ;
                blast.posX= x + (15) * (float)Math.cos(6.2831855f / rings * i);
                blast.posY = y + (15) * (float)Math.sin(6.2831855f / rings * i);
            }

            sequence.waitFor(0.1f);
            SoundPlayer.playBlast();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            Bullet blast = BlastWave.spawn();
            blast.setSize(250,250);
            float x = BossTimeWarp.lastX;
            float y = BossTimeWarp.lastZ;
            blast.posX= x;
            blast.posY = y;
            sequence.waitFor(0.25f);
            SoundPlayer.playBlast();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Step 50 slows the scroll reset and restarts the scroll easing with 20 and 2, then
            // waits 1 s; step 51 resumes music and the scene.
            GameScene.resetScrollSlow();
            scrollSpeed.restart(scrollSpeed.current());
            scrollSpeed.restart(20, 2);
            sequence.waitFor(1);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // resume music
            SoundPlayer.playMusic(SoundPlayer.Track.BGM_S_B_S_W);
            GameScene.resume();
            sequence.waitFor(0.5f);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            final Bullet player = GameManager.player;
            // Step 52 takes control away again: BossControl off, firing off, and a 3 s glide to
            // (0.5 * baseUnit, 0.3 * scaleY).
            BossControl.setActive(false);
            GameManager.player.firing = false;
            player.inert = true;
            MoveTween.bind(player)
                    .duration(3)
                    .from(player.posX, player.posY)
                    .to(baseUnit * 0.5f, scale *0.3f)
                    .ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            // Step 53 calls end() only on a call where input is pressed.
            if(GameScene.input.isPressed())
                sequence.end();
        }

        subSequence ++;
        if(stepNumber == subSequence) {
            sequence.waitFor(0.3f);
        }
        subSequence ++;
        if(stepNumber == subSequence) {
            final Bullet player = GameManager.player;
            // Step 55: a smaller, shorter flash than step 2's, at the player's current spot.
            FadeFlash flash = FadeFlash.spawn();
            flash.posX = player.posX;
            flash.posY = player.posY;
            flash.setScaleAndAlpha(0.45f, 20, 70, 0.85f, 0, 0);
            flash.setColor(0.65f, 0.65f, 1.0f);

            sequence.waitFor(0.2f);
        }
        subSequence ++;
        if(stepNumber == subSequence) {
            // exit screen
            final Bullet player = GameManager.player;
            player.inert = true;
            MoveTween.bind(player)
                    .duration(2.6f)
                    .from(player.posX, player.posY)
                    .to(baseUnit * 0.5f, 1.5f * scale)
                    .ease(Easing.Anchor.SINUSOIDAL_SLOW_START);
            // Scale grows by half and angle drops by 720 from the values read now, over the same
            // 2.6 s as the move.
            SpinTween.bind(player)
                    .spin(2.6f, player.scale, player.scale * 1.5f, player.angle, player.angle - 720);
        }

        subSequence ++;

        if(stepNumber == subSequence) {
            sequence.waitFor(1.4f);
        }

        subSequence++;
        if(stepNumber == subSequence) {
            // Step 58 quits BossControl; step 59 calls end().
            BossControl.instance.quit();
        }

        subSequence ++;
        if(stepNumber == subSequence)
            sequence.end();

    }

    /**
     * Boss script bound in step 42; it casts sequence.owner to BossTimeWarp on each call, so
     * binding it to any other owner throws ClassCastException. Steps 0 to 4 bring the boss in and
     * fire from its arms, testing which arms remain; steps 5 to 8 are attacks that step 9 loops
     * back to.
     */
    private static class ArmPhaseScript implements ScriptEvent.Listener {
        private static ArmPhaseScript INSTANCE = new ArmPhaseScript();

        /**
         * Two aimed SHOTB shots from one arm at speed 20, with extraAimAngle passed to aimAt; step
         * 1 uses it for both arms.
         */
        public static void fireAimedShot(Bullet arm, float extraAimAngle) {
            AimedShotBuilder.of(arm).count(2).aimAt(extraAimAngle).delay(0.5f).pattern(10, 0.3f, 0.3f).speed(20).range(0, 4).shoot(ShotType.ShotPattern.SHOTB);
        }

        @Override
        public void execute(ScriptEvent sequence) {
            final float scale = ScreenLayout.scaleY;
            final float baseUnit = ScreenLayout.designWidth;
            int stepNumber = sequence.step;

            BossTimeWarp boss = ((BossTimeWarp)sequence.owner);

            // Entry: boss inert, arms shown, easing overshoot raised to 2 for the BACK_END drop
            // from 1.2 to 0.8 * scaleY; the 2.5 s wait is longer than the 2.3 s move.
            if(stepNumber == 0) {
                boss.inert = true;
                boss.setArmsVisible(true);
                MoveTween.bind(boss)
                        .duration(2.3f)
                        .from(baseUnit * 0.5f, scale * 1.2f)
                        .to(baseUnit/2, scale * 0.8f)
                        .ease(Easing.Anchor.BACK_END).easing.overshoot = 2;

                boss.openWings();
                sequence.waitFor(2.5f);

            }
            // Stops the entry move, binds FollowTween, hides the arms and shows the warning, then
            // fires from leftArm with 55 and rightArm with -70.
            if(stepNumber == 1) {
                StopTween.bind(boss);
                FollowTween.bind(boss);
                boss.setArmsVisible(false);

                GameScene.setWarningShown(true);
                fireAimedShot(boss.leftArm, 55);
                fireAimedShot(boss.rightArm, -70);
            }
            // end() is called here only while both arms are non-null, at step 3 likewise after
            // firing, and at step 4 while either arm is non-null.
            if(stepNumber == 2 && (boss.leftArm != null && boss.rightArm != null))
                sequence.end();

            if(stepNumber == 3) {
                // Picks leftArm if present, otherwise rightArm, resets it and fires two aimed
                // pairs at 90 and 60, at speed 40 against step 1's 20.
                Bullet arm = boss.leftArm == null ? boss.rightArm: boss.leftArm;
                arm.resetState();

                AimedShotBuilder.of(arm).count(2).aimAt(90).delay(0.5f).pattern(10, 0.3f, 0.3f).speed(40).range(0, 4).shoot(ShotType.ShotPattern.SHOTB);
                AimedShotBuilder.of(arm).count(2).aimAt(60).delay(0.5f).pattern(10, 0.3f, 0.3f).speed(40).range(0, 4).shoot(ShotType.ShotPattern.SHOTB);

                if(boss.leftArm != null && boss.rightArm != null)
                    sequence.end();
            }

            if(stepNumber == 4 && (boss.leftArm != null || boss.rightArm != null))
                sequence.end();

            if(stepNumber == 5) {
                sequence.waitFor(2);
            }

            if(stepNumber == 6) {
                // Streams from range(-22, -9) and range(22, -9), plus a centre stream at range(0,
                // 15), all SHOTC at speed 120, then a 5 s wait.
                for(int j = 0; j < 2; j ++) {
                    int side = j == 0 ? -1 : 1;
                    ShotBuilder.of(boss).delay(0.5f).pattern(10, 0.035f, 1).speed(120).range(22 * side, -9).shoot(ShotType.ShotPattern.SHOTC);
                }
                ShotBuilder.of(boss).delay(0.5f).pattern(10, 0.035f, 0.5f).speed(120).range(0, 15).shoot(ShotType.ShotPattern.SHOTC);
                sequence.waitFor(5);
            }

            if(stepNumber == 7) {
                boss.resetState();
                // Five SHOTB streams 7.5 degrees apart: -105, -97.5, -90, -82.5, -75, centred on
                // -90.
                for(int i = 0; i < 5; i ++) {
                    ShotBuilder.of(boss).delay(0.5f).pattern(15, 0.015f, 5).speed(180).angled(-105+(7.5f*i), false).range(0, 15).shoot(ShotType.ShotPattern.SHOTB);
                }
                sequence.waitFor(1.5f);
            }

            if(stepNumber == 8) {
                boss.resetState();
                boss.inert = true;
                // Health ratio as float; e.g. 250 of 1000 gives 0.25, not above 0.3, so the dash
                // to the player takes the quicker 0.5 s instead of 0.8 s.
                float threshold = (float)boss.health / (float)boss.maxHealth;
                boolean closeMove = threshold > 0.3f;
               // Dash targets the player's x at y 10, read once now, then returns over 2 s to
               // where the boss stood when this step began.
               TweenChain
                       .bind(boss)
                       .then(MoveTween.create().duration(closeMove ? 0.8f : 0.5f)
                                .from(boss.posX, boss.posY).to(GameManager.player.posX, 10).ease(Easing.Anchor.QUADRATIC_START_END))
                       .then(MoveTween.create().duration(2)
                            .from(GameManager.player.posX, 10)
                            .to(boss.posX, boss.posY).ease(Easing.Anchor.QUADRATIC_START_END));

              sequence.waitFor(1.5f);
            }
            if(stepNumber == 9) {
                // Sets step back by four, from 9 to 5, looping back into the attack steps.
                sequence.step -= 4;
            }

        }
    }
}
