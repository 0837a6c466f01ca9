/*
 * Runs a pooled boss with two destructible arms that move with its body. spawn adds the body, then
 * attaches two arms drawn from their own pool. Each update sways yaw and roll, builds the body's
 * transform in a shared matrix and places every attached arm at a fixed point of that frame. Hits
 * on the body or an arm refresh a health bar that sums all three. A dying arm detaches itself,
 * which spins the body a full turn through the wings easing; once both arms are gone the body is
 * hidden.
 */
package space.shooter.game.boss;

import space.shooter.game.enemy.FlashingEnemy;
import space.shooter.game.entity.Bullet;
import space.shooter.game.assets.Assets;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.hud.GameScene;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.game.util.Matrix4;
import space.shooter.game.util.Model;
import space.shooter.game.util.Models;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.powerup.Powerup;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class BossTimeWarp extends FlashingEnemy {
    public static float lastX, lastZ;
    private static ObjectPool POOL = new ObjectPool(1,
            new ObjectPool.PoolFactory() {
                @Override
                public Poolable create() {
                    return new BossTimeWarp();
                }
            });

    /**
     * Each arm field becomes null once that arm dies and detachArm runs; update and
     * updateHealthBar check for null before using it.
     */
    public BossArm leftArm;
    public BossArm rightArm;

    public ScriptEvent script;
    public Easing easeA, easeB;

    float leftPhase;
    float rightPhase;

    private Easing wings;

    public static BossTimeWarp obtain() {
        return (BossTimeWarp) POOL.take();
    }

    public static BossTimeWarp spawn() {
        BossTimeWarp boss = obtain();
        boss.addToWorld();
        boss.attachArms();
        return boss;
    }

    public static Model getModel() {
        return Models.timeWarp.model;
    }

    public void detachArm(BossArm arm) {
        // Any arm other than the left one clears rightArm.
        boolean leftArm = (arm == this.leftArm);

        if (leftArm) {
            this.leftArm = null;
        } else {
            this.rightArm = null;
        }
        // Losing the left arm spins the body a full positive turn; losing the right arm spins it a
        // full negative turn.
        setWingsOpen(leftArm);
    }

    public BossTimeWarp() {
        this.leftPhase = 0f;
        this.rightPhase = 0f;
        this.kind = Bullet.ObjectKind.BOSS;
        this.hitWidth = 20f;
        this.hitHeight = 20f;
        this.armor = 400;
        this.maxHealth = 60000;

        this.script = new ScriptEvent();
        this.script.owner = this;

        this.easeA = new Easing();
        this.easeB = new Easing();
        this.wings = new Easing();
    }

    @Override
    public void onCollide(Bullet bullet, int damage) {
        if (bullet.kind == Bullet.ObjectKind.PLAYER) return;
        if (bullet.kind == Bullet.ObjectKind.PLAYER_SPECIAL_WEAPON && damage > 0) {
            damage = 1000;
            bullet.armor = 0;
        }
        super.onCollide(bullet, damage);
        updateHealthBar();
    }

    @Override
    public void reset() {
        super.reset();
        this.scale = 4.0f;
        this.script.reset();
        this.easeA.setValue(0f);
        this.easeB.setValue(0f);
        this.wings.setValue(0f);
        this.leftPhase = 0f;
    }

    /**
     * Both arms must still be attached, since both fields are dereferenced.
     */
    public void setArmsVisible(boolean on) {
        this.leftArm.visible =
                this.rightArm.visible = on;
    }

    /**
     * wings is added into roll in update, so jumping it by 360 and easing back to 0 rolls the body
     * one full turn: from 0 it goes to 360, or -360 when open is false, and returns.
     */
    public void setWingsOpen(boolean open) {
        wings.setAnchor(Easing.Anchor.BACK_END);
        wings.speed = 2f;
        wings.setValue(wings.value() + 360f * (open ? +1f : -1f));
        wings.easeTo(0f, 3f);
    }

    @Override
    public void returnToPool() {
        POOL.giveBack(this);
    }

    /**
     * This scratch matrix is rebuilt from identity in every update. It is static, so all instances
     * share it, and it keeps nothing between frames.
     */
    private static Matrix4 session = new Matrix4();

    @Override
    public void update() {
        super.update();

        leftPhase += Time.delta;

        // The body stays visible while at least one arm remains and is hidden once both are
        // detached.
        visible = leftArm != null || rightArm != null;

        script.update();
        easeA.update();
        easeB.update();
        wings.update();

        // Yaw sways between -20 and 20. Roll sways between -8 and 8, plus the wings spin. Both are
        // driven by leftPhase at different rates.
        yaw = MathUtil.wave(-20f, 20f, 3.2f * leftPhase);
        roll = 0f +
                MathUtil.wave(-8f, 8f, 2f * leftPhase) +
                wings.value();

        // These steps mirror renderBody: translate, tilt, roll, yaw, the -90 turn and scale. That
        // keeps the arm points in line with the drawn body, and changing one sequence without the
        // other separates them.
        session.identity();
        session.translate(posX, posY, posZ);
        {
            session.rotate(20f + this.pitch, 1, 0, 0);
            session.rotate(this.roll, 0, 0, 1);
            session.rotate(this.yaw, 0, 1, 0);
            {
                session.rotate(-90f, 1, 0, 0);
            }
            session.scale(this.scale, this.scale, this.scale);
        }
        // Arms follow fixed offsets in the body's transformed frame
        if (leftArm != null) {
            // This multiplies the local point (-5.3, 0, 0.4, 1) by the matrix. Indices 0–2, 4–6
            // and 8–10 serve as the scaled axis columns and 12–14 as the translation, so at scale
            // 4 the arm sits 21.2 along the body's first local axis and 1.6 along its third.
            leftArm.posX = 0f * session.values[4] +
                    -5.3f * session.values[0] +
                    0.4f * session.values[8] +
                    session.values[12];

            leftArm.posY = 0f * session.values[5] +
                    -5.3f * session.values[1] +
                    0.4f * session.values[9] +
                    session.values[13];

            leftArm.posZ = 0f * session.values[6] +
                    -5.3f * session.values[2] +
                    0.4f * session.values[10] +
                    session.values[14];
        }
        // The right arm uses the same formula with the first coordinate mirrored to +5.3.
        if (rightArm != null) {
            rightArm.posX = 0f * session.values[4] +
                    5.3f * session.values[0] +
                    0.4f * session.values[8] +
                    session.values[12];

            rightArm.posY = 0f * session.values[5] +
                    5.3f * session.values[1] +
                    0.4f * session.values[9] +
                    session.values[13];

            rightArm.posZ = 0f * session.values[6] +
                    5.3f * session.values[2] +
                    0.4f * session.values[10] +
                    session.values[14];
        }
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
     * Each arm gets the TIME_WARP powerup. BossArm.spawn sets offsetX to -1000, so negating it
     * puts the right arm at +1000. owner must be set before an arm is hit or dies, because its
     * handlers call back through it.
     */
    public void attachArms() {
        this.leftArm = BossArm.spawn();
        this.leftArm.setPowerup(Powerup.PowerupType.TIME_WARP);
        this.rightArm = BossArm.spawn();
        this.rightArm.setPowerup(Powerup.PowerupType.TIME_WARP);
        this.rightArm.offsetX = -this.rightArm.offsetX;

        this.leftArm.owner = this;
        this.rightArm.owner = this;

    }

    @Override
    public void applyMaterial() {
        Assets.timeWarp.bind();
        getModel().bind();
    }

    public void renderBody() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(20f + pitch, 1, 0, 0);
        Gl.rotate(roll, 0, 0, 1);
        Gl.rotate(yaw, 0, 1, 0);
        Gl.rotate(-90f, 1, 0, 0);
        // Scale is forced to 4 on every draw, and the arms read it through owner.scale.
        this.scale = 4.0f;
        Gl.scale(scale, scale, scale);
        getModel().render();
        endHitFlash();
    }

    /**
     * Works like setWingsOpen but adds a half turn of 180 and eases back with an argument of 2.5.
     */
    public void openWings() {
        wings.setAnchor(Easing.Anchor.BACK_END);
        wings.speed = 2f;
        wings.setValue(wings.value() + 180f);
        wings.easeTo(0f, 2.5f);
    }

    public void updateHealthBar() {
        // The bar is the body's health plus each remaining arm's, divided by 100000, which is
        // 60000 plus 2 × 20000. A fresh boss reports 1.0; with the body untouched and one arm
        // lost, it reports 0.8.
        float warningValue = health;
        if (leftArm != null) {
            warningValue += leftArm.health;
        }
        if (rightArm != null) {
            warningValue += rightArm.health;
        }
        GameScene.updateWarning(warningValue / 100000f);
    }

    /**
     * An arm takes hits, reports them to its owner and detaches itself on death; the owner's
     * update sets its position.
     */
    private static class BossArm extends FlashingEnemy {
        private static ObjectPool POOL = new ObjectPool(2,
                new ObjectPool.PoolFactory() {
                    @Override
                    public Poolable create() {
                        return new BossArm();
                    }
                });
        /**
         * attachArms sets this and reset clears it; onCollide, onDeath and renderArm all
         * dereference it.
         */
        public BossTimeWarp owner;
        public float scaleBias, speedFactor;

        public BossArm() {
            this.kind = Bullet.ObjectKind.BOSS;
            this.hitWidth = 10f;
            this.hitHeight = 10f;
            this.armor = 400;
            this.maxHealth = 20000;
        }

        public static BossArm obtain() {
            return (BossArm) POOL.take();
        }

        public static BossArm spawn() {
            BossArm arm = obtain();
            arm.scaleBias = 1.f;
            arm.speedFactor = 0.1f;
            arm.offsetX = -1000f;
            arm.addToWorld();
            return arm;
        }

        public static Model getModel() {
            return Models.arm.model;
        }

        @Override
        public void onCollide(Bullet bullet, int damage) {
            if (bullet.kind == Bullet.ObjectKind.PLAYER) return;
            if (bullet.kind == Bullet.ObjectKind.PLAYER_SPECIAL_WEAPON && damage > 0) {
                damage = 1000;
                bullet.armor = 0;
            }
            super.onCollide(bullet, damage);
            // Arm damage shows on the owner's combined bar.
            this.owner.updateHealthBar();
        }

        @Override
        public void reset() {
            super.reset();
            this.scale = 4.0f;
            this.owner = null;
        }

        @Override
        public void returnToPool() {
            POOL.giveBack(this);
        }

        @Override
        public void update() {
            super.update();
        }

        @Override
        public void draw() {
            applyMaterial();
            renderArm();
        }

        @Override
        public void onDeath() {
            super.onDeath();
            // Clears the owner's field for this arm and starts the wings spin.
            owner.detachArm(this);
        }

        @Override
        public void applyMaterial() {
            Assets.arm.bind();
            getModel().bind();
        }

        public void renderArm() {
            beginHitFlash();
            Gl.translate(posX, posY, posZ);
            // Lighting is on only while the arm is drawn and is switched off again before the hit
            // flash ends.
            Gl.lighting.enable();
            Gl.rotate(pitch, 1, 0, 0);
            Gl.rotate(roll, 0, 0, 1);
            Gl.rotate(yaw, 0, 1, 0);
            {
                Gl.rotate(-90f, 1, 0, 0);
            }
            // Arms are drawn at 1.5 times the body's scale: 6 when the body is at 4.
            this.scale = owner.scale * 1.5f;
            Gl.scale(scale, scale, scale);
            applyMaterial();
            getModel().render();
            Gl.lighting.disable();
            endHitFlash();
        }
    }
}
