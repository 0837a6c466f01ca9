/*
 * Runs a pooled boss driven by easings and a script. easeA supplies the sideways offset, easeB
 * plus a wobble wave supplies yaw, and the hitbox changes shape when the boss turns far to one
 * side. update advances the easings before the base update and the script. draw binds the texture
 * and model and renders them inside the hit flash, and onDeath keeps the last position in static
 * fields. Special-weapon hits deal a fixed 1000 damage, and the health fraction goes to the scene
 * warning.
 */
package space.shooter.game.boss;

import space.shooter.game.enemy.FlashingEnemy;
import space.shooter.game.entity.Bullet;
import space.shooter.game.assets.Assets;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.hud.GameScene;
import space.shooter.game.util.Easing;
import space.shooter.game.util.MathUtil;
import space.shooter.game.util.Model;
import space.shooter.game.util.Models;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class BossSpinner extends FlashingEnemy {
    public static float lastX, lastZ;
    private static ObjectPool POOL = new ObjectPool(1,
            new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() {
            return new BossSpinner();
        }
    });

    public ScriptEvent script;
    public Easing easeA, easeB;
    /**
     * orbit and path are the same objects as easeA and easeB, so easing either name moves the
     * other.
     */
    public Easing orbit, path;
    public boolean shielded;
    public Easing bobQueue;

    float spinAngle;
    float bobPhase;

    public BossSpinner() {
        this.spinAngle = 0f;
        this.bobPhase = 0f;
        this.kind = Bullet.ObjectKind.BOSS;
        this.hitWidth = 20f;
        this.hitHeight = 20f;
        this.armor = 400;
        this.maxHealth = 170000;

        this.script = new ScriptEvent();
        this.script.owner = this;

        this.easeA = new Easing();
        this.easeB = new Easing();
        this.orbit = easeA;
        this.path = easeB;
        this.bobQueue = new Easing();
    }

    public static BossSpinner obtain() {
        return (BossSpinner) POOL.take();
    }

    public static BossSpinner spawn() {
        BossSpinner boss = obtain();
        boss.speed = 1f;
        boss.addToWorld();
        // Starts offsetX sliding toward 190, keeps easeB at 0 and holds the wobble amplitude at
        // 10.
        boss.easeA.easeTo(190f, 100f);
        boss.easeB.setValue(0f);
        boss.easeB.easeTo(0f, 100f);
        boss.bobQueue.setValue(10f);
        boss.bobQueue.easeTo(10f, 100f);
        return boss;
    }

    public static Model getModel() {
        return Models.spinner.model;
    }

    @Override
    public void onCollide(Bullet bullet, int damage) {
        if (bullet.kind == Bullet.ObjectKind.PLAYER) return;
        if (bullet.kind == Bullet.ObjectKind.PLAYER_SPECIAL_WEAPON && damage > 0) {
            damage = 1000;
            bullet.armor = 0;
        }
        // Any non-player bullet reaches the base handler here, including zero-damage hits.
        super.onCollide(bullet, damage);
        GameScene.updateWarning(health / (float) maxHealth);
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
        this.spinAngle = 0f;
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
        offsetX = easeA.value();
        super.update();
        // spinAngle only accumulates frame time to drive the yaw wave below; it is not applied as
        // a rotation.
        spinAngle += Time.delta;
        this.script.update();
        // With amplitude 10 the wave adds between -10 and 10, so yaw drops below -45 only once
        // easeB is eased below -35.
        this.yaw = easeB.value() + MathUtil.wave(-bobQueue.value(), bobQueue.value(), 2f * spinAngle);
        // Turned past -45 degrees the hitbox narrows to 25 by 40; otherwise it is 40 square.
        // updateCollider runs after the sizes are set.
        if (yaw < -45f) {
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

    @Override
    public void applyMaterial() {
        Assets.spinner.bind();
        getModel().bind();
    }

    public void renderBody() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(20f + pitch, 1, 0, 0);
        {
            Gl.rotate(yaw, 0, 1, 0);
            Gl.rotate(roll, 0, 0, 1);
        }
        Gl.rotate(-90f, 1, 0, 0);
        Gl.rotate(-180f, 0, 1, 0);
        Gl.scale(scale, scale, scale);
        getModel().render();
        endHitFlash();
    }
}
