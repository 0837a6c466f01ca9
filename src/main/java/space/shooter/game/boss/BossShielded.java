/*
 * Runs a pooled boss whose sideways offset, turn and yaw wobble come from easings, and which fires
 * back at the player when hit while its shield flag is set. spawn starts the easings. Each update
 * advances them before the base update and the script, then derives yaw and resizes the hitbox
 * from it. While shielded, qualifying hits spawn a three-bullet spread and take no health.
 * Otherwise they go to the base handler and the warning display. On death the position is kept in
 * static fields.
 */
package space.shooter.game.boss;

import space.shooter.game.enemy.FlashingEnemy;
import space.shooter.game.entity.Bullet;
import space.shooter.game.entity.PlayerShip;
import space.shooter.game.assets.Assets;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.hud.GameScene;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.game.util.Model;
import space.shooter.game.util.Models;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.loop.GameManager;
import space.shooter.game.projectile.HomingBullet;
import space.shooter.game.projectile.PiercingBullet;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class BossShielded extends FlashingEnemy {
    public static float lastX, lastZ;
    private static ObjectPool POOL = new ObjectPool(1,
            new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() {
            return new BossShielded();
        }
    });

    public ScriptEvent script;
    public Easing easeA, easeB;
    /**
     * These are the same objects as easeA and easeB, not separate easings, so easing tweenX also
     * moves the offsetX that update copies from easeA.
     */
    public Easing tweenX, tweenY;
    /**
     * Its value is the yaw wobble's amplitude: update swings yaw between that value below and
     * above easeB.
     */
    public Easing bobQueue;

    public boolean shielded;
    float bobPhase;
    float idlePhase;

    public BossShielded() {
        this.bobPhase = 0f;
        this.idlePhase = 0f;
        this.kind = Bullet.ObjectKind.BOSS;
        this.hitWidth = 20f;
        this.hitHeight = 20f;
        this.armor = 400;
        this.maxHealth = 170000;

        this.script = new ScriptEvent();
        this.script.owner = this;

        this.easeA = new Easing();
        this.easeB = new Easing();
        this.tweenX = easeA;
        this.tweenY = easeB;
        this.bobQueue = new Easing();
    }

    public static BossShielded obtain() {
        return (BossShielded) POOL.take();
    }

    public static BossShielded spawn() {
        BossShielded boss = obtain();
        boss.speed = 1f;
        boss.addToWorld();
        // easeA feeds offsetX in every update, so the boss slides toward an offset of 190.
        boss.easeA.easeTo(190f, 100f);
        boss.easeB.setValue(0f);
        // Setting and easing to the same value holds easeB at 0, so yaw starts centered; bobQueue
        // is held at 10 the same way, giving a wobble of plus or minus 10 degrees.
        boss.easeB.easeTo(0f, 100f);
        boss.bobQueue.setValue(10f);
        boss.bobQueue.easeTo(10f, 100f);
        return boss;
    }

    public static Model getModel() {
        return Models.shielded.model;
    }

    @Override
    public void onCollide(Bullet bullet, int damage) {
        if (bullet.kind == Bullet.ObjectKind.PLAYER) return;
        if (bullet.kind == Bullet.ObjectKind.PLAYER_SPECIAL_WEAPON && damage > 0) {
            damage = 1000;
            bullet.armor = 0;
        }
        // While shielded, hits are answered with a three-shot spread aimed at the player
        if (shielded && damage > 0) {
            // The spread starts from the hitting bullet's position shifted 20 along posY, not from
            // the boss itself.
            float launchX = bullet.posX;
            float launchZ = bullet.posY + 20f;
            PlayerShip player = GameManager.player;
            // The factor 57.295776 (180 over pi) converts the angle to degrees for setAngle.
            float targetAngle = 57.295776f * MathUtil.angleTo(launchX, launchZ, 0f, player.posX, player.posY);
            // Bullet 0 flies straight at the player, bullet 1 is turned by -20 degrees and bullet
            // 2 by +20, so a target angle of 90 gives 90, 70 and 110.
            for (int i = 0; i < 3; ++i) {
                HomingBullet bun = PiercingBullet.acquire();
                bun.addToWorld();
                bun.posX = launchX;
                bun.posY = launchZ;
                bun.setAngle(
                        targetAngle +
                                (i == 1 ? -20f : 0f) +
                                (i == 2 ? +20f : 0f)
                );
                bun.speed = 150f;
            }
        } else if (damage > 0) {
            super.onCollide(bullet, damage);
            GameScene.updateWarning(health / (float) maxHealth);
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.scale = 4.0f;
        this.script.reset();
        this.easeA.setValue(0f);
        this.easeB.setValue(0f);
        this.bobQueue.setValue(0f);
        this.easeB.setAnchor(Easing.Anchor.ASYMPTOTIC);
        this.bobPhase = 0f;
        this.shielded = false;
        setShielded(false);
    }

    public void setShielded(boolean shield) {
        this.shielded = shield;
    }

    @Override
    public void returnToPool() {
        POOL.giveBack(this);
    }

    @Override
    public void update() {
        this.easeA.update();
        this.easeB.update();
        this.bobQueue.update();
        // offsetX is taken from easeA after the easings step and before the base update runs.
        offsetX = easeA.value();
        super.update();
        bobPhase += Time.delta;
        this.script.update();
        // The wave is driven by twice the accumulated frame time in bobPhase.
        this.yaw = easeB.value() + MathUtil.wave(-bobQueue.value(), bobQueue.value(), 2f * bobPhase);
        // Turned past 45 degrees the hitbox narrows to 25 wide by 40 high; otherwise it is 40
        // square. From the first update on, this replaces the constructor's 20 by 20, and
        // updateCollider runs after the sizes are set.
        if (yaw > 45f) {
            this.hitWidth = 25f;
            this.hitHeight = 40f;
        } else {
            this.hitWidth = this.hitHeight = 40f;
        }
        updateCollider();
    }

    @Override
    public void draw() {
        applyMaterial();
        renderBody();
    }

    @Override
    public void onDeath() {
        lastX = this.posX;
        lastZ = this.posY;
        GameScene.setWarningShown(false);
    }

    /**
     * offsetX drops to 0 at once, but update copies easeA into offsetX every frame, so from the
     * next update the offset follows easeA's ease back to 0. Roll is fixed at 90.
     */
    public void resetAim() {
        easeA.easeTo(0f, 1f);
        offsetX = 0f;
        roll = 90f;
    }

    @Override
    public void applyMaterial() {
        Assets.shielded.bind();
        getModel().bind();
    }

    public void renderBody() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(20f + pitch, 1, 0, 0);
        {
            // Yaw is applied before roll here, the reverse of BossCore's order.
            Gl.rotate(yaw, 0, 1, 0);
            Gl.rotate(roll, 0, 0, 1);
        }
        Gl.rotate(-90f, 1, 0, 0);
        Gl.rotate(-180f, 0, 1, 0);
        // This overrides the 4.0 set in reset on every draw, so the model is drawn at 2.8.
        this.scale = 2.8f;
        Gl.scale(scale, scale, scale);
        getModel().render();
        endHitFlash();
    }
}
