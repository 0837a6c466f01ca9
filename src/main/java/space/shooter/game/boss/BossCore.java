/*
 * Runs a pooled boss enemy that turns qualifying weapon hits into health loss and sends the
 * remaining health fraction to the scene's warning display. Each update advances the base enemy,
 * then the script this boss owns, then its two easings. Drawing binds the texture and model and
 * renders them inside the hit flash. On death the position is kept in static fields that outlast
 * the instance.
 */
package space.shooter.game.boss;

import space.shooter.game.enemy.FlashingEnemy;
import space.shooter.game.entity.Bullet;
import space.shooter.game.assets.Assets;
import space.shooter.game.script.ScriptEvent;
import space.shooter.game.hud.GameScene;
import space.shooter.game.util.Easing;
import space.shooter.game.util.Model;
import space.shooter.game.util.Models;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.wrap.gfx.Gl;

public class BossCore extends FlashingEnemy {
    /**
     * Written only in onDeath from posX and posY, so they hold where the most recently killed core
     * was; being static, all instances share them.
     */
    public static float lastX, lastY;
    /**
     * Source for obtain and target of returnToPool; its factory builds each instance with the
     * constructor's defaults.
     */
    private static ObjectPool POOL = new ObjectPool(1,
            new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() {
            return new BossCore();
        }
    });

    public ScriptEvent script;
    public Easing easeA, easeB;

    public int hitCount;
    public int state;
    public boolean rising;
    public float shieldAmount;
    float spin;

    public float swayX, swayZ;
    public boolean dimmed;

    public BossCore() {
        this.hitCount = 0;
        this.spin = 0f;
        this.kind = Bullet.ObjectKind.BOSS;
        this.hitWidth = 20f;
        this.hitHeight = 20f;
        this.armor = 400;
        this.maxHealth = 60000;

        this.script = new ScriptEvent();
        // The script gets this boss as its owner, and reset clears the script so a reused instance
        // starts fresh.
        this.script.owner = this;

        this.easeA = new Easing();
        this.easeB = new Easing();
    }

    public static BossCore obtain() {
        return (BossCore) POOL.take();
    }

    public static BossCore spawn() {
        BossCore boss = obtain();
        boss.addToWorld();
        return boss;
    }

    public static Model getModel() {
        return Models.bossCore.model;
    }

    @Override
    public void onCollide(Bullet bullet, int damage) {
        // Ordinary player shots are ignored: neither health nor the warning display changes.
        if (bullet.kind == Bullet.ObjectKind.PLAYER) return;
        // A special-weapon hit with positive damage always deals a fixed 1000, whatever was passed
        // in, and sets the bullet's armor to 0.
        if (bullet.kind == Bullet.ObjectKind.PLAYER_SPECIAL_WEAPON && damage > 0) {
            damage = 1000;
            bullet.armor = 0;
        }
        super.onCollide(bullet, damage);
        // Casting maxHealth to float makes the division fractional, e.g. 30000 of 60000 reports
        // 0.5.
        GameScene.updateWarning(health / (float) maxHealth);
    }

    @Override
    public void reset() {
        super.reset();
        // Scale is set after the base reset so a reused instance is drawn at 4.
        this.scale = 4.0f;
        this.script.reset();
        this.easeA.setValue(0f);
        this.easeB.setValue(0f);
        this.hitCount = 0;
    }

    @Override
    public void returnToPool() {
        POOL.giveBack(this);
    }

    @Override
    public void update() {
        super.update();
        this.script.update();
        this.easeA.update();
        this.easeB.update();
    }

    @Override
    public void draw() {
        applyMaterial();
        renderBody();
    }

    @Override
    public void onDeath() {
        lastX = this.posX;
        lastY = this.posY;
        GameScene.setWarningShown(false);
    }

    @Override
    public void applyMaterial() {
        Assets.bossCore.bind();
        getModel().bind();
    }

    public float getHealthRatio() {
        return health / (float) this.maxHealth;
    }

    /**
     * Translation comes first, then the 20 degree tilt plus pitch, roll, yaw and the fixed -90 and
     * -180 turns that orient the model; scaling last keeps it from changing the translation.
     */
    public void renderBody() {
        beginHitFlash();
        Gl.translate(posX, posY, posZ);
        Gl.rotate(20f + pitch, 1, 0, 0);
        Gl.rotate(roll, 0, 0, 1);
        Gl.rotate(yaw, 0, 1, 0);
        Gl.rotate(-90f, 1, 0, 0);
        Gl.rotate(-180f, 0, 1, 0);
        Gl.scale(scale, scale, scale);
        getModel().render();
        endHitFlash();
    }
}
