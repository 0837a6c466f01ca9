/*
 * Player ship held in a single-instance pool: it steers toward a target point, banks and pitches
 * while it moves, fires pooled shots into its bullet batch, and handles damage, lives, shields and
 * pickups. initTrailBatches must run once GameManager.player exists and before setActive,
 * addToWorld or update, since those methods use the bullet and trail batches. Each update frame
 * advances the shared clock `time`, counts down the shield, moves the ship (third-person view
 * only), fires on a timer and counts down the respawn invulnerability. onCollide either applies a
 * powerup or scales and applies damage, and on death it respawns the ship or ends the game. draw
 * renders an additive engine flame, then the textured hull, and blinks while a respawn is running.
 */
package space.shooter.game.entity;

import space.shooter.game.assets.Assets;
import space.shooter.game.audio.SoundPlayer;
import space.shooter.game.data.SpriteLibrary;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.game.util.Model;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.engine.models.ShipModels;
import space.shooter.game.entity.batch.ColorBatch;
import space.shooter.game.powerup.PickupItem;
import space.shooter.game.powerup.Powerup;
import space.shooter.game.projectile.BlastWave;
import space.shooter.game.projectile.FadeFlash;
import space.shooter.game.projectile.HitSpark;
import space.shooter.game.hud.GameScene;
import space.shooter.game.loop.GameManager;
import space.shooter.game.loop.GameSetup;
import space.shooter.game.loop.ScreenLayout;
import space.shooter.game.title.BossControl;
import space.shooter.wrap.Vibration;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class PlayerShip extends Bullet
{
    // --- Game balance ---
    public static int startLives = 3;
    /**
     * The static balance values are shared by every instance. A fireInterval of 0 means a shot
     * volley whenever fireTimer has grown at all, which in practice is every firing frame.
     */
    public static float fireInterval = 0f;
    public static float collisionRadius = 15f;
    public static float chargeMax = 0f;
    public static boolean bombEnabled = false;
    public static boolean centerGunEnabled = false;
    public static boolean leftGunEnabled = true;
    public static boolean rightGunEnabled = true;
    /**
     * A percentage applied to incoming damage in onCollide: 100 leaves damage unchanged, 50 halves
     * it.
     */
    public static int damagePercent = 100;

    // --- Runtime state ---
    public GroupEntity bullets;
    public GroupEntity leftTrail;
    public GroupEntity rightTrail;

    public float targetX;
    public float targetY;
    /**
     * Grows by Time.delta on each third-person frame; getSpecialRatio divides it by chargeMax.
     */
    public float specialCharge;
    public boolean firing;

    public int lives;
    public float time = 0f;

    public boolean shieldOn = false;
    public float shieldTimeLeft = 0f;

    // When set, the special charge is held at zero
    public boolean chargeResetRequested;

    // --- Private state ---
    private float respawnTimer;
    private boolean firstPerson;
    public boolean touchSteering;
    private float fireTimer;
    private float rollAngle;
    private float pitchAngle;

    private BombRing bombRing;
    /**
     * Drives the respawn fly-in: its value becomes the target Y while its update reports true.
     */
    private Easing moveTween;
    public Easing shieldTween;
    private Easing wobbleTween;

    private HellfireGun leftGun;
    private HellfireGun rightGun;

    // --- Pool ---
    private static ObjectPool pool = new ObjectPool(1, new ObjectPool.PoolFactory()
    {
        @Override
        public Poolable create()
        {
            return new PlayerShip();
        }
    });

    public static PlayerShip obtain()
    {
        return (PlayerShip) pool.obtain();
    }

    public PlayerShip()
    {
        kind = Bullet.ObjectKind.PLAYER;
        speed = 6f;
        radius = 11f;
        maxCount = Integer.MAX_VALUE;
        maxHealth = 2000;
        damage = 10;
        firstPerson = false;
        specialCharge = 0f;

        bombRing = new BombRing();
        moveTween = new Easing();
        moveTween.setMode(Easing.Anchor.LINEAR);

        leftGun = new HellfireGun();
        rightGun = new HellfireGun();
        // The right gun is mirrored, which pairs it with the left one.
        rightGun.mirrored = true;

        wobbleTween = new Easing();
        wobbleTween.setValue(0f);
        wobbleTween.animateTo(0f, 0f);

        shieldTween = new Easing();
        shieldTween.setValue(0f);
        shieldTween.animateTo(0f, 0f);
    }

    /**
     * Writes into GameManager.player, not into this instance, so the player must already be
     * assigned. All three batches share the glow texture, and each has its own tint.
     */
    public static void initTrailBatches()
    {
        ColorBatch bulletBatch = ColorBatch.obtain();
        bulletBatch.setColor(0.5f, 0.7f, 0.99f, 1f);
        bulletBatch.setTexture(Assets.glowTexture);
        GameManager.player.bullets = bulletBatch;

        ColorBatch leftTrailBatch = ColorBatch.obtain();
        leftTrailBatch.setColor(1f, 0.5f, 0.3f, 1f);
        leftTrailBatch.setTexture(Assets.glowTexture);
        GameManager.player.leftTrail = leftTrailBatch;

        ColorBatch rightTrailBatch = ColorBatch.obtain();
        rightTrailBatch.setColor(0.6f, 1f, 0.3f, 1f);
        rightTrailBatch.setTexture(Assets.glowTexture);
        GameManager.player.rightTrail = rightTrailBatch;
    }

    /**
     * Skipped while the shield is up so that a hit does not replace the shield's own fade. The
     * flash starts at 2 and drawShield clamps alpha to 1, so it stays fully opaque until the value
     * falls below 1, then fades over the rest of its 5 units.
     */
    public void startShieldFlash()
    {
        if (shieldOn)
        {
            return;
        }

        shieldTween.setValue(2f);
        shieldTween.animateTo(0f, 5f);
    }

    public void drawShield()
    {
        if (shieldTween.value() <= 0.05f)
        {
            return;
        }

        // Without the shield only the single flash quad is drawn; with the shield on, two pulsing
        // layers are drawn instead.
        if (!shieldOn)
        {
            float shieldAlpha = shieldTween.value();
            Gl.setColor(0.6f, 0.8f, 1f, shieldAlpha > 1f ? 1f : shieldAlpha);
            Assets.shieldTexture.bind();
            Clipper.drawQuad(posX, posY, 22f, 22f);
        }
        else
        {
            float shieldAlpha = shieldTween.value();
            Assets.shieldTexture.bind();

            for (int i = 0; i < 2; i++)
            {
                if (i == 0)
                {
                    Gl.setColor(0.1f, 1f, 0.4f, 0.7f * shieldAlpha);
                }
                else if (i == 1)
                {
                    Gl.setColor(0.1f, 1f, 1f, 0.2f * shieldAlpha);
                }

                // Layer 0 is 22 wide and swings by ±1.5; layer 1 is 34 wide and swings by ±6,
                // phase-shifted by 2. At time 0, layer 1 measures 34 + 6·sin(2) ≈ 39.5.
                float boost = i * 12;
                float pulse = (float) ((i == 0 ? 1.5f : 6f) * Math.sin(5f * time + i * 2));
                float size = 22f + boost + pulse;

                Clipper.drawQuad(posX, posY, size, size);
            }
        }

        Gl.unbindBuffers();
        Gl.resetColor();
    }

    public static Model getHullModel()
    {
        return ShipModels.hull;
    }

    /**
     * Draws only the additive engine flame, scaled from hullShape; the hull itself is drawn in
     * draw. Depth testing and culling are switched off for the flame and switched back on
     * afterwards.
     */
    public void drawShipModel()
    {
        Gl.pushMatrix();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(20f + pitch / 2f, 1f, 0f, 0f);
        Gl.rotate(0f, 0f, 1f, 0f);

        if (!firstPerson)
        {
            Gl.rotate(-yaw / 6f, 0f, 0f, 1f);
        }

        Gl.scale(scale, scale, scale);
        Gl.translate(0f, -7.5f, 0f);
        Gl.depthTest.disable();
        Gl.unbindBuffers();
        Gl.blend.enable();
        Gl.blend.setBlendMode(Gl.BlendMode.ADDITIVE);
        Gl.culling.disable();
        Gl.setColor(1.0f, 0.6f, 0.5f, 1f);
        Assets.glowTexture.bind();

        float pulseFast = MathUtil.oscillate(0.5f, 1f, 10f * time) + MathUtil.oscillate(0.5f, 1f, 23f * time);
        float pulseMid = MathUtil.oscillate(0.7f, 1f, 53f * time);
        float pulseSlow = MathUtil.oscillate(1f, 1.5f, time * 6f);

        // Three oscillations at unrelated frequencies are multiplied together and scaled by 6 to
        // set the flame's height, which gives an irregular flicker.
        float flame = pulseFast * pulseMid * pulseSlow * 6f;
        Gl.scale(3.5f, flame, 1f);
        Gl.translate(0f, -0.5f, 0f);
        Clipper.drawRegion(hullShape);

        Gl.resetColor();
        Gl.blend.disable();
        Gl.depthTest.enable();
        Gl.culling.enable();
        Gl.popMatrix();
    }

    /**
     * Four x,y pairs that Clipper.drawRegion uses for the flame quad.
     */
    static final float[] hullShape =
    {
        0.30f, 0.999f, 0.450f, 0.999f, 0.300f, 0.40f, 0.450f, 0.40f
    };

    @Override
    public void onCollide(Bullet other, int damage)
    {
        // Once the last life is gone, every collision is ignored.
        if (lives <= 0)
        {
            return;
        }

        // Pickups go through this branch, which always returns before any damage is applied, so a
        // powerup never hurts the ship.
        if (other.kind == Bullet.ObjectKind.BONUS)
        {
            Powerup powerup = (Powerup) other;
            PickupItem pickup = PickupItem.spawn();

            pickup.posX = posX;
            pickup.posY = posY;
            pickup.configure(powerup.type, posX, posY);

            switch (powerup.type)
            {
            case TIME_WARP:
                GameSetup.ResetValues.wave = GameSetup.ResetValues.wave + 1;
                BossControl.instance.startTimeWarp(4f);
                break;

            case HELLFIRE:
                GameSetup.ResetValues.kills = GameSetup.ResetValues.kills + 1;
                leftGun.activate();
                rightGun.activate();
                break;

            case SUPER_SHIELD:
                GameSetup.ResetValues.health = GameSetup.ResetValues.health + 1;
                activateShield(5.0f);
                break;
            }

            // ORB pickups get no flash and no sound; every other type takes its flash colour and
            // sound from SpriteLibrary.
            if (powerup.type != Powerup.PowerupType.ORB)
            {
                SpriteLibrary.SpriteData info = SpriteLibrary.get(powerup.type);

                FadeFlash flash = FadeFlash.spawn();
                flash.posX = posX;
                flash.posY = posY;
                flash.setScaleAndAlpha(0.7f, 20, 500, 0.6f, 0.2f, 0.1f);
                flash.setColorRange(info.red, info.green, info.blue, 0.8f, 0.8f, 1f);

                if (info.sound != null)
                {
                    SoundPlayer.play(info.sound);
                }
            }

            return;
        }

        // The shield blocks only the BULLET kind; other kinds still cause damage.
        if (shieldOn)
        {
            if (other.kind == Bullet.ObjectKind.BULLET)
            {
                return;
            }
        }

        // Integer arithmetic truncates: 7 damage at 33% gives 231/100 = 2.
        int scaledDamage = damage * damagePercent / 100;
        health -= scaledDamage;
        BossControl.instance.progress.addHealth(scaledDamage);

        boolean died = false;

        if (health <= 0)
        {
            GameSetup.ResetValues.lives = GameSetup.ResetValues.lives + 1;
            died = true;

            FadeFlash flash = FadeFlash.spawn();
            flash.posX = posX;
            flash.posY = posY;
            flash.setScaleAndAlpha(1.5f, 20, 500, 1f, 0f, 0.5f);
            flash.setColorRange(1f, 1f, 198f / 255f, 1f, 149f / 255f, 38f / 255f);

            respawnTimer = 4000f;
            SoundPlayer.playExplosion();

            BlastWave blast = BlastWave.acquire();
            blast.setSize(130f, 130f);
            blast.posX = posX;
            blast.posY = posY;
            GameManager.blastLayer.add(blast);

            leftGun.deactivate();
            rightGun.deactivate();
            shieldTimeLeft = 0f;

            // With more than one life left, the ship loses a life, refills its health and flies in
            // from below the screen.
            if (lives > 1)
            {
                health = maxHealth;
                lives--;
                GameScene.setAmmo(lives);
                GameScene.setInvulnerable(true);

                // The ship is placed at half the design width with Y at -30, and moveTween carries
                // Y up to 40% of scaleY.
                float respawnY = ScreenLayout.scaleY * 0.4f;
                posX = ScreenLayout.designWidth * 0.5f;
                posY = -30f;
                moveTween.setValue(posY);
                moveTween.animateTo(respawnY, 40f);

                SoundPlayer.play(SoundPlayer.Sound.RESPAWN);
            }
            else
            {
                lives--;
                GameScene.setAmmo(lives);
                // On the last life, health stays at 1 and the ship is made invulnerable. With
                // lives now at 0, update parks the ship and onCollide ignores any later hits.
                health = 1;
                invulnerable = true;

                BossControl.instance.onGameOver();
            }
        }

        GameScene.startFlash();
        GameManager.scene.playHit();

        // A death vibrates for 700 and an ordinary hit for 70.
        int vibDuration = died ? 700 : 70;
        Vibration.vibrate(vibDuration);

        startShieldFlash();
        // The HUD receives a health fraction; for example, 1500 of 2000 gives 0.75.
        GameScene.updateHud((float) health / (float) maxHealth);
    }

    @Override
    public void setActive(boolean active)
    {
        super.setActive(active);
        // Requires the bullets batch to be set already, which initTrailBatches does.
        bullets.setActive(active);
    }

    @Override
    public void reset()
    {
        // Lives and health are left untouched here; resetForNewGame restores them.
        super.reset();
        rollAngle = 0f;
        pitchAngle = 0f;
        fireTimer = 0f;
        respawnTimer = 0f;

        moveTween.setValue(0f);
        moveTween.animateTo(0f, 0f);
    }

    /**
     * update counts shieldTimeLeft down; when it runs out the shield eases back to 0, and shieldOn
     * clears once the tween value drops to 0.1.
     */
    public void activateShield(float duration)
    {
        shieldOn = true;
        shieldTimeLeft = duration;
        shieldTween.animateTo(1f, 2f);
    }

    public void setTarget(float x, float y)
    {
        targetX = x;
        targetY = y;
    }

    public void setFirstPerson(boolean firstPerson)
    {
        this.firstPerson = firstPerson;
        // The wobble amplitude eases to 20 in third-person view and to 0 in first-person view.
        wobbleTween.animateTo(firstPerson ? 0f : 20f, 2f);
    }

    @Override
    public void returnToPool()
    {
        pool.free(this);
    }

    @Override
    public void addToWorld()
    {
        // Registers the ship together with its bullet and trail batches, so all three are
        // processed along with the ship.
        GameManager.playerShips.add(this);
        GameManager.playerShots.add(bullets);
        GameManager.playerShots.add(leftTrail);
        GameManager.playerShots.add(rightTrail);
    }

    @Override
    public void update()
    {
        super.update();

        time += Time.delta;

        // With no lives left, the ship is parked at (50, -30) and the rest of the update is
        // skipped, including the respawn countdown.
        if (lives <= 0)
        {
            posX = 50f;
            posY = -30f;
            return;
        }

        // Reset charge if requested
        if (chargeResetRequested)
        {
            // Zeroes the charge at the start of each frame for as long as the flag stays set.
            specialCharge = 0f;
        }

        if (shieldOn)
        {
            shieldTimeLeft -= Time.delta;

            if (shieldTimeLeft <= 0f)
            {
                shieldTimeLeft = 0f;
                shieldTween.animateTo(0f, 2f);

                // shieldOn stays true during the fade so that drawShield keeps the two-layer look
                // until the value reaches 0.1.
                if (shieldTween.value() <= 0.1f)
                {
                    shieldOn = false;
                }
            }
        }

        wobbleTween.update();
        shieldTween.update();

        // Update trail colors
        ColorBatch leftTrailGroup = (ColorBatch) leftTrail;
        // Trail colours are reapplied every frame, so the right trail's colour here replaces the
        // one set in initTrailBatches.
        leftTrailGroup.setColor(1f, 0.5f, 0.3f, 1f);

        ColorBatch rightTrailGroup = (ColorBatch) rightTrail;
        rightTrailGroup.setColor(0.4f, 0.8f, 0.3f, 0.9f);

        // Movement, charging and firing run only in third-person view; first-person view freezes
        // all three.
        if (!firstPerson)
        {
            boolean moveDone = moveTween.update();
            specialCharge += Time.delta;

            GameScene.updateEnergy(getSpecialRatio());

            bombRing.tick();

            // While moveTween reports true, the target is pinned to the screen centre at the
            // tween's Y, which overrides setTarget. Firing is also suppressed on those frames.
            if (moveDone)
            {
                float centerX = ScreenLayout.designWidth * 0.5f;
                float centerY = moveTween.value();
                targetX = centerX;
                targetY = centerY;
            }

            float targetDeltaX = targetX - posX;
            float targetDeltaY = targetY - posY;

            float distance = (float) Math.sqrt(targetDeltaX * targetDeltaX + targetDeltaY * targetDeltaY);
            float maxTravel = Time.delta * 400f;

            // Movement is capped at 400 units per unit of delta while keeping the direction. With
            // a delta of 0.016, maxTravel is 6.4, so a target 64 away gives a scale of 10 and a
            // step of 6.4.
            if (distance > maxTravel)
            {
                float scale = distance / maxTravel;
                targetDeltaX = (targetX - posX) / scale;
                targetDeltaY = (targetY - posY) / scale;
            }

            posX += targetDeltaX;
            posY += targetDeltaY;

            // A horizontal step larger than 0.9 builds roll opposite to the motion at 400 per unit
            // of delta, clamped to ±60, and copies it into yaw. Otherwise yaw decays toward 0 by a
            // fraction 2·delta each frame.
            if (targetDeltaX > 0.9f || targetDeltaX < -0.9f)
            {
                int sign = targetDeltaX > 0f ? -1 : 1;
                rollAngle += sign * Time.delta * 400f;

                if (rollAngle > 60f)
                    rollAngle = 60f;
                if (rollAngle < -60f)
                    rollAngle = -60f;

                yaw = rollAngle;
            }
            else
            {
                yaw -= yaw * 2f * Time.delta;
                rollAngle = yaw;
            }

            // Pitch works the same way but is clamped to ±20; moving toward smaller Y counts as
            // up.
            if (targetDeltaY > 0.9f || targetDeltaY < -0.9f)
            {
                boolean up = targetDeltaY < 0f;
                pitchAngle += (up ? -1 : 1) * Time.delta * 400f;

                if (pitchAngle > 20f)
                    pitchAngle = 20f;
                if (pitchAngle < -20f)
                    pitchAngle = -20f;

                pitch = pitchAngle;
            }
            else
            {
                pitch -= pitch * 2f * Time.delta;
                pitchAngle = pitch;
            }

            if (firing && !done && !moveDone)
            {
                leftGun.setPosition(posX - 6f, posY + 2f);
                leftGun.tick();

                rightGun.setPosition(posX + 6f, posY + 2f);
                rightGun.tick();

                fireTimer += Time.delta;

                // The timer is reset to 0 rather than reduced, so any time past the interval is
                // lost.
                if (fireTimer > fireInterval)
                {
                    // Fire bullets from enabled guns
                    if (centerGunEnabled)
                    {
                        HitSpark bullet = HitSpark.acquire();
                        bullet.playerOwned = true;
                        bullet.posX = posX;
                        bullet.posY = posY + 6.5f;
                        bullet.damage = 200;
                        bullet.power = 1f;
                        bullets.add(bullet);
                    }

                    if (leftGunEnabled)
                    {
                        HitSpark bullet = HitSpark.acquire();
                        bullet.playerOwned = true;
                        bullet.posX = posX - 3f;
                        bullet.posY = posY - 2f;
                        bullet.damage = 200;
                        bullet.power = 1f;
                        bullets.add(bullet);
                    }

                    if (rightGunEnabled)
                    {
                        HitSpark bullet = HitSpark.acquire();
                        bullet.playerOwned = true;
                        bullet.posX = posX + 3f;
                        bullet.posY = posY - 2f;
                        bullet.damage = 200;
                        bullet.power = 1f;
                        bullets.add(bullet);
                    }

                    fireTimer = 0f;
                }
            }
        }

        // Invulnerability is reasserted on every frame of the countdown and dropped, along with
        // the HUD marker, when the timer reaches 0.
        if (respawnTimer > 0f)
        {
            respawnTimer -= Time.delta * 1000f;

            if (respawnTimer <= 0f)
            {
                respawnTimer = 0f;
                invulnerable = false;
                GameScene.setInvulnerable(false);
            }
            else
            {
                invulnerable = true;
            }
        }
    }

    @Override
    public void draw()
    {
        if (respawnTimer > 0f)
        {
            // The ship is hidden whenever respawnTimer/150 is odd. For example, 3999 gives 26
            // (drawn) and 3850 gives 25 (hidden), so it blinks every 150 timer units.
            int blinkState = (int) (respawnTimer / 150f) % 2;
            if (blinkState > 0)
            {
                return;
            }
        }

        drawShipModel();

        Gl.translate(posX, posY, posZ);
        Gl.rotate(20f + pitch / 2f, 1f, 0f, 0f);
        // Unlike the flame, the hull takes the full yaw and banks by -yaw/3 rather than -yaw/6.
        Gl.rotate(yaw, 0f, 1f, 0f);

        if (!firstPerson)
        {
            Gl.rotate(-yaw / 3f, 0f, 0f, 1f);
        }

        float wobbleX = wobbleTween.value() * (float) Math.sin(2.2f * time);
        Gl.rotate(wobbleX, 0f, 1f, 0f);
        Gl.scale(scale, scale, scale);

        Assets.shipTexture.bind();
        // These fixed turns set the hull model's orientation before it is rendered.
        Gl.rotate(180f, 0f, 0f, 1f);
        Gl.rotate(-90f, 1f, 0f, 0f);
        getHullModel().render();
    }

    public void beginHitFlash()
    {
        startShieldFlash();
    }

    /**
     * Reports the first-person flag.
     */
    public boolean isPaused()
    {
        return isFirstPerson();
    }

    public boolean isFirstPerson()
    {
        return firstPerson;
    }

    /**
     * Restores everything a new game needs: full health, startLives, cleared timers and tweens,
     * both guns off, and the shield and charge-reset flags cleared.
     */
    public void resetForNewGame()
    {
        maxHealth = 2000;
        health = maxHealth;
        lives = startLives;
        rollAngle = 0f;
        pitchAngle = 0f;
        fireTimer = 0f;
        respawnTimer = 0f;
        invulnerable = false;

        moveTween.setValue(0f);
        moveTween.animateTo(0f, 0f);

        leftGun.deactivate();
        rightGun.deactivate();

        shieldTween.setValue(0f);
        shieldTween.animateTo(0f, 0f);

        wobbleTween.animateTo(0f, 2f);
        shieldOn = false;
        chargeResetRequested = false;
    }

    public void resetSpecialCharge()
    {
        specialCharge = 0f;
    }

    public void fillSpecialCharge()
    {
        // 999 fills the ratio to 1 for any chargeMax up to 999.
        specialCharge = 999f;
    }

    // Special charge fill level, capped at 1
    public float getSpecialRatio()
    {
        // For example, a charge of 3 with chargeMax 6 gives 0.5.
        return Math.min(1f, specialCharge / chargeMax);
    }

    /**
     * Fires only at a full charge. Six beams leave at 60° steps (the first along +X), all aimed at
     * one randomly picked enemy. Afterwards the charge is zeroed and the boss progress tracker is
     * stopped.
     */
    public void fireSpecialWeapon()
    {
        if (getSpecialRatio() < 1f)
        {
            return;
        }

        GameSetup.ResetValues.ammo = GameSetup.ResetValues.ammo + 1;
        SoundPlayer.play(SoundPlayer.Sound.SPECIAL_WEAPON);

        Bullet owner = GameManager.enemies.pickRandom();

        for (int i = 0; i < 6; i++)
        {
            SpecialBeam beam = SpecialBeam.obtain();

            float dirX = posX;
            float dirY = posY;
            double angle = (float) (Math.PI * 2.0 / 6 * i);

            float cosA = (float) Math.cos(angle);
            float sinA = (float) Math.sin(angle);

            beam.launch(dirX, dirY, cosA, sinA);
            beam.target = owner;

            GameManager.playerShots.add(beam);
        }

        FadeFlash flash = FadeFlash.spawn();
        flash.posX = posX;
        flash.posY = posY;
        flash.setScaleAndAlpha(0.9f, 20, 500, 0.3f, 0.0f, 0.5f);
        flash.setColor(1f, 0.65f, 0.65f);

        if (bombEnabled)
        {
            triggerBombRing();
        }

        resetSpecialCharge();
        BossControl.instance.progress.stop();
    }

    public void triggerBombRing()
    {
        // The bomb ring is centred on the ship's current position.
        bombRing.trigger(posX, posY, 250f, 200f);
    }
}
