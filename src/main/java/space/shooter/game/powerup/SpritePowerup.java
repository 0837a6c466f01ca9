/*
 * Pooled power-up whose look comes from SpriteLibrary. spawn fetches the SpriteData for the
 * requested type and copies its type, mesh and tint in initFromData. It then adds the sprite to
 * the power-up list, falling at speed 20 with a glow scale of 0.7. Each update adds the frame
 * delta to spinAngle. renderSprite scales the mesh by size times glowScale and draws it after
 * binding Assets.sparkMesh with the shared square UVs.
 */
package space.shooter.game.powerup;

import space.shooter.game.data.SpriteLibrary;
import space.shooter.game.assets.Assets;
import space.shooter.game.sprite.GlyphBatch;
import space.shooter.game.util.Clipper;
import space.shooter.game.util.ObjectPool;
import space.shooter.game.util.Poolable;
import space.shooter.game.loop.GameManager;
import space.shooter.wrap.gfx.Gl;
import space.shooter.wrap.gfx.Time;

public class SpritePowerup extends Powerup {

    private static ObjectPool POOL = new ObjectPool(10, new ObjectPool.PoolFactory() {
        @Override
        public Poolable create() {
            return new SpritePowerup();
        }
    });

    public SpriteLibrary.SpriteData data;
    private GlyphBatch mesh;
    private float spinAngle = 0.0F;

    public SpritePowerup() {
        width = 15.0F;
        height = 15.0F;
        width = 15.0F;
        height = 15.0F;
        // Bluish default tint, used until initFromData replaces it with the sprite data's colour.
        setTint(0.6F, 0.6F, 1.0F);
    }

    public static SpritePowerup spawn(Powerup.PowerupType type) {
        SpritePowerup sprite = obtainFromPool();
        sprite.data = SpriteLibrary.get(type);
        // Must run before the first render, because mesh is assigned only here and renderSprite
        // draws it without a check.
        sprite.initFromData();
        GameManager.powerups.add(sprite);
        sprite.alive = true;
        sprite.active = true;
        sprite.dirY = -1.0F;
        sprite.speed = 20.0F;
        sprite.glowScale = 0.7F;
        return sprite;
    }

    public static SpritePowerup obtainFromPool() {
        return (SpritePowerup) POOL.obtain();
    }

    @Override
    public void recycle() {
        POOL.release(this);
    }

    public void initFromData() {
        this.type = data.type;
        this.mesh = data.createMesh();
        setTint(data.red, data.green, data.blue);
        // Zeroing here restarts the spin on each spawn, since Powerup.reset does not touch
        // spinAngle.
        this.spinAngle = 0.0F;
    }

    @Override
    public void update() {
        super.update();
        this.spinAngle += Time.delta;
    }

    @Override
    public void renderSprite() {
        Gl.pushMatrix();
        Gl.translate(posX, posY, 0.0F);
        // Height scales x and width scales y; with both at 15 and a glowScale of 0.7, the quad
        // spans 10.5 units each way.
        Gl.scale(height * glowScale, width * glowScale, 0.0F);
        Assets.sparkMesh.bind();
        Clipper.setUv(UV_QUAD);
        mesh.draw();
        Gl.setColor(0.9F, 0.9F, 0.9F, 0.8F);
        // The angle advances 50 degrees for each unit of accumulated delta.
        Gl.rotate(spinAngle * 50.0F, 0.0F, 0.0F, 1.0F);
        Clipper.setUv(UV_QUAD);
        Gl.popMatrix();
    }
}
